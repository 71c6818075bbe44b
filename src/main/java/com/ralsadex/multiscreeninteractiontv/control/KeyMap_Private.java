package com.ralsadex.multiscreeninteractiontv.control;

/**
 * Private key codes used when mapping key codes received from the client.
 */

public class KeyMap_Private {
    public final static int KEYCODE_POWER = 116; //power
    /**
     * parseKeyCode returns these values unchanged, so editing them changes the key actually
     * injected.
     */
    public final static int KEYCODE_T = 227;
    public final static int KEYCODE_KEYBOARD = 0x233;
}
