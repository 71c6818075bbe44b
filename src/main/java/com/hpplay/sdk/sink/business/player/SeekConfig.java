package com.hpplay.sdk.sink.business.player;

public class SeekConfig {
    public SeekConfig() {
    }
    public int getSeekStep() {
        return 0;
    }
    public int getStep() {
        return 0;
    }
    public Object reset() {
        return null;
    }
    public Object setDuration(int p0) {
        return null;
    }
}
