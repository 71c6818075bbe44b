package com.hpplay.sdk.sink.business.player;

/** Step of one remote left/right seek: 10 s, or a hundredth of a longer media's duration. */
public class SeekConfig {
    private static final int MIN_STEP_MS = 10 * 1000;
    private int duration;

    public SeekConfig() {
    }
    public int getSeekStep() {
        return Math.max(MIN_STEP_MS, duration / 100);
    }
    public int getStep() {
        return getSeekStep();
    }
    public void reset() {
        duration = 0;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
