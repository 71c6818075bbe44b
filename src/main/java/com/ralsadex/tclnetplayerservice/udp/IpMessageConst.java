/*
 * Holds the integer and string codes used for network messages: a version number, media and screen
 * commands, remote key codes, app channel identifiers, a key code, a voice type label and an HTTP
 * port.
 */
package com.ralsadex.tclnetplayerservice.udp;

public class IpMessageConst {
    public static final int VERSION = 13;


    /**
     * Media and screen commands are written in hex (0x91 is 145), while the key codes below are
     * small decimal numbers.
     */
    public static final int MEDIA_setPlayState = 0x91;


    /**
     * No two key codes in this list share a value.
     */
    public static final int TR_KEY_POWER = 20;
    public static final int TR_KEY_KEYBOARD = 68;
    public static final int TR_KEY_VOL_DOWN = 22;
    public static final int TR_KEY_VOL_UP = 21;
    public static final int TR_KEY_MOUSELEFT = 39;
    public static final int TR_KEY_MOUSERIGHT = 40;
    public static final int TR_KEY_CH_DOWN = 28;
    public static final int TR_KEY_CH_UP = 27;
    public static final int TR_KEY_BACK = 16;
    public static final int TR_KEY_MAINMENU = 19;
    public static final int TR_KEY_MUTE = 23;
    public static final int TR_KEY_SOURCE = 29;
    public static final int TR_KEY_OK = 15;
    public static final int TR_KEY_UP = 11;
    public static final int TR_KEY_DOWN = 12;
    public static final int TR_KEY_LEFT = 13;
    public static final int TR_KEY_RIGHT = 14;
    /**
     * Digit 0 maps to 10, while digits 1 to 9 map to their own values.
     */
    public static final int TR_KEY_0 = 10;
    public static final int TR_KEY_1 = 1;
    public static final int TR_KEY_2 = 2;
    public static final int TR_KEY_3 = 3;
    public static final int TR_KEY_4 = 4;
    public static final int TR_KEY_5 = 5;
    public static final int TR_KEY_6 = 6;
    public static final int TR_KEY_7 = 7;
    public static final int TR_KEY_8 = 8;
    public static final int TR_KEY_9 = 9;
    public static final int TR_KEY_SUBMENU = 18;
    public static final int TR_KEY_T = 67;
    /**
     * 0x010A is 266, which is above the 0 to 255 range of the other hex codes here.
     */
    public static final int TR_KEY_CHANGE_CHANNEL =0x010A;//手机改变电视频道

    public static final int SCREENCAPTURE = 0xE1;//截屏
    public static final int TV_GET_SOFT_VALUE = 0xF9; //tv channel screen get
    public static final int TV_INPUT_HIDE = 0xFA;//隐藏D9

    public static final int SET_PLAYING_INDEX = 0xEB;

    public static final int MEDIA_SET_MUSIC_PLAY_MODE = 0xB6;


    /**
     * Channel identifiers are strings rather than ints, and "0" is the default.
     */
    public interface AppsChannel {

        String APPSTORE = "1";
        String GOOGLRPLAY = "2";
        String INSTALL = "3";
        String UNINSTALL = "4";
        String DEF = "0";
    }

    public static final int KEYCODE_TCL_NEW_MENU = 4514;
    public static final String VOICE_TYPE_TEXT = "pcm_text";

    /**
     * Unlike every other constant here, HTTP_PORT is not final, so any code can change the port at
     * run time.
     */
    public static int HTTP_PORT = 8080;

}
