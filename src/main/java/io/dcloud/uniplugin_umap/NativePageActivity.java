/*
 * Hosts a full-screen WebView page behind a custom back bar, or performs a one-shot storage or
 * badge action and closes, depending on the integer "type" extra in the launching intent. For the
 * web case, onCreate copies the stored token and host URL into Config.DATA. initView then builds
 * the bar with createMyActionbar, configures the WebView and registers an AndroidToJs bridge that
 * shares lLayout and mHandler with this activity. Page JavaScript drives the bar and back
 * navigation by posting message codes to mHandler, which applies them on the main thread. File
 * picks started by the chrome client come back through onActivityResult, and the BaseActivity
 * progress dialog is opened and closed by page-load callbacks.
 */
package io.dcloud.uniplugin_umap;

import android.Manifest;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import io.dcloud.uniplugin_umap.BadgeNumber.BadgeNumberManager;
import io.dcloud.uniplugin_umap.util.CatchUtils;
import io.dcloud.uniplugin_umap.util.Config;

import uni.dcloud.io.uniplugin_umap_module.R;

public class NativePageActivity extends BaseActivity{
    ActionBar actionBar = null;
    WebView webView = null;
    /**
     * Pending file-pick callback for the legacy openFileChooser path; it is answered and cleared
     * in onActivityResult on pre-Lollipop devices.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; only one may be outstanding, and it is answered
     * with the picked URIs or null when the chooser returns.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request codes that let onActivityResult tell the legacy single-URI pick apart from the
     * Lollipop+ multi-URI pick.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    private final static int REQUEST_SELECT_FILE = 2;
    private ProgressDialog dialog;
    /**
     * isLoading records that the progress dialog was opened for the current load. isFirst gates
     * onProgressChanged so only the first callback after a reset is evaluated.
     */
    private boolean isLoading = false;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatus();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The "type" extra selects one of four actions; any other value simply closes the
        // activity. Every branch except the web one calls finish() right away and shows no UI.
        int jump = bundle.getInt("type");

        // Saves the "cur_vaule" string under the "cur_key" key in CatchUtils storage, then closes.
        // This lets a caller persist values, such as the token read by the web branch, without
        // showing a page.
        if (jump == Config.SAVE_FLAG){
            String file_key = bundle.getString("cur_key");
            String token_str = bundle.getString("cur_vaule");
            Log.e("siwen","uniplugin_savedata file_key ="+file_key+"; type="+jump);
            CatchUtils.setParam(this,file_key,token_str);
            finish();
        }else if (jump == Config.WEB_FLAG){
            // The token and host URL saved by earlier SAVE_FLAG launches are placed in Config.DATA
            // as "jwt" and "hosturl" before the page loads. Missing entries become empty strings.
            String token_str = (String)CatchUtils.getParam(this,CatchUtils.TOKEN_KEY,"");
            String host_url = (String)CatchUtils.getParam(this,CatchUtils.HOST_URL_KEY,"");
            Config.DATA.put("jwt",token_str);
            Config.DATA.put("hosturl",host_url);
            Config.mWebUrl =  bundle.getString("web_url");
            initView(Config.mWebUrl);
        }else if (jump == Config.CLEAR_FLAG){
            String file_key = bundle.getString("cur_key");

            Log.e("siwen","uniplugin_savedata cur_key =; type="+jump);
            CatchUtils.setParam(this,file_key,"");
            finish();
        }else if (jump == Config.BADGE_FLAG){
            // Sets the app icon badge count from the "cur_number" extra and closes without showing
            // anything.
            int cur_number = bundle.getInt("cur_number");
            BadgeNumberManager.from(this).setBadgeNumber(cur_number);
            finish();
        }else{
            finish();
        }

