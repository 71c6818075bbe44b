// Stands in for the TV firmware's channel manager (TV platform service).
package com.ralsadex.tvmanager;

import android.content.Context;

import java.util.Locale;

public class TTvChannelManager {
    private static final TTvChannelManager INSTANCE = new TTvChannelManager();

    public static TTvChannelManager getInstance(Context context) {
        return INSTANCE;
    }

    /** The country the system is set to: without a tuner this is the locale's country. */
    public String getSystemCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
