package com.hpplay.sdk.sink.protocol;

import android.content.res.Configuration;

import com.hpplay.sdk.sink.util.Utils;

/**
 * The scene the TV shows: portrait when its screen is turned upright.
 */
public class SceneHelper {
    private SceneHelper() {
    }

    public static boolean isPortrait() {
        return Utils.getApplication() != null && Utils.getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }
}
