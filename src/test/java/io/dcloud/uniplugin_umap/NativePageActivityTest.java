/*
 * Robolectric tests that open NativePageActivity the way the app does. A host Activity stores a
 * token and host URL, UmapAndroid.gotoWebPage starts the page, and the started Intent is built
 * into a fully set-up Activity. Each test then drives the page's WebView through its shadow: the
 * registered WebChromeClient and WebViewClient, the umapApp JavaScript interface, key and button
 * presses, the loading dialog's timers, a file chooser result and the geolocation prompt. The main
 * Looper is idled wherever the page posts its work, so assertions see the outcome.
 */
package io.dcloud.uniplugin_umap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;

import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;

import io.dcloud.uniplugin_umap.util.CatchUtils;
import io.dcloud.uniplugin_umap.util.Config;
import io.dcloud.uniplugin_umap.util.ToolUTils;
import uni.dcloud.io.uniplugin_umap_module.R;

/** The web page, opened by the module's gotoWebPage as the app does. */
@RunWith(RobolectricTestRunner.class)
public class NativePageActivityTest {
    /**
     * Every test's page loads this URL, and the first test also expects it in Config.mWebUrl.
     */
    private static final String URL = "http://localhost/index.html";
    private Activity host;
    private ActivityController<NativePageActivity> controller;
    private NativePageActivity page;
    private WebView webView;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Both values are written before openWebPage runs, since the first test expects
        // Config.DATA to hold them once the page exists.
        CatchUtils.setParam(host, "jwt", "t0k");
        CatchUtils.setParam(host, "hosturl", "http://localhost/");
        controller = openWebPage();
        page = controller.get();
        webView = page.webView;
    }

    /**
     * gotoWebPage only leaves the Intent on the host's shadow. buildActivity(...).setup() is what
     * creates, starts, resumes and shows the page, which Robolectric never does on its own.
     */
    private ActivityController<NativePageActivity> openWebPage() {
        UmapAndroid module = new UmapAndroid();
        // Set the way the host does, so the module reaches the host Activity as the Context to
        // start the page from.
        module.mWXSDKInstance = new WXSDKInstance(host);
        module.gotoWebPage(URL);
        return Robolectric.buildActivity(NativePageActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /**
     * Runs every task posted to the main Looper that is due now. Bridge calls that change the UI
     * by posting work need this before their effect can be checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTopBarAboveWebViewLoadingUrlWithBridge() {
        assertEquals("t0k", Config.DATA.get("jwt"));
        assertEquals("http://localhost/", Config.DATA.get("hosturl"));
        assertEquals(URL, Config.mWebUrl);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        // The top bar and the WebView share one parent, so the bar lives in the same layout as the
        // page.
        assertSame(page.lLayout.getParent(), webView.getParent());
        assertEquals(Color.WHITE, ((ColorDrawable) page.lLayout.getBackground()).getColor());
        View back = page.lLayout.getChildAt(0);
        assertEquals(R.drawable.back_btn, shadowOf(back.getBackground()).getCreatedFromResId());
        // The bridge is registered as umapApp, the name under which the page's script sees it on
        // window.
        assertTrue(shadowOf(webView).getJavascriptInterface("umapApp") instanceof AndroidToJs);

        // The page's script alert and confirm get an answer, so the script goes on.
        boolean[] alerted = new boolean[1];
        // Its listener does nothing. The test only checks, through the shadow, that the page
        // cancelled it, meaning a confirm is answered as "cancel".
        JsResult confirm = new JsResult(result -> { });
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // Returning true means the page handled the alert itself. The listener records that the
        // result was confirmed, so the script can continue.
        assertTrue(chrome.onJsAlert(webView, URL, "hi", new JsResult(result -> alerted[0] = result.getResult())));
        assertTrue(chrome.onJsConfirm(webView, URL, "ok?", confirm));
        assertTrue(alerted[0]);
        assertTrue(shadowOf(confirm).wasCancelled());
    }

    @Test
    public void bridgeServesThePageScript() {
        AndroidToJs js = (AndroidToJs) shadowOf(webView).getJavascriptInterface("umapApp");
        assertEquals("t0k", js.getData("jwt"));
        // saveData returns 0 when it stores and 1 when the key or value is empty. The refused k2
        // reads back as an empty string.
        assertEquals(0, js.saveData("k", "v"));
        assertEquals("v", js.getData("k"));
        assertEquals(1, js.saveData("", "v"));
        assertEquals(1, js.saveData("k2", ""));
        assertEquals("", js.getData("k2"));
        js.showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals("android", js.Platform());

        // ToolUTils shows each toast, also where the platform gives a text toast no view.
        ToolUTils.cancelToast();
        ToolUTils.showShortDown(page, "short");
        ToolUTils.showShortCenter(page, "center");
        ToolUTils.showLong(page, "long");
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("long", ShadowToast.getTextOfLatestToast());

        // The bar is hidden and shown through posted work, so the Looper is idled before each
        // check.
        js.hideNavigationBar();
        idle();
        assertEquals(View.GONE, page.lLayout.getVisibility());
        js.ViewNavigationBar();
        idle();
        assertEquals(View.VISIBLE, page.lLayout.getVisibility());

        // quitH5 finishes the page without any posted step, so no idle is needed.
        js.quitH5();
        assertTrue(page.isFinishing());
    }

    /** The page's script follows a link: the WebView's history gets a second page. */
    private void followLink() {
        // Two entries make the second page current, with the first one to go back to.
        shadowOf(webView).pushEntryToHistory(URL);
        shadowOf(webView).pushEntryToHistory("http://localhost/second.html");
    }

    @Test
    public void backGoesBackInHistoryAndClosesAtFirstPage() {
        followLink();
        // A key other than back is not consumed, so the method returns false and the history stays
        // on the second page.
        assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals("http://localhost/second.html", webView.getUrl());
        // Back with history behind it goes back one page and reports the key as handled.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(URL, webView.getUrl());

        // A fresh second entry lets the on-screen back button be tried. The first press goes back,
        // and the second, at the first page, finishes the Activity.
        shadowOf(webView).pushEntryToHistory("http://localhost/second.html");
        View back = page.lLayout.getChildAt(0);
        back.performClick();
        assertEquals(URL, webView.getUrl());
        assertFalse(page.isFinishing());
        back.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void viewGoBackGoesBackAndClosesPage() {
        followLink();
        ((AndroidToJs) shadowOf(webView).getJavascriptInterface("umapApp")).ViewGoBack();
        idle();
        assertEquals(URL, webView.getUrl());
        assertTrue(page.isFinishing());
    }

    @Test
    public void loadingDialogShowsWhileLoadingUntilProgressFinishOrCountdown() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // showProgress opens the loading dialog, and a progress report of 90 closes it.
        page.showProgress();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        chrome.onProgressChanged(webView, 90);
        assertFalse(dialog.isShowing());

        // A low progress report such as 10 opens the dialog again, and onPageFinished also closes
        // it.
        chrome.onProgressChanged(webView, 10);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        assertFalse(dialog.isShowing());

        page.showProgress();
        dialog = ShadowDialog.getLatestDialog();
        // The dialog is given window focus as it would get on screen. It then stays open at 10
        // seconds and is closed by 12, so its timeout falls between the two.
        dialog.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fileChooserResultReachesPageCallback() {
        // A one-slot array lets the lambda hand out the URIs it receives.
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> received[0] = uris;
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // Returning true means the page takes over the chooser. The Intent from createIntent is
        // the one it starts for a result, and receiveResult below matches that same Intent.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, new WebChromeClient.FileChooserParams() {
            public Intent createIntent() { return chooser; }
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
        }));
        // The device's WebView, which Robolectric lacks, as far as parseResult needs it: an OK result's file.
        Object statics = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> (int) args[0] == Activity.RESULT_OK ? new Uri[]{((Intent) args[1]).getData()} : null);
        // Replaces WebView's provider so that FileChooserParams.parseResult turns an OK result
        // into its Intent's data URI and anything else into null. It is reset to null at the end
        // so later tests do not see this proxy.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebViewFactoryProvider.class}, (proxy, method, args) -> statics));
        Uri file = Uri.parse("content://files/1");
        // Delivers the result as Android would for the chooser Intent the page started.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, received[0]);
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", null);
    }

    @Test
    public void grantsGeolocationAndAsksForLocationPermissionsNotGranted() {
        boolean[] allowed = new boolean[1];
        // The page answers the prompt with allow set to true for the origin.
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://localhost", (origin, allow, retain) -> allowed[0] = allow);
        assertTrue(allowed[0]);
        String[] both = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Neither location permission is granted yet, so the last request asks for both.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(both, request.requestedPermissions);
        // A further pause and resume asks nothing new: the same request object is still the last
        // one.
        controller.pause().resume();
        assertSame(request, shadowOf(page).getLastRequestedPermission());

        // With coarse granted, a newly opened page asks only for fine. Once both are granted, a
        // new page makes no request at all.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        NativePageActivity second = openWebPage().get();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, shadowOf(second).getLastRequestedPermission().requestedPermissions);

        shadowOf(host.getApplication()).grantPermissions(both);
        assertNull(shadowOf(openWebPage().get()).getLastRequestedPermission());
    }

    @Test
    public void unknownTypeClosesAtOnce() {
        // A type extra the page does not handle, here 7, makes it finish during onCreate.
        Intent intent = new Intent(host, NativePageActivity.class).putExtra("type", 7);
        assertTrue(Robolectric.buildActivity(NativePageActivity.class, intent).create().get().isFinishing());
    }
}
