package com.ralsadex.component.middleware.util;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Process;

import java.util.List;

/** Facts about the device and the app's processes. */
public final class DeviceHelper {
    private DeviceHelper() {
    }

    public static boolean isTv() {
        Context app = AppContext.get();
        UiModeManager ui = app == null ? null : (UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE);
        return ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** True while another process of this app (e.g. a player process) is alive. */
    public static boolean isProcessAlive(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid != Process.myPid() && info.processName != null
                        && info.processName.startsWith(context.getPackageName() + ":")) {
                    return true;
                }
            }
        }
        return false;
    }
}
