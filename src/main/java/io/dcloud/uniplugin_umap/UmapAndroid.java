/*
 * Exposes methods to the Weex JavaScript side. testAsyncFunc writes a token straight into shared
 * preferences through CatchUtils. The other action methods open NativePageActivity with a Bundle
 * whose "type" entry is one of the Config flags and whose other entries carry the arguments. Every
 * launch uses REQUEST_CODE, and onActivityResult consumes only results for that code. SaveData and
 * ClearData report only their argument check: code 1 for empty input, code 0 otherwise.
 */
package io.dcloud.uniplugin_umap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.dcloud.uniplugin_umap.util.CatchUtils;
import io.dcloud.uniplugin_umap.util.Config;

public class UmapAndroid extends WXModule {

    String TAG = "BackModule";

    public String TOKEN_CONTENT = "token";
    public String SAVE_KEY = "key";
    public String FILE_POSITION = "file_position";
    /**
     * All launches share this request code. It is static and not final, so changing it also
     * changes which results onActivityResult consumes.
     */
    public static int REQUEST_CODE = 1000;

    @JSMethod(uiThread = true)
    public void testAsyncFunc(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options.keySet());

        // The values are read under the keys "token" and "key"; fastjson returns null for a key
        // the options lack.
        String token_str = options.getString(TOKEN_CONTENT);
        String file_key = options.getString(SAVE_KEY);

        // The instance context must be an Activity here, since it is cast directly. The token is
        // stored as a String under file_key.
        CatchUtils.setParam((Activity)mWXSDKInstance.getContext(),file_key,token_str);
        Log.e(TAG, "testAsyncFunc file_key=" + file_key);
        // The callback is optional, and when given it always receives code "success" once setParam
        // returns.
        if (callback != null) {
            JSONObject res = new JSONObject();
            res.put("code", "success");
            callback.invoke(res);
        }
    }

    //提供同步模式调用
    @JSMethod(uiThread = false)
    public JSONObject testSyncFunc() {
        // Runs off the UI thread and always returns the same fixed result object.
        JSONObject res = new JSONObject();
        res.put("code", "success");
        return res;
    }


    /** 接收原生页面返回*/
    @Override

    public void onActivityResult(int req, int res, Intent intent) {
        // Only results carrying REQUEST_CODE and a "respond" extra are consumed, whatever the
        // result code. Everything else goes to the base class.
        if(REQUEST_CODE == req && intent != null && intent.hasExtra("respond")){
            Log.e(TAG, "原生页面返回----" + intent.getStringExtra("respond"));
        }else{
            super.onActivityResult(req, res, intent);
        }
    }

    //跳转原生web页
    @JSMethod(uiThread = true)
    public void gotoWebPage(String url) {
        // Returns silently when there is no instance or the context is not an Activity, because
        // startActivityForResult needs an Activity.
        if (mWXSDKInstance == null || !(mWXSDKInstance.getContext() instanceof Activity)) {
            return;
        }
        //活动Activity A通过Intent ittent对象把参数传递给活动Activity B
        Intent intent = new Intent(mWXSDKInstance.getContext(), NativePageActivity.class);
        Bundle bundle = new Bundle();
        // WEB_FLAG tells NativePageActivity to treat the bundle as a web request, with the address
        // under "web_url".
        bundle.putInt("type", Config.WEB_FLAG);
        bundle.putString("web_url", url);
        intent.putExtras(bundle);

        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
    }

    //测试保存数据
    @JSMethod(uiThread = true)
    public JSONObject SaveData(String key, String value) {
        JSONObject res = new JSONObject();
        Log.e("siwen", "1111222333");
        // An empty key or value gives code 1 and no launch. Otherwise code 0 is set here, so 0 is
        // also returned when the Activity check below skips the launch.
        if (key.isEmpty() || value.isEmpty()) {
            res.put("code", 1);
            return res;
        } else {
            res.put("code", 0);
        }

        if (mWXSDKInstance == null || !(mWXSDKInstance.getContext() instanceof Activity)) {
            return res;
        }
        //活动Activity A通过Intent ittent对象把参数传递给活动Activity B
        Intent intent = new Intent(mWXSDKInstance.getContext(), NativePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", Config.SAVE_FLAG);
        // The receiving activity must read the exact names "cur_vaule" and "cur_key".
        bundle.putString("cur_vaule", value);
        bundle.putString("cur_key", key);
        intent.putExtras(bundle);

        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);

        return res;
    }

    //清除保存数据
    @JSMethod(uiThread = true)
    public JSONObject ClearData(String key) {
        JSONObject res = new JSONObject();
        Log.e("siwen", "1111222333");
        // An empty key gives code 1 and no launch; any other key gives code 0, as in SaveData.
        if (key.isEmpty()) {
            res.put("code", 1);
            return res;
        } else {
            res.put("code", 0);
        }

        if (mWXSDKInstance == null || !(mWXSDKInstance.getContext() instanceof Activity)) {
            return res;
        }
        //活动Activity A通过Intent ittent对象把参数传递给活动Activity B
        Intent intent = new Intent(mWXSDKInstance.getContext(), NativePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", Config.CLEAR_FLAG);
        bundle.putString("cur_key", key);
        intent.putExtras(bundle);

        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);

        return res;
    }

    @JSMethod(uiThread = true)
    public JSONObject BadgeData(int number) {
        JSONObject res = new JSONObject();
        Log.e("siwen", "BadgeData start");
        // A negative number returns an empty object with no code at all. Zero is accepted, so
        // BadgeData(0) launches with cur_number 0.
        if (number < 0) {
            return res;
        }

        if (mWXSDKInstance == null || !(mWXSDKInstance.getContext() instanceof Activity)) {
            return res;
        }
        //活动Activity A通过Intent ittent对象把参数传递给活动Activity B
        Intent intent = new Intent(mWXSDKInstance.getContext(), NativePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", Config.BADGE_FLAG);
        bundle.putInt("cur_number", number);
        intent.putExtras(bundle);

        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);

        return res;
    }

}
