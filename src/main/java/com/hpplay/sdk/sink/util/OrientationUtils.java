package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.store.DeviceStore;

/** What this TV is and can do, as the cast servers publish it. */
public class OrientationUtils {

    public static String getDsn() {
        return Build.SERIAL;
    }

    /** The application's screen orientation, a Configuration.ORIENTATION_* value. */
    public static int getOrientation() {
        Context context = Utils.getApplication();
        return context == null ? Configuration.ORIENTATION_UNDEFINED : getOrientation(context);
    }

    /** Whether this TV can take a mirror cast; Feature decides from its decoders. */
    public static boolean isSupportMirror() {
        return Feature.isSupportMirror();
    }

    /** The USB mirror keeps its rotate animation; no setting turns it off in this build. */
    public static boolean isUsbAnimationDisabled() {
        return false;
    }

    /** USB mirroring needs the TV to be a USB host. */
    public static boolean isUsbSupported() {
        Context context = Utils.getApplication();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }

    /** The mDNS domain the cast services are published in. */
    public static String getDomain(Context context) {
        return "local.";
    }

    /** The name this TV goes by. */
    public static String getHostName(Context context) {
        return DeviceStore.getDeviceName();
    }

    /** The screen's current orientation, a Configuration.ORIENTATION_* value. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
