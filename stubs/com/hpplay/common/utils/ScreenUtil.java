// Stands in for the repackaged outside library class com.hpplay.common.utils.ScreenUtil of the cast SDK.
package com.hpplay.common.utils;

import android.content.Context;

public class ScreenUtil {
    public ScreenUtil() {
    }
    public static int getScreenHeight(Context p0) {
        return 0;
    }
    public static int getScreenWidth(Context p0) {
        return 0;
    }
}
