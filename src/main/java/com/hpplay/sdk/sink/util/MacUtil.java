package com.hpplay.sdk.sink.util;

import android.content.Context;

public class MacUtil {

    /** The TV's MAC without colons, upper case, "" when unknown. */
    public static String getMac(Context context) {
        return Utils.getNoneColonValue(MacAddressUtil2.getMac(context)).toUpperCase();
    }
}
