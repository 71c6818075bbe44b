// Stands in for the repackaged outside library class com.hpplay.common.utils.LeboUtil of the cast SDK.
package com.hpplay.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** The device's identity for the cast services: a hardware ID and a 64-bit user ID taken from it. */
public class LeboUtil {

    /** MD5 (hex) of the Android ID and the device's maker and model. */
    public static String getHID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return EncryptUtil.md5EncryData(androidId + Build.MANUFACTURER + Build.MODEL);
    }

    /** The hardware ID's first 15 hex digits as a positive number. */
    public static long getUid64(Context context) {
        return Long.parseLong(getHID(context).substring(0, 15), 16);
    }
}
