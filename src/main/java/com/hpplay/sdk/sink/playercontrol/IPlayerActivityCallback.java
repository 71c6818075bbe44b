package com.hpplay.sdk.sink.playercontrol;

import android.app.Activity;

public interface IPlayerActivityCallback {
    Object onCreate(Activity p0);
    Object onDestroy(Activity p0);
    Object onPause(Activity p0);
    Object onResume(Activity p0);
    Object onStart(Activity p0);
    Object onStop(Activity p0);
}
