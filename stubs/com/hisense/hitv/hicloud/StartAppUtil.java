// Stands in for the repackaged outside library class com.hisense.hitv.hicloud.StartAppUtil of the cast SDK.
package com.hisense.hitv.hicloud;

import android.content.Context;

public class StartAppUtil {
    public StartAppUtil() {
    }
    private static StartAppUtil sInstance;
    public static synchronized StartAppUtil getInstance() {
        if (sInstance == null) {
            sInstance = new StartAppUtil();
        }
        return sInstance;
    }
    public Object startApp(Context p0, String p1) {
        return null;
    }
}
