package com.hpplay.sdk.sink.player;

import android.content.Context;

public class VideoVsyncTimer {
    public VideoVsyncTimer(Context p0) {
    }
    public Object start() {
        return null;
    }
    public Object stop() {
        return null;
    }
    public Object setCallback(MirrorPlayer p0) {
        return null;
    }
    public Object setCallback(Object p0) {
        return null;
    }
}
