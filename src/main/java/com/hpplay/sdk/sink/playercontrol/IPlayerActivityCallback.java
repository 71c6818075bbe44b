package com.hpplay.sdk.sink.playercontrol;

import android.app.Activity;

public interface IPlayerActivityCallback {
    Object onCreate(Activity activity);
    Object onDestroy(Activity activity);
    Object onPause(Activity activity);
    Object onResume(Activity activity);
    Object onStart(Activity activity);
    Object onStop(Activity activity);
}
