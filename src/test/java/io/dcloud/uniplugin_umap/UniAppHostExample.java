package io.dcloud.uniplugin_umap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.huawei.android.launcher.BadgeProvider;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the uni-app host's part: makes a WXSDKInstance on a running Activity, creates the module,
 * calls its JS methods by name as the app's JavaScript does, and starts the page that a call asks for.
 * <p>
 * mvn test -Dtest=UniAppHostExample -Djs='[["SaveData","jwt","abc"],["gotoWebPage","http://localhost/"]]'
 * (-Dmaker=HUAWEI runs it as a Huawei device, for BadgeData)
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHostExample {

    @Test
    public void run() throws Exception {
        if (System.getProperty("maker") != null) {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", System.getProperty("maker"));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        installLauncher(host);

        UmapAndroid module = new UmapAndroid();
        module.mWXSDKInstance = new WXSDKInstance(host);

        JSONArray calls = JSON.parseArray(System.getProperty("js", "[[\"testSyncFunc\"]]"));
        for (int i = 0; i < calls.size(); i++) {
            JSONArray call = calls.getJSONArray(i);
            Object ret = invoke(module, call.getString(0), call.subList(1, call.size()));
            System.out.println(call.getString(0) + " returned " + JSON.toJSONString(ret));

            Intent page = shadowOf(host).getNextStartedActivity();
            while (page != null && page.getComponent() == null) { // Android's permission dialog
                page = shadowOf(host).getNextStartedActivity();
            }
            if (page == null) {
                System.out.println("  no page opened");
                continue;
            }
            // As Android does, a page that finishes in onCreate is not resumed.
            ActivityController<NativePageActivity> controller = Robolectric.buildActivity(NativePageActivity.class, page).create();
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            NativePageActivity activity = controller.get();
            System.out.println("  page type " + page.getIntExtra("type", -1) + ", closed: " + activity.isFinishing()
                    + (activity.webView == null ? "" : ", loaded " + shadowOf(activity.webView).getLastLoadedUrl()));
        }
        System.out.println("preferences: " + host.getSharedPreferences("umap_taken_data", 0).getAll());
        System.out.println("launcher badge: " + (BadgeProvider.lastBadge == null ? "none" : BadgeProvider.lastBadge));
    }

    /** The launcher stand-in, and the host app's launcher Activity (the host itself) that a badge is for. */
    static void installLauncher(Activity host) {
        Robolectric.setupContentProvider(BadgeProvider.class, BadgeProvider.AUTHORITY);
        ComponentName launcher = new ComponentName(host, Activity.class);
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    /** Calls the @JSMethod of that name; a JSCallback parameter gets a callback that prints. */
    private static Object invoke(Object module, String name, List<Object> args) throws Exception {
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JSMethod.class)) {
                List<Object> params = new ArrayList<>();
                int next = 0;
                for (Class<?> type : method.getParameterTypes()) {
                    if (type == JSCallback.class) {
                        params.add((JSCallback) data -> System.out.println("  callback " + JSON.toJSONString(data)));
                    } else {
                        params.add(next < args.size() ? args.get(next++) : null);
                    }
                }
                return method.invoke(module, params.toArray());
            }
        }
        throw new IllegalArgumentException("no @JSMethod " + name);
    }
}
