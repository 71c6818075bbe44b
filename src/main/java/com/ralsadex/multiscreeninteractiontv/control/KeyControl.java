/*
 * Switches the system default input method between this app's own SoftKeyboard and another
 * installed IME by reading and writing Settings.Secure.DEFAULT_INPUT_METHOD.
 * storeDefaultInputMethod saves the current default in a static field, unless that default is
 * already the app's keyboard. swithToPadInputMethod makes the app's keyboard the default.
 * swithToDefalutInputMethod writes the saved value back; if nothing was saved, it first picks one
 * from the enabled input methods. Calling store before the pad switch is what lets the original
 * IME be restored later, and exceptions from the settings writes are caught and logged.
 */
package com.ralsadex.multiscreeninteractiontv.control;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralsadex.multiscreeninteractiontv.Logger;

import java.util.ArrayList;
import java.util.List;

public class KeyControl {

    public static String TAG = "KeyControl";

    /**
     * Parsed entries of ENABLED_INPUT_METHODS; filled only when empty, so later calls reuse the
     * first parse.
     */
    public static List<String> inputList = new ArrayList<String>();

    /**
     * IME id to restore; null until stored here or chosen from inputList.
     */
    public static String defaultInputMethod = null;

    public boolean inputReady = false;

    public static void storeDefaultInputMethod(Context context) {
        Logger.i(TAG, "storeDefaultInputMethod enter");
        // When the current default is already this app's keyboard, the field is left alone, so an
        // earlier stored IME is not overwritten by the app's own id.
        if (Settings.Secure.getString(context.getContentResolver(),
                                      Settings.Secure.DEFAULT_INPUT_METHOD).
                equals(context.getPackageName() + "/com.ralsadex.multiscreeninteractiontv.stringinput." +
                    "SoftKeyboard")) {
            Logger.i(TAG, "storeDefaultInputMethod default input==com.ralsadex.multiscreeninteraction" +
                    "tv.stringinput.SoftKeyboard");
            return;
        }
        defaultInputMethod = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        Logger.i(TAG, "storeDefaultInputMethod leave defaultInputMethod == " + defaultInputMethod);
    }

    public static void swithToDefalutInputMethod(Context context) {
        Logger.i(TAG, "swithToDefalutInputMethod enter..");
        // With nothing stored, an IME is picked from the enabled list instead.
        if (TextUtils.isEmpty(defaultInputMethod)) {
            if (inputList.isEmpty()) {
                inputList = new ArrayList<String>();
                try {
                    String currentList = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ENABLED_INPUT_METHODS);
                    // Splits the colon-separated list, e.g. "a/.A:b/.B" gives "a/.A", then the
                    // remainder "b/.B" added after the loop; a null setting adds a single null
                    // entry.
                    while (currentList != null && currentList.contains(":")) {
                        int index = currentList.indexOf(":");
                        inputList.add(currentList.substring(0, index));
                        currentList = currentList.substring(index + 1);
                    }
                    inputList.add(currentList);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.i(TAG, "swithToDefalutInputMethod leave..Exception==" + ex);
                }
            }
            for (String currentList : inputList) {
                Logger.i(TAG, "=======currentList===" + currentList);
                // The first entry containing "IME" wins; if none matches, defaultInputMethod stays
                // null and nothing is written below.
                if (currentList != null && currentList.contains("IME")) {
                    defaultInputMethod = currentList;
                    break;
                }
            }
        }
        Logger.i(TAG, "===========defaultInput==" + defaultInputMethod);
        try {
            if (defaultInputMethod != null) {
                Settings.Secure.putString(context.getContentResolver(),
                                          Settings.Secure.DEFAULT_INPUT_METHOD, defaultInputMethod);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.i(TAG, "swithToDefalutInputMethod leave..Exception==" + ex);
        }
        Logger.i(TAG, "swithToDefalutInputMethod leave..");
    }

    public static void swithToPadInputMethod(Context context) {
        Logger.i(TAG, "swithToPadInputMethod enter..");
        try {
            // The component id built here is the same string storeDefaultInputMethod compares
            // against.
            Settings.Secure.putString(context.getContentResolver(),
                                      Settings.Secure.DEFAULT_INPUT_METHOD, context.getPackageName()
                                              + "/com.ralsadex.multiscreeninteractiontv.stringinput.SoftKeyboard");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Logger.i(TAG, "swithToPadInputMethod leave..");
    }
}
