/*
 * Holds the "type" codes that UmapAndroid puts in the bundles it sends to NativePageActivity, plus
 * two static fields that can be changed.
 */
package io.dcloud.uniplugin_umap.util;

import java.util.HashMap;
import java.util.Map;

public class Config {
    public static String mWebUrl = "";
    public static final int SAVE_FLAG = 0;
    public static final int WEB_FLAG = 1;
    public static final int CLEAR_FLAG = 2;
    public static final int BADGE_FLAG = 3;

    public static Map<String, String> DATA = new HashMap<>();
}
