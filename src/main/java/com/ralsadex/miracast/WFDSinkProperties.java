/*
 * Persists the sink settings (floating-window mode and size, multi-sink mode and pillar-box mode)
 * in one private SharedPreferences file, behind a lazily created singleton that holds the
 * application context. Each getter opens the preferences and reads one key, defaulting to false or
 * 0. Each setter writes its keys with apply(), so later reads in this process see the new value at
 * once while the disk write happens in the background.
 */
package com.ralsadex.miracast;

import android.content.Context;
import android.content.SharedPreferences;

public class WFDSinkProperties {
    private static final String KEY_FLOATINGWINDOW_HEIGHT = "floatingwindow_height";
    private static final String KEY_FLOATINGWINDOW_MODE = "floatingwindow_mode";
    private static final String KEY_FLOATINGWINDOW_WIDTH = "floatingwindow_width";
    private static final String KEY_MULTISINK_MODE = "multisink_mode";
    private static final String KEY_PILLARBOX_MODE = "pillarbox_mode";
    private static final String PREFERENCE_FILE = "wfdsink";
    private static final String TAG = "WFDSinkProperties";
    private static volatile WFDSinkProperties sInstance;
    private Context mContext;

    private WFDSinkProperties(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Before the first instance exists, a null context returns null instead of creating one; after
     * that, the context argument is ignored.
     */
    public static WFDSinkProperties getInstance(Context context) {
        if (sInstance == null) {
            if (context == null) {
                return sInstance;
            }

            synchronized (WFDSinkProperties.class) {
                if (sInstance == null) {
                    sInstance = new WFDSinkProperties(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Defaults to 0 until setFloatingWindowSize stores a size; the width getter behaves the same
     * way.
     */
    public int getFloatingWindowHeight() {
        return mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).getInt(KEY_FLOATINGWINDOW_HEIGHT, 0);
    }

    public boolean getFloatingWindowMode() {
        return mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).getBoolean(KEY_FLOATINGWINDOW_MODE, false);
    }

    public int getFloatingWindowWidth() {
        return mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).getInt(KEY_FLOATINGWINDOW_WIDTH, 0);
    }

    public boolean getMultiSinkMode() {
        return mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).getBoolean(KEY_MULTISINK_MODE, false);
    }

    public boolean getPillarBoxMode() {
        return mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).getBoolean(KEY_PILLARBOX_MODE, false);
    }

    public void setFloatingWindowMode(boolean mode) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_FLOATINGWINDOW_MODE, mode);
        editor.apply();
    }

    /**
     * Both values go through one editor, so a single apply() stores them together.
     */
    public void setFloatingWindowSize(int width, int height) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_FLOATINGWINDOW_WIDTH, width);
        editor.putInt(KEY_FLOATINGWINDOW_HEIGHT, height);
        editor.apply();
    }

    public void setMultiSinkMode(boolean mode) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_MULTISINK_MODE, mode);
        editor.apply();
    }

    public void setPillarBoxMode(boolean mode) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_PILLARBOX_MODE, mode);
        editor.apply();
    }
}