        Log.e("siwen","AAAAAA");
    }

    /**
     * Builds the whole screen in code: a vertical layout with the 165px bar on top and the WebView
     * filling the rest. The JavaScript bridge is registered before the URL is loaded.
     */
    private void initView(final String url) {
        LinearLayout mylayout=new LinearLayout(this);
        mylayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                165
        );
        // Must run before addView, because it is what assigns lLayout; the same view is later
        // handed to AndroidToJs and toggled by mHandler.
        createMyActionbar();
        mylayout.addView(lLayout,lp);


        webView = new WebView(this);
        ViewGroup.LayoutParams webLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        // Pages are always fetched from the network (LOAD_NO_CACHE), while DOM storage, the
        // database and the app cache stay enabled so page scripts can keep their own state.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        // The name is appended straight after the cache path with no separator. A cache dir ending
        // in "/cache" therefore yields a sibling path ending in "/cachewebcache", used for both
        // the app cache and the database.
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath()+"webcache";
        settings.setAppCachePath(appCacheDir);
        settings.setDatabasePath(appCacheDir);
        // Geolocation data goes to a private app directory named "database", which Context.getDir
        // creates if needed.
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        //启用地理定位
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(false);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("siwen"," 0000000000000000000000000 finish ");
                // End of page load always closes the progress dialog, including the case where
                // onProgressChanged stopped checking after showing it.
                shutDownProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every origin that asks is granted location access (second argument true), and
                // the grant is not retained (third argument false), so the request comes back on
                // each new prompt.
                callback.invoke(origin, true, false);
                //注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Activity.setProgress works on a 0 to 10000 scale, so WebView's 0 to 100 value is
                // multiplied by 100; 50 becomes 5000.
                setProgress(newProgress * 100);
                // Only the first callback after a reset is examined. If it reports 90 or more, the
                // dialog is closed and isFirst is set back to true so the next callback is checked
                // too. If it is below 90, the dialog is shown once and isFirst stays false, so
                // later callbacks are skipped and onPageFinished closes the dialog. Trace: first
                // callback 10 shows the dialog, 50 and 100 are ignored, then onPageFinished
                // dismisses it.
                if (isFirst) {
                    Log.e("siwen", "第一次进来");
                    isFirst = false;
                    if (newProgress >= 90) {
                        Log.e("siwen", "endLoading progress" + newProgress);
                        shutDownProgress();
                        isFirst = true;
                        isLoading = false;
                    } else if (newProgress >= 0) {
                        if (!isLoading) {
                            Log.e("siwen", "startLoading progress" + newProgress);
                            showProgress();
                            isLoading = true;
                        }
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // The openFileChooser overloads match the signatures older WebView versions call
            // reflectively, so they carry no @Override. Each one stores the callback and opens an
            // image-only GET_CONTENT chooser whose result comes back under FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }


            @Override
            public boolean onShowFileChooser(WebView view,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Callback used to send a selected file back to the WebView. It has to be set to null
                // if no file was selected.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
                mUploadCallbackAboveL = filePathCallback;

                // Intent that can be invoked to retrieve files.
                // A file manager, photo app, or a cloud storage app may provide this service.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // No app could handle the intent: the callback is dropped and false is
                    // returned, telling WebView that no chooser was shown.
                    mUploadCallbackAboveL = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
                // Alerts are acknowledged immediately without showing a dialog, so alert() in the
                // page returns at once.
                jsResult.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult jsResult) {
                // Every confirm() is cancelled without asking the user, so it always returns false
                // to the page.
                jsResult.cancel();
                return true;
            }
        });


        // The bridge gets lLayout and mHandler so page calls can show or hide this bar and trigger
        // back navigation. The page reaches it as window.umapApp.
        webView.addJavascriptInterface(new AndroidToJs(this,webView,lLayout,mHandler), "umapApp");



        Log.e("siwen","go to web 0000000000000000");
        webView.loadUrl(url);
        mylayout.addView(webView,webLp);
        setContentView(mylayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On Lollipop and above, only REQUEST_SELECT_FILE results are handled here. parseResult
        // turns a cancelled or empty result into null, and the callback is cleared so the next
        // pick can register.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (null == mUploadCallbackAboveL) return;
                mUploadCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                mUploadCallbackAboveL = null;
            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) return;
                // A cancelled pick or a missing intent reports null, so the page sees that nothing
                // was chosen.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }else{
                // On pre-Lollipop devices, any other request code shows a failure toast.
                Toast.makeText(getBaseContext(), "选择图片失败", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Created as a field while the activity is being constructed on the main thread, so
     * handleMessage runs there and can change views safely. Codes come from AndroidToJs: 0 shows
     * the bar, 1 hides it, 2 steps back and closes, and anything else closes the activity.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("siwen", "3333333333333333333");
                    lLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    Log.e("siwen", "5555555555555555555");
                    lLayout.setVisibility(View.GONE);
                    break;

                case 2: {
                    Log.e("siwen", " goback webview!");
                    // goBackWebView may already finish when the page is first in history; the
                    // finish() that follows closes the activity in every case, even after a
                    // successful goBack.
                    goBackWebView();
                    finish();
                }
                break;
                default:
                    finish();
                    break;
            }
        }
    };

    /**
     * Builds the 165px white bar holding a back image and a back label; tapping either one steps
     * back through web history via goBackWebView. lLayout is replaced with the new view, which
     * initView then adds to the screen.
     */
    private void createMyActionbar() {
        lLayout = new LinearLayout(this);
        lLayout.setId(10);
        lLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams llLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 165);
        lLayout.setLayoutParams(llLayout);
        lLayout.setBackgroundResource(R.color.WhiteColor); // 标题背景底色

        // back button
        LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 165);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The top margin of 90 is applied only on API 17 and above, which pushes the icon
            // below the transparent status bar set up in setWindowStatus.
            rParams.setMargins(35, 90, 0, 10);
        }
        ImageView img = new ImageView(this);

        img.setId(0);
        img.setMinimumWidth(30);
        img.setMinimumHeight(35);
        img.setPadding(30, 30, 30, 30);
        img.setCropToPadding(true);

        img.setBackgroundResource(R.drawable.back_btn);
        img.setLayoutParams(rParams);

        // getLayoutParams returns the rParams object assigned just above, so these assignments
        // replace its FILL_PARENT width and 165 height with a 65x55 icon box while keeping the
        // margins.
        final ViewGroup.LayoutParams imgParams = img.getLayoutParams();
        Log.e("siwen","layout height0: "+imgParams.height);
        Log.e("siwen","layout width0: "+imgParams.width);
        imgParams.height = 55;
        imgParams.width = 65;
        img.setLayoutParams(imgParams);

        // back title
        LinearLayout.LayoutParams reParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            reParams.setMargins(30, 60, 0, 10);
        }

        TextView re = new TextView(this);
        re.setId(20);
        re.setText(" 返回");
        re.setTextSize(20);
        re.setTextColor(Color.WHITE);
        re.setLayoutParams(reParams);
        // The label is created but left GONE, so in practice only the image is visible and
        // tappable.
        re.setVisibility(View.GONE);

        lLayout.addView(img);
        lLayout.addView(re);

        img.setOnClickListener(new View.OnClickListener() {

                                   @Override
                                   public void onClick(View v) {
                                       Log.e("siwen"," goback webview!");
                                       goBackWebView();
                                   }
                               }
        );

        re.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("siwen"," goback webview!");
                goBackWebView();
            }
        });
    }

    /**
     * Alternative bar that puts a custom two-label view into the system ActionBar and also
     * reassigns lLayout; it does nothing but log when the activity has no ActionBar.
     */
    private void setActionBar()
    {
        actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            Log.e("siwen","actionbar 000000000000");
            lLayout = new LinearLayout(this);
            lLayout.setId(10);
            lLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams llLayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lLayout.setLayoutParams(llLayout);

            TextView txtView = new TextView(this);
            txtView.setId(0);
            txtView.setText("这是一个导航栏");
            txtView.setTextSize(20);
            txtView.setTextColor(Color.BLUE);

            TextView layTxtView = new TextView(this);
            layTxtView.setId(20);
            layTxtView.setText(": 待完善");
            layTxtView.setTextSize(20);
            layTxtView.setTextColor(Color.RED);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            txtView.setLayoutParams(layoutParams);
            layTxtView.setLayoutParams(layoutParams);

            lLayout.addView(txtView);
            lLayout.addView(layTxtView);

            actionBar.setCustomView(lLayout);
            Log.e("siwen","actionbar 1111111111111");

            // The labels are found again through the ids 0 and 20 set above; tapping the second
            // label closes the activity.
            TextView t1 = actionBar.getCustomView().findViewById(0);
            TextView t2 = actionBar.getCustomView().findViewById(20);

            Log.e("siwen","actionbar 222222222222");

            t2.setOnClickListener(new View.OnClickListener() {

                                      @Override
                                      public void onClick(View v) {
                                          finish();
                                      }
                                  }
            );
        }else{
            Log.e("siwen","actionbar is null");
        }
    }

    /**
     * Each touch flips the bar between shown and gone. Returning false lets the touched view go on
     * handling the event.
     */
    View.OnTouchListener myToucher = new View.OnTouchListener(){

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.e("siwen","0000000000000000000");
            if (lLayout.isShown()){
                Log.e("siwen","1111111111111111111");
                lLayout.setVisibility(View.GONE);
            }else{
                Log.e("siwen","2222222222222222222");
                lLayout.setVisibility(View.VISIBLE);
            }
            return false;
        }

    };

    /**
     * Lays content out under a transparent status bar and requests dark status bar icons. The
     * later call to clear FLAG_FORCE_NOT_FULLSCREEN applies on every API level.
     */
    public void setWindowStatus()
    {
        //代表Android 4.4 - 全透明状态栏
        //代表Android 5.0+ - 全透明导航栏
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){//5.0及以上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| //contentview 占据  statebar和 navigateBar 占据的部分
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            // setSystemUiVisibility replaces the whole flag set, so this call leaves only
            // LAYOUT_FULLSCREEN in force from the two flags set just before.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        View decorView = window.getDecorView();
        if(decorView != null) {
            // The light-status-bar flag is OR-ed into the current flags instead of replacing them,
            // so LAYOUT_FULLSCREEN set above is kept.
            int vis = decorView.getSystemUiVisibility();
            //状态栏图标变暗
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(vis);
        }
        window.clearFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView stays null for the non-web launch types, which finish without calling initView.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks back through page history while there is any; on the first
        // page it falls through to the default behaviour, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            Log.e("siwen","onKeyDown goback webview!");
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The history index is read before navigating: an index above 0 goes back one page and the
     * activity stays, while index 0 means the first page is showing and the activity closes.
     * Example: with history [A, B] showing B (index 1), it goes back to A; pressing again at A
     * (index 0) finishes.
     */
    public void goBackWebView(){
        Log.e("siwen","000 goback webview!");
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        int currentIndex = backForwardList.getCurrentIndex();
        Log.e("siwen","current idx = "+backForwardList.getCurrentIndex());
        if (webView.canGoBack()) {
            Log.e("siwen","111 goback webview!");
            webView.goBack();
        }

        if (currentIndex == 0){
            finish();
        }

    }

    public void getLocationPermission(Context context){
        // If any one of the three permissions is missing, a toast is shown and all three are
        // requested together under request code 100.
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=
                        PackageManager.PERMISSION_GRANTED){
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        }
    }

    /**
     * Alternative bridge whose toast uses the application context rather than the activity.
     */
    private final class JSInterface {
        @JavascriptInterface
        public void showToast(String s) {
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
        }
    }
}
