/*
 * Stand-in for the uni-app (Weex) host's JSCallback, which is not served by any registry: the
 * JavaScript function that a module method was given, called back with a result.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
