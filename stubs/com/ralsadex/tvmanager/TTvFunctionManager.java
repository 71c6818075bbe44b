// Stands in for the TV firmware's function manager (TV platform service); it refuses the TV SDK key.
package com.ralsadex.tvmanager;

import android.content.Context;
import android.util.Log;

public class TTvFunctionManager {
    private static final TTvFunctionManager INSTANCE = new TTvFunctionManager();
    private boolean powerBacklight = true;

    public static TTvFunctionManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Authorizes an app with the TV SDK. No platform is here to check the key: it is refused. */
    public boolean systemAuthorized(String key) {
        Log.w("TTvFunctionManager", "TV SDK authorization refused: no TV platform");
        return false;
    }

    /** Whether the panel backlight is on (the TV is not in screen-off standby). */
    public boolean getPowerBacklightSate() {
        return powerBacklight;
    }

    public void setPowerBacklight(boolean on) {
        powerBacklight = on;
    }
}
