/*
 * Stand-in for the uni-app (Weex) host's WXModule, which is not served by any registry: the base
 * of a native module. The host sets mWXSDKInstance and forwards its Activity's results.
 */
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
