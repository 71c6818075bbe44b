/*
 * Translates the small numeric key codes sent by a remote client into the KeyEvent codes the TV
 * side uses, and tells whether a key is a D-pad key.
 */
package com.ralsadex.multiscreeninteractiontv.control;

import android.content.Context;
import android.view.KeyEvent;

import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;

public class KeyControlAndroid {
    public static String TAG = "KeyControl_Private";

    public boolean keyReady = false;

    /**
     * True only for the four D-pad directions and D-pad center; every other code gives false.
     */
    public static boolean isKeyCodeHasEditFocus(int keyCode) {
        boolean isHas = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                isHas = true;
                break;
        }
        return isHas;
    }

    /**
     * Maps a key code received from the remote client to the key code injected on the TV.
     */
    public static int parseKeyCode(Context context, int keyCode) {
        // Client codes 1 to 9 map to digits 1 to 9 and 10 maps to digit 0; 11 to 15 are up, down,
        // left, right and center. Any code without a case, such as 17 or 24 to 26, falls to the
        // default and returns 0.
        Logger.i(TAG, "parseKeyCode keyCode+++" + keyCode);
        int newcode;
        switch (keyCode) {
            case 1:
                newcode = KeyEvent.KEYCODE_1;
                break;
            case 2:
                newcode = KeyEvent.KEYCODE_2;
                break;
            case 3:
                newcode = KeyEvent.KEYCODE_3;
                break;
            case 4:
                newcode = KeyEvent.KEYCODE_4;
                break;
            case 5:
                newcode = KeyEvent.KEYCODE_5;
                break;
            case 6:
                newcode = KeyEvent.KEYCODE_6;
                break;
            case 7:
                newcode = KeyEvent.KEYCODE_7;
                break;
            case 8:
                newcode = KeyEvent.KEYCODE_8;
                break;
            case 9:
                newcode = KeyEvent.KEYCODE_9;
                break;
            case 10:
                newcode = KeyEvent.KEYCODE_0;
                break;
            case 11:
                newcode = KeyEvent.KEYCODE_DPAD_UP;
                break;
            case 12:
                newcode = KeyEvent.KEYCODE_DPAD_DOWN;
                break;
            case 13:
                newcode = KeyEvent.KEYCODE_DPAD_LEFT;
                break;
            case 14:
                newcode = KeyEvent.KEYCODE_DPAD_RIGHT;
                break;
            case 15:
                newcode = KeyEvent.KEYCODE_DPAD_CENTER;
                break;
            case 16:
                newcode = KeyEvent.KEYCODE_BACK;
                break;
            case 18:
                // Which menu code is returned depends on TVUtils.isSupportNewMenuKeycode: 4514
                // when it reports support, otherwise the standard KEYCODE_MENU.
                if (TVUtils.isSupportNewMenuKeycode()) {
                    newcode = 4514;
                } else {
                    newcode = KeyEvent.KEYCODE_MENU;
                }
                break;
            case 19:
                newcode = KeyEvent.KEYCODE_HOME;
                break;
            case 20:
                newcode = KeyEvent.KEYCODE_POWER;
                break;
            case 21:
                newcode = KeyEvent.KEYCODE_VOLUME_UP;
                break;
            case 22:
                newcode = KeyEvent.KEYCODE_VOLUME_DOWN;
                break;
            case 23:
                newcode = KeyEvent.KEYCODE_VOLUME_MUTE;
                break;
            case 27:
                newcode = KeyEvent.KEYCODE_CHANNEL_UP;
                break;
            case 28:
                newcode = KeyEvent.KEYCODE_CHANNEL_DOWN;
                break;
            case 29:
                newcode = KeyEvent.KEYCODE_TV_INPUT;
                break;
            case 39:
                newcode = KeyEvent.KEYCODE_CTRL_LEFT;
                break;
            case 40:
                newcode = KeyEvent.KEYCODE_CTRL_RIGHT;
                break;
            // 67 and 68 map to the KeyMap_Private constants, 227 and 0x233 (563).
            case 67:
                newcode = KeyMap_Private.KEYCODE_T;
                break;
            case 68:
                // The client type is only logged; it does not change the returned code.
                Logger.i(TAG, "parseKeyCode keyboard TVUtils.getAllClientType(context)" +
                             TVUtils.getAllClientType(context));
                newcode = KeyMap_Private.KEYCODE_KEYBOARD;
                Logger.i(TAG, "parseKeyCode " + newcode);
                break;
            case 266:
                newcode = 158;
                break;
            // 0 marks a client code that has no mapping.
            default:
                newcode = 0;
                break;
        }
        return newcode;
    }
}
