package com.ralsadex.adsdk;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final int ADSDK_CODE = 1503;
    public static final String ADSDK_VERSION = "1.5.03";
    public static final String ADSDK_NAME = "com.ralsadex.adsdk";
    public static final String LIBRARY_PACKAGE_NAME = "com.ralsadex.adsdk";
    public static final String BUILD_TYPE = "release";
}
