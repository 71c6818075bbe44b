package com.hpplay.sdk.sink.util;

/**
 * Build settings of the SDK: channel names, the business module's version and feature switches
 * (1 on). This build is the plain SDK: no vendor channel, IM and wireless-reporting on.
 */
public class BuildConfig {
    public static int FEATURE_WR = 1;
    public static int im = 1;
    public static String sAPKChannel = "";
    public static String sChannel = "";
    public static int sBUVersion;
    public static String sBUVersionName = "";
}
