/*
 * Looks up the class of the app's launch Activity and sends it, the package name and the badge
 * count in a Bundle to the launcher's badge content provider through ContentResolver.call with the
 * method change_badge. Any failure is only logged.
 */
package io.dcloud.uniplugin_umap.BadgeNumber;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Hands the badge number to the Huawei launcher's badge provider, for the app's launcher Activity.
 */
public class BadgeNumberManagerHuaWei {

    public static void setBadgeNumber(Context context, int number) {
        try {
            // getLaunchIntentForPackage returns null for a package with no launcher Activity, and
            // the NullPointerException that follows ends in the catch below, so no badge is sent.
            String launchClassName = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            bundle.putString("class", launchClassName);
            bundle.putInt("badgenumber", number);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bundle);
        } catch (Exception e) {
            Log.e("siwen", "setBadgeNumber failed: " + e);
        }
    }
}
