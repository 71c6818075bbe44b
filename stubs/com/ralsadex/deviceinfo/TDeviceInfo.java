// Stands in for the older TV firmware's device information service.
package com.ralsadex.deviceinfo;

import android.os.Build;
import android.os.SystemProperties;

public class TDeviceInfo {
    private static final TDeviceInfo INSTANCE = new TDeviceInfo();

    public static TDeviceInfo getInstance() {
        return INSTANCE;
    }

    public int getProjectID() {
        return SystemProperties.getInt("ro.product.project.id", 0);
    }

    public String getSoftwareVersion() {
        return SystemProperties.get("ro.build.version.incremental", Build.VERSION.INCREMENTAL);
    }

    /** The client type (model) of the TV, as the firmware names it; the ad SDK asks with the project id. */
    public String getClientType(int projectId) {
        return SystemProperties.get("ro.product.model", Build.MODEL);
    }
}
