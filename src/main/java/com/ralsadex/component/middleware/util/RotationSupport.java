package com.ralsadex.component.middleware.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the TV platform offers its rotating-screen service. */
public final class RotationSupport {
    private RotationSupport() {
    }

    public static boolean isSupported() {
        try {
            Class.forName("com.ralsadex.rotatingscreen.TclRotatingScreen");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isSupported(Context context) {
        return isSupported();
    }

    /** Miracast needs Wi-Fi Direct. */
    public static boolean isMiracastSupported() {
        Context app = AppContext.get();
        return app != null && app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT);
    }

    /** AirPlay needs a Wi-Fi or Ethernet link, which every TV has. */
    public static boolean isAirplaySupported(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_WIFI) || pm.hasSystemFeature(PackageManager.FEATURE_ETHERNET);
    }

    public static boolean isMirroringSupported(Context context) {
        return isMiracastSupported() || isAirplaySupported(context);
    }

    /** The phone remote works wherever this app runs. */
    public static boolean isRemoteSupported() {
        return true;
    }
}
