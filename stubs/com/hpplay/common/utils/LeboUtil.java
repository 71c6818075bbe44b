// Stands in for the repackaged outside library class com.hpplay.common.utils.LeboUtil of the cast SDK.
package com.hpplay.common.utils;

import android.content.Context;

public class LeboUtil {
    public LeboUtil() {
    }
    public static String getHID(Context p0) {
        return null;
    }
    public static Object getUid64(Context p0) {
        return null;
    }
}
