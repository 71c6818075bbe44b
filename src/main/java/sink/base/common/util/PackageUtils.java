package sink.base.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/** Facts about calling packages and the Wi-Fi link that the sink needs. */
public final class PackageUtils {
    private static Context sContext;

    private PackageUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    static void release() {
        sContext = null;
    }

    public static String getPackageNameByPid(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.pkgList != null && info.pkgList.length > 0 ? info.pkgList[0] : info.processName;
                }
            }
        }
        return null;
    }

    /** The Wi-Fi link's frequency in MHz, or 0 without Wi-Fi. */
    public static int getFrequency(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? 0 : info.getFrequency();
    }

    /** VTP needs a 5 GHz link; on 2.4 GHz or without Wi-Fi it is not offered. */
    public static boolean isVtpUnsupported(Context context) {
        return getFrequency(context) < 5000;
    }
}
