package com.hpplay.sdk.sink.service;

import android.content.Context;

public class SdkSetup {
    public SdkSetup() {
    }
    public static Object setup(String p0, String p1, Context p2) {
        return null;
    }
}
