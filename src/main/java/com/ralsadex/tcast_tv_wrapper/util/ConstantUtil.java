/*
 * Holds the ">>" separator that CmdUtils puts between command arguments, and the app command words
 * GET, OPEN, INSTALL, UNINSTALL and PACKAGEINFO.
 */
package com.ralsadex.tcast_tv_wrapper.util;

public class ConstantUtil {
    public static final String SPLIT_REGEX = ">>";

    private ConstantUtil() {
    }

    public static final String APP_GET  = "GET";
    public static final String APP_OPEN = "OPEN";
    public static final String APP_INSTALL = "INSTALL";
    public static final String APP_UNINSTALL = "UNINSTALL";
    public static final String APP_PACKAGEINFO = "PACKAGEINFO";
}
