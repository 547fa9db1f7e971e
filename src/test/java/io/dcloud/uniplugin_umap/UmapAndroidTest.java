package io.dcloud.uniplugin_umap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.huawei.android.launcher.BadgeProvider;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.uniplugin_umap.util.CatchUtils;

/** The module's JS calls, as the uni-app host makes them, and the pages that they open. */
@RunWith(RobolectricTestRunner.class)
public class UmapAndroidTest {
    private Activity host;
    private UmapAndroid module;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new UmapAndroid();
        module.mWXSDKInstance = new WXSDKInstance(host);
    }

    /** Creates the page that the last call started, as Android does; null when none was started. */
    private NativePageActivity nextPage() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(NativePageActivity.class, intent).create().get();
    }

    private String stored(String key) {
        // The default "none" tells a missing key apart from one stored as an empty string.
        return (String) CatchUtils.getParam(host, key, "none");
    }

    @Test
    public void testAsyncFuncStoresTokenUnderKeyAndCallsBack() {
        List<Object> results = new ArrayList<>();
        JSONObject options = new JSONObject();
        options.put("token", "t0k");
        options.put("key", "jwt");
        // results::add collects what the callback receives, here the JSON object with code
        // success.
        module.testAsyncFunc(options, results::add);
        assertEquals("t0k", stored("jwt"));
        assertEquals("{\"code\":\"success\"}", results.get(0).toString());

        options.put("key", "other");
        // With a null callback the token must still be stored, now under the new key.
        module.testAsyncFunc(options, null);
        assertEquals("t0k", stored("other"));
        // No log line may carry the token value.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("t0k")));
    }

    @Test
    public void testSyncFuncReturnsSuccess() {
        assertEquals("success", module.testSyncFunc().getString("code"));
    }

    @Test
    public void saveDataOpensPageThatStoresAndCloses() {
        assertEquals(0, module.SaveData("hosturl", "http://localhost/").getIntValue("code"));
        // The value is checked only after nextPage has created the started page, which stores it
        // and finishes during onCreate.
        NativePageActivity page = nextPage();
        assertEquals("http://localhost/", stored("hosturl"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void clearDataOpensPageThatStoresEmptyAndCloses() {
        CatchUtils.setParam(host, "jwt", "t0k");
        assertEquals(0, module.ClearData("jwt").getIntValue("code"));
        NativePageActivity page = nextPage();
        // ClearData stores an empty string rather than removing the key, so the read gives "" and
        // not the "none" default.
        assertEquals("", stored("jwt"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyKeyOrValueReturnsCodeOneAndOpensNothing() {
        // An empty key or value returns code 1 and starts no page, so "k" is never stored.
        assertEquals(1, module.SaveData("", "v").getIntValue("code"));
        assertEquals(1, module.SaveData("k", "").getIntValue("code"));
        assertEquals(1, module.ClearData("").getIntValue("code"));
        assertNull(nextPage());
        assertEquals("none", stored("k"));
    }

    private void installLauncher() {
        // lastBadge is static, so clearing it stops a badge left by an earlier test from passing
        // this one.
        BadgeProvider.lastBadge = null;
        UniAppHostExample.installLauncher(host);
    }

    /** BadgeNumberManager picks its maker when it loads: this sandbox loads it afresh, on a Huawei. */
    @Test
    @Config(instrumentedPackages = "io.dcloud.uniplugin_umap.BadgeNumber")
    public void badgeDataOnHuaweiReachesLauncher() {
        // Set before BadgeData first touches the badge package, so the choice made when it loads
        // sees HUAWEI.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        installLauncher();
        // BadgeData answers an empty JSON object. The badge reaches the provider from the page it
        // opens, which finishes at once.
        assertEquals("{}", module.BadgeData(5).toJSONString());
        assertTrue(nextPage().isFinishing());
        assertEquals(5, BadgeProvider.lastBadge.getInt("badgenumber"));
        assertEquals(host.getPackageName(), BadgeProvider.lastBadge.getString("package"));
        // The class is the launcher Activity that installLauncher registered for the host,
        // android.app.Activity.
        assertEquals(Activity.class.getName(), BadgeProvider.lastBadge.getString("class"));
    }

    @Test
    public void badgeDataOnOtherMakerOrNegativeNumberReachesNoLauncher() {
        installLauncher();
        // A negative count starts no page at all.
        assertEquals("{}", module.BadgeData(-1).toJSONString());
        assertNull(nextPage());

        // Without the maker set, the page still opens and closes, but the provider receives
        // nothing.
        module.BadgeData(5);
        assertTrue(nextPage().isFinishing());
        assertNull(BadgeProvider.lastBadge);
    }

    @Test
    public void gotoWebPageOpensWebPage() {
        module.gotoWebPage("http://localhost/");
        NativePageActivity page = nextPage();
        assertEquals("http://localhost/", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void onActivityResultLogsOnlyRespondForItsRequestCode() {
        // Only REQUEST_CODE together with a respond extra logs, once, under BackModule. A call
        // with no extra and a call with another code log nothing.
        module.onActivityResult(UmapAndroid.REQUEST_CODE, Activity.RESULT_OK, new Intent());
        module.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("respond", "no"));
        module.onActivityResult(UmapAndroid.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("respond", "ok"));
        assertEquals(1, ShadowLog.getLogsForTag("BackModule").size());
        assertEquals("原生页面返回----ok", ShadowLog.getLogsForTag("BackModule").get(0).msg);
    }
}
