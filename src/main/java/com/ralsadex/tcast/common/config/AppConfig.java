package com.ralsadex.tcast.common.config;

import android.content.Context;

import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.ToastUtils;
import com.ralsadex.ff.component.utils.common.DeviceUtils;
import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.allcast.sdk.business.ConfigOptions;
import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.component.middleware.util.AppLogger;

import java.util.Locale;

/** The tcast module's view of the device and app settings, read from the app's own helpers. */
public class AppConfig {
    private static final String PREFS = "tcast_config";

    private AppConfig() {
    }

    /** A time in milliseconds as m:ss below an hour, else h:mm:ss. */
    public static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String getClientType(Context context) {
        return DeviceUtils.getClientType(context);
    }

    public static String getDnum(Context context) {
        return DeviceUtils.getDeviceNum(context);
    }

    public static String getSystemVersion() {
        return DeviceUtils.getSystemVersion();
    }

    public static String getDeviceType() {
        return DeviceUtils.getProductModel();
    }

    /** The id the family server gave this TV; "" before it registered. */
    public static String getDeviceId() {
        return DeviceSupportChecker.getSystemProperty("persist.nscreen.deviceid", "");
    }

    /** The function code that the app's cast service gives the protocol server; "" before it did. */
    public static String getFunctionCode() {
        ConfigOptions options = ProtocolClient.getInstance().getOptions();
        String code = options == null || options.tCastOptions == null ? null : options.tCastOptions.get(ConfigOptions.TCAST_FUNCTION_CODE);
        return code == null ? "" : code;
    }

    /** The uuid last reported to the server. */
    public static String getUuid() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("uuid", "");
    }

    public static void setUuid(String uuid) {
        AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("uuid", uuid).apply();
    }

    /** TCast traffic is encrypted unless the platform turns it off. */
    public static boolean isEncryptEnabled() {
        return !"false".equals(DeviceSupportChecker.getSystemProperty("persist.nscreen.encrypt", "true"));
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            AppContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The TV platform says "on" in sys.scan.state while it scans channels. */
    public static boolean isScanning() {
        return "on".equals(DeviceSupportChecker.getSystemProperty("sys.scan.state", "off"));
    }

    /** Logged when a third-party player made the remote service turn the screen back to landscape. */
    public static void notifyRemoteReset() {
        AppLogger.info("AppConfig", "remote screen reset to landscape");
    }

    public static void showToast(Context context, String text) {
        ToastUtils.show(context, text);
    }
}
