// Stands in for the TV firmware's device information service.
package tcl.os;

import android.os.Build;
import android.os.SystemProperties;

public class TDeviceInfo {
    private static final TDeviceInfo INSTANCE = new TDeviceInfo();

    public static TDeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getDeviceID() {
        return SystemProperties.get("ro.product.device", Build.DEVICE);
    }

    public String getSoftwareVersion() {
        return SystemProperties.get("ro.build.version.incremental", Build.VERSION.INCREMENTAL);
    }
}
