package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class PlayReporter {
    public PlayReporter() {
    }
    public Object reportPause(String p0) {
        return null;
    }
    public Object reportResume(String p0) {
        return null;
    }
    public Object reportStart(String p0) {
        return null;
    }
    public Object reportStop(String p0) {
        return null;
    }
    public Object reportVolume(String p0) {
        return null;
    }
    public Object reportVolumeChange(String p0) {
        return null;
    }
    public Object onPrepared(OutParameters p0, IPlayer p1) {
        return null;
    }
    public Object reportCastEnabled(String p0, boolean p1) {
        return null;
    }
    public Object reportPrepared(OutParameters p0, IPlayer p1) {
        return null;
    }
    public Object reportReopen(OutParameters p0, int p1) {
        return null;
    }
    public Object reportSeek(String p0, int p1) {
        return null;
    }
    public Object reportError(String p0, int p1, int p2) {
        return null;
    }
}
