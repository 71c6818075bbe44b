/*
 * Holds the intent action names and extra keys that the program's parts use to send and receive
 * broadcasts, grouped by feature: TV name, text relay, exit and image control, input method,
 * browser, source and connection events, app install and uninstall, and source-aware requests. It
 * declares only string constants and has no state or methods. A sender and a receiver must use
 * exactly the same string, since action matching is case-sensitive and exact.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.util;

public class BroadcastUtils {

    public static final String ACTION_TV_NAME_CHANGED = "com.ralsadex.TVname.change";

    /**
     * The three extra keys that follow are declared beside this action; their values are plain key
     * names, so a sender and a reader must spell them identically.
     */
    public static final String action_writeMyUTF = "com.ralsadex.multi.writeMyUTF";
    public static final String extra_writeMyUTF = "extra_writeMyUTF";
    public static final String extra_businessIds = "extra_businessIds";
    public static final String extra_ipAdress = "extra_ipAdress";

    public static final String ACTION_VOD_EXIT = "com.ralsadex.MultiScreenInteraction_TV.ACTION_EXIT";
    public static final String TV_SIGNAL_AIRPLAY_ACTION = "com.hpplay.happyplay.aw.tvsignal";
    public static final String TV_SIGNAL_AIRPLAY_ACTION_NEW = "com.hpplay.happyplay.aw.storage.source";
    public static final String TV_IMAGE_BEFORE_ACTION = "com.ralsadex.playImageBefore";
    public static final String TV_IMAGE_NEXT_ACTION = "com.ralsadex.playImageNext";
    public static final String TV_IMAGE_OVERTIME_ACTION = "com.ralsadex.bundleOverTime";
    public static final String TV_SYSTEM_IMEI_ACTION = "com.ralsadex.multiscreen.imei";
    public static final String TV_KILL_NSCREEN_ACTION = "com.ralsadex.kill_screen";
    public static final String TV_STORAGE_SOURCE_ACTION = "com.ralsadex.storage.source";
    public static final String TV_SOFTINPUT_ACTION = "com.ralsadex.input.send";
    /**
     * This has the same string as TV_SOFTINPUT_CHARSET, so a receiver registered for either
     * constant also receives broadcasts sent under the other name.
     */
    public static final String TV_SOFTSEND_ACTION = "com.ralsadex.input.send.charset";
    public static final String TV_SOFTINPUT_CHARSET = "com.ralsadex.input.send.charset";
    public static final String TV_SOFTINPUT_GET_CHARSET = "com.ralsadex.input.get.charset";
    public static final String TV_SOFTINPUT_GET_ENTER = "com.ralsadex.input.get.enter";
    public static final String TV_SOFTINPUT_DEFAULT = "com.ralsadex.input.default";
    public static final String TV_SOFTINPUT_UNBIND = "com.ralsadex.input.unbind";
    public static final String TV_SOFTSEND_OTHER_ACTION = "com.ralsadex.input.other.charset";
    public static final String TV_SOFTINPUT_ONSTARTINPUTVIEW = "com.ralsadex.inputmethod.international.onstartinputview";

    public static final String TV_BROWSER_CONTROL_ACTION = "com.ralsadex.browser.mousemode";
    public static final String TV_SOURCECHANGED_ACTION = "com.ralsadex.tv.action.changesource";
    public static final String TV_CONNECT_MUL_ACTION = "com.ralsadex.multiscreen.connect";
    public static final String TV_CONNECT_LAST_ACTION = "con.tcl.multiscreen.lastconnect";
    public static final String TV_DISCON_LAST_ACTION = "con.tcl.multiscreen.lastdisconnect";
    public static final String TV_MANAGER_CLEAR_ACTION = "com.ralsadex.MultiScreenInteraction_TV.action.TV_CLEAR";
    public static final String TV_BLUETOOTH_ACTION = "com.ralsadex.MultiScreenInteraction_TV.action.BLUETOOTH";

    public static final String TV_APPMANAGE_INSTALL = "com.ralsadex.nscreen.packageinstaller.PackageInstall";
    /**
     * AppManage.uninstallApp sends this action after each uninstall attempt, with the extras error
     * (set to sucessful or failed), packageName and apkName.
     */
    public static final String TV_APPMANAGE_UNINSTALL = "com.ralsadex.nscreen.packageinstaller.PackageUnInstall";
    /**
     * These two are the platform's own package-added and package-replaced actions rather than
     * custom strings, so the system sends them.
     */
    public static final String TV_APPMANAGE_ADDED = "android.intent.action.PACKAGE_ADDED";
    public static final String TV_APPMANAGE_REPLACED = "android.intent.action.PACKAGE_REPLACED";

    /**
     * This request action and the response action below form a pair, and the extra key after them
     * belongs with the response.
     */
    public static final String BROADCAST_ALLCAST_SOURCE_AWARE_REQUEST = "com.ralsadex.allcast.intent.action.INPUT_SOURCE_AWARE";
    public static final String BROADCAST_ALLCAST_SOURCE_AWARE_RESPONSE = "com.ralsadex.allcast.intent.action.INPUT_SOURCE_READY";
    public static final String EXTRA_ALLCAST_SOURCE_AWARE_RESPONSE_SOURCE_NAME = "SOURCE_NAME";
}
