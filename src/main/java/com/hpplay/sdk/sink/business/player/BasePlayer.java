package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.business.controller.MusicPlayController;
import com.hpplay.sdk.sink.store.Session;

/**
 * An audio player the music screen drives. Its state is Session.mAudioPlayerStatus: 0 source set,
 * 1 preparing, -1 prepare failed, 2 prepared, 3 playing, 4 paused.
 */
public abstract class BasePlayer {
    public abstract boolean canPause();

    public abstract boolean canSeek();

    public abstract int getBufferPercentage();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract boolean isPlaying();

    public abstract boolean isStarted();

    public abstract boolean isStartedByCastControl();

    public abstract boolean pause();

    public abstract boolean start();

    public abstract boolean stop();

    public abstract void seekTo(int position);

    public abstract void setMusicController(MusicPlayController controller);

    public abstract void stopMusicPlayer(boolean complete, boolean userStop);

    public boolean hasStarted() {
        return isStarted();
    }

    /** Prepared once the status has left 0, 1 and -1. */
    public boolean isPrepared() {
        int status = Session.getInstance().mAudioPlayerStatus;
        return status != -1 && status != 0 && status != 1;
    }

    public void release(boolean complete, boolean userStop) {
        stopMusicPlayer(complete, userStop);
    }
}
