package com.hpplay.sdk.sink.util;

public class BuildConfig {
    public static int FEATURE_WR;
    public static int im;
    public static Object sAPKChannel;
    public static Object sBUVersion;
    public static Object sBUVersionName;
    public static Object sChannel;
    public BuildConfig() {
    }
}
