package com.hpplay.sdk.sink.util;

import android.content.Context;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class HisenseUtil {
    private static final String TAG = "HisenseUtil";

    /**
     * On the vendor's TVs the SDK would register with the vendor's system service; that service
     * is not part of this build, so the registration is only recorded.
     */
    public static void registerHisense(Context context) {
        SinkLog.i(TAG, "registerHisense " + context.getPackageName());
    }
}
