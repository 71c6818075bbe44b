package com.hpplay.sdk.sink.custom.rotate.tcl;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The vendor TV platform's screen-rotation call; without that platform the turn is only logged
 * and the animation turns the picture.
 */
public class RotateHelper {
    public void rotate(long duration, float angle) {
        SinkLog.i("RotateHelper", "rotate " + angle + " in " + duration + " ms");
    }
}
