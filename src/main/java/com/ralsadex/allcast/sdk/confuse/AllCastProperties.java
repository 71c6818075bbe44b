package com.ralsadex.allcast.sdk.confuse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralsadex.allcast.sdk.business.ConfigOptions;

import java.util.Map;

/**
 * Receiver settings kept in the "allcast" preferences: the device name and the AirPlay options
 * (airplay_resolution, airplay_max_fps as ints, airplay_show_play_info as a boolean).
 */
public class AllCastProperties {
    private static final AllCastProperties INSTANCE = new AllCastProperties();
    public SharedPreferences preferences;

    public static AllCastProperties getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("allcast", Context.MODE_PRIVATE);
        }
    }

    public boolean hasContext() {
        return preferences != null;
    }

    public String getName() {
        return hasContext() ? preferences.getString("name", "") : "";
    }

    public void setOptions(ConfigOptions options) {
        if (!hasContext()) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (!TextUtils.isEmpty(options.name)) {
            editor.putString("name", options.name);
        }
        if (options.airPlayOptions != null) {
            for (Map.Entry<String, String> e : options.airPlayOptions.entrySet()) {
                String value = e.getValue();
                if ("true".equals(value) || "false".equals(value)) {
                    editor.putBoolean(e.getKey(), Boolean.parseBoolean(value));
                } else {
                    try {
                        editor.putInt(e.getKey(), Integer.parseInt(value));
                    } catch (NumberFormatException ex) {
                        editor.putString(e.getKey(), value);
                    }
                }
            }
        }
        editor.apply();
    }
}
