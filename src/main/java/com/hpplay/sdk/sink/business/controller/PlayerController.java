package com.hpplay.sdk.sink.business.controller;

public class PlayerController {
    public Object danmakuDrawer;
    public PlayerController() {
    }
    public Object onFinish() {
        return null;
    }
    public Object onPause() {
        return null;
    }
    public Object onPaused() {
        return null;
    }
    public Object onPlaying() {
        return null;
    }
    public Object onStart() {
        return null;
    }
    public Object onSeek(int p0) {
        return null;
    }
}
