package com.hpplay.sdk.sink.business.controller;

import com.hpplay.danmaku.controller.IDanmakuView;

/**
 * The layer above a player view or music screen: it is told when play starts, pauses, seeks,
 * plays, pauses on the music screen, or finishes, and owns the danmaku drawer that is started
 * once the danmaku engine is prepared.
 */
public abstract class PlayerController {
    public IDanmakuView danmakuDrawer;

    public abstract void onStart();

    public abstract void onPause();

    public abstract void onSeek(int position);

    public abstract void onPlaying();

    public abstract void onPaused();

    public abstract void onFinish();
}
