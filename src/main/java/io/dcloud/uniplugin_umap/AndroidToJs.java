/*
 * Exposes a small native API to page JavaScript; NativePageActivity registers it on its WebView
 * under the name "umapApp". Storage calls read and write key/value strings through CatchUtils in
 * the activity's context. Bar and back requests don't touch views here: they post message codes 0,
 * 1 or 2 to the activity's handler, which applies them on the main thread, since bridge methods
 * are called on a WebView thread.
 */
package io.dcloud.uniplugin_umap;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import io.dcloud.uniplugin_umap.util.CatchUtils;

public class AndroidToJs {
    private View mView;
    private View mLayout;
    private Activity mContext;
    private Handler mHandler;

    public AndroidToJs(Activity context, View view, View layout,Handler handler)
    {
        super();
        this.mContext = context;
        this.mView = view;
        this.mLayout = layout;
        this.mHandler = handler;
    }
    /**
     * 获取内部存储的数据
     * */
    @JavascriptInterface
    public String getData(String key)
    {
        return (String)CatchUtils.getParam(mContext,key,"");
    }

    @JavascriptInterface
    public int saveData(String key,String value)
    {
        int ret = 1;
        // Both key and value must be non-empty. Otherwise nothing is stored and 1 is returned; 0
        // means the pair was written.
        if (!key.isEmpty() && !value.isEmpty()){
            ret = 0;
            CatchUtils.setParam(mContext,key,value);
        }
        return ret;
    }

    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }


    @JavascriptInterface
    public void hideNavigationBar() {
        // Only posts when the bar is currently shown, so repeated calls from the page don't queue
        // redundant hide messages.
        if ((mLayout != null) && (mLayout.isShown())) {
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

    }


    @JavascriptInterface
    public void ViewNavigationBar() {
        if ((mLayout != null) && (!mLayout.isShown())) {
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }

    }


    @JavascriptInterface
    public void ViewGoBack() {
        Message msg = new Message();
        msg.what = 2;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void quitH5()
    {
        mContext.finish();
    }

    @JavascriptInterface
    public String Platform()
    {
        // Constant answer that lets the page detect it is running inside the Android host.
        return "android";
    }
}
