package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {
    public ActivityUtil() {
    }
    public static Object startActivity(Context p0, Intent p1) {
        return null;
    }
}
