package com.hpplay.sdk.sink.tele;

import com.hpplay.sdk.sink.service.TeleListener;

public class TeleControl {
    public TeleControl() {
    }
    public boolean isStarted() {
        return false;
    }
    public Object pause() {
        return null;
    }
    public Object restart() {
        return null;
    }
    public Object resume() {
        return null;
    }
    public Object stop() {
        return null;
    }
    public Object setListener(TeleListener p0) {
        return null;
    }
    public Object start(int p0) {
        return null;
    }
}
