/*
 * Holds shared constants for the TV-side casting code: a message delimiter, a play-mode enum with
 * numeric codes, transport-state names, package names, integer command codes and hash-wrapped
 * marker strings. Only the enum has behaviour, a code lookup, so callers depend on the literal
 * values staying stable.
 */
package com.ralsadex.multiscreeninteractiontv.Utils;

public class Constant {
    public static final String DELIMITER = "#TCAST#";


    /**
     * Each play mode carries a fixed integer, UNkNOW 0, LIVE 1 and DIBBLING 2, which getCode
     * returns; here it equals the ordinal but is set explicitly.
     */
    public enum VideoPlayModeEnum {
        UNkNOW(0),//未知
        LIVE(1),//直播
        DIBBLING(2);//点播
        public int code;
        VideoPlayModeEnum(int code) {
            this.code = code;
        }
        public int getCode() {
            return code;
        }
    }

    public static final String NSCREEN_PROTOCOL = "persist.mc.oversea.protocol";

    public static final String CURTRANSACTION_NEXT = "NEXT";
    public static final String CURTRANSACTION_PREVIOUS = "PREVIOUS";
    public static final String CURTRANSACTION_PLAY = "PLAYING";
    public static final String CURTRANSACTION_PAUSED_PLAYBACK = "PAUSED_PLAYBACK";
    public static final String CURTRANSACTION_STOP = "STOPPED";
    public static final String CURTRANSACTION_TRANSITIONING = "TRANSITIONING";
    public static final String CURTRANSACTION_RECORD = "RECORD";
    public static final String CURTRANSACTION_SEEK = "SEEK";
    public static final String CURTRANSACTION_COMPLETED = "COMPLETED";
    public static final String PACKAGE_BROWSER = "com.ralsadex.browser";
    public static final String PACKAGE_TV = "com.ralsadex.tv";

    /**
     * The command codes are distinct ints from 1 through 9, so a switch on them can tell each
     * command apart; a new command needs a value not already used.
     */
    public static final int EXIT = 1;
    public static final int SET_PLAY_STATE = 2;
    public static final int SET_CURRENT_TRANSPORTACTIONS = 3;
    public static final int PLAY_NEXT = 4;
    public static final int PLAY_PREVIOUS = 5;
    public static final int PICTURE_ROTATE = 6;
    public static final int SET_PICTURE_SLIDSHOW = 7;
    public static final int SEND_SCALE = 8;
    public static final int MOVE = 9;

    public static final String SERVICE_ID = "com.ixralor.main";
    public static final String PRIVACY_HOST = "https://privacy-api.example";

    /**
     * key and FIRSTLAUNCHER are not final, so unlike the other constants any code can reassign
     * them at run time.
     */
    public static String key = "REPLACE_WITH_KEY";

    public static String FIRSTLAUNCHER="firstLauncher";

    /**
     * These markers use the same #NAME# wrapping as DELIMITER.
     */
    public static final String SELECTED = "#SELECTED#";
    public static final String REQUEST_WIFI_LIST = "#REQUEST_WIFI_LIST#";
    public static final String CLOSE_DISPLAY_NAME_REQUEST = "#CLOSE_DISPLAY_NAME#";
    public static final String MULTI_ADVERTISER_REQUEST = "#MULTI_ADVERTISER#";
    public static final String AP_CONFIG = "#AP_CONFIG#";

    public static final String action_home = "com.ralsadex.nscreen.ImagePlayerPri.home";

}
