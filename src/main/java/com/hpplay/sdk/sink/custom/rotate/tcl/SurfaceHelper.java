package com.hpplay.sdk.sink.custom.rotate.tcl;

import android.view.SurfaceHolder;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The vendor TV platform's video-plane state call (rotation/output state of the surface); without
 * that platform the state is only logged, the view transform does the visible work.
 */
public class SurfaceHelper {
    public static void setSurfaceState(SurfaceHolder holder, int rotation, int mode) {
        SinkLog.i("SurfaceHelper", "setSurfaceState " + rotation + "/" + mode + " " + holder);
    }
}
