package com.hpplay.sdk.sink.upgrade.support;

/**
 * The build of the SDK in this app: API version 60049 (the version the cast core and the IM
 * server are told), business module version 1 built in, a release build.
 */
public class SinkBuildInfo {
    private static final int BUILD_VERSION = 1;

    public static int getBuVersion() {
        return BUILD_VERSION;
    }

    public static String getBuildType() {
        return "release";
    }

    public static int getBuildVersion() {
        return BUILD_VERSION;
    }

    public static String getVersionName() {
        return "60049";
    }

    public static boolean isDebug() {
        return false;
    }
}
