package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.text.TextUtils;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class DeviceChecker {
    private static final String TAG = "DeviceChecker";

    /** Whether the device has the identity the cast services need (a MAC address); logged when not. */
    public static boolean check(Context context) {
        boolean valid = !TextUtils.isEmpty(MacAddressUtil2.getMac(context));
        if (!valid) {
            SinkLog.w(TAG, "check failed, no MAC address");
        }
        return valid;
    }
}
