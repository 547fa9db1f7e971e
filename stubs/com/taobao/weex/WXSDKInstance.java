/*
 * Stand-in for the uni-app (Weex) host's WXSDKInstance, which is not served by any registry:
 * the page instance that the host makes on its Activity and hands to each module.
 */
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context mContext;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
