/*
 * Picks one badge strategy per process, in the static initializer, from the device manufacturer.
 * Every setBadgeNumber call then goes through that strategy with the context captured by from. Of
 * the three strategies, only the Huawei one acts, by delegating to BadgeNumberManagerHuaWei; the
 * vivo and base ones have empty bodies and ignore the number.
 */
package io.dcloud.uniplugin_umap.BadgeNumber;

import android.content.Context;
import android.os.Build;

public class BadgeNumberManager {

    private Context mContext;

    interface Impl {
        void setBadgeNumber(Context context, int number);
    }

    private BadgeNumberManager(Context context) {
        mContext = context;
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    public void setBadgeNumber(int number) {
        IMPL.setBadgeNumber(mContext, number);
    }

    static class ImplBase implements Impl {

        @Override
        public void setBadgeNumber(Context context, int number) {
        }
    }

    static class ImplHuaWei implements Impl {

        @Override
        public void setBadgeNumber(Context context, int number) {
            BadgeNumberManagerHuaWei.setBadgeNumber(context, number);
        }
    }

    static class ImplVIVO implements Impl {

        @Override
        public void setBadgeNumber(Context context, int number) {
        }
    }

    private static Impl IMPL;

    static {
        String rom = Build.MANUFACTURER;
        // The match ignores case, so a manufacturer reported as "HUAWEI" or "huawei" both select
        // the Huawei strategy.
        if (rom.equalsIgnoreCase("Huawei"))
            IMPL = new ImplHuaWei();
        else if (rom.equalsIgnoreCase("vivo"))
            IMPL = new ImplVIVO();
        else if (!rom.equalsIgnoreCase("XXX"))
            IMPL = new ImplBase();
    }
}
