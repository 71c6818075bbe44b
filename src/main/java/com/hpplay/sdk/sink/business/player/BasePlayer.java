package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.business.controller.MusicPlayController;

public class BasePlayer {
    public BasePlayer() {
    }
    public boolean canPause() {
        return false;
    }
    public boolean canSeek() {
        return false;
    }
    public int getBufferPercentage() {
        return 0;
    }
    public int getCurrentPosition() {
        return 0;
    }
    public int getDuration() {
        return 0;
    }
    public boolean hasStarted() {
        return false;
    }
    public boolean isPlaying() {
        return false;
    }
    public boolean isPrepared() {
        return false;
    }
    public boolean isStarted() {
        return false;
    }
    public boolean isStartedByCastControl() {
        return false;
    }
    public boolean pause() {
        return false;
    }
    public boolean start() {
        return false;
    }
    public boolean stop() {
        return false;
    }
    public void seekTo(int p0) {
    }
    public void setMusicController(MusicPlayController p0) {
    }
    public Object release(boolean p0, boolean p1) {
        return null;
    }
    public void stopMusicPlayer(boolean p0, boolean p1) {
    }
}
