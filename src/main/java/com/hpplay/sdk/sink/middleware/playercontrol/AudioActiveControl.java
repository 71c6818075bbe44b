/*
 * Reports a player state for audio playback handled by AudioPlayerWrapper but refuses all
 * transport control. Pause, start, seek, position, duration and both rate calls log and return -1,
 * and getPlayInfo returns null. getPlayerState is the only method that reads anything: it
 * refreshes the wrapper reference, then returns the status kept in the shared Session instead of
 * asking the wrapper.
 */
package com.hpplay.sdk.sink.middleware.playercontrol;

import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.feature.PlayInfo;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class AudioActiveControl implements IPlayerActiveControl {
    private final String TAG = "AudioActiveControl";
    /**
     * Re-read from AudioPlayerWrapper.getInstance() on every getPlayerState call; only whether it
     * is null matters here.
     */
    private AudioPlayerWrapper mAudioPlayer = null;

    @Override
    public int pause() {
        SinkLog.i(TAG, "pause");
        return -1;
    }

    @Override
    public int start() {
        SinkLog.i(TAG, "start");
        return -1;
    }

    @Override
    public int stop() {
        SinkLog.i(TAG, "stop do thing, never should call here");
        return 0;
    }

    @Override
    public int getPlayerState() {
        checkPlayer();
        SinkLog.i(TAG, "getPlayerState");
        // With no wrapper instance this returns 0, the value PlayerActiveControl treats as idle.
        if (mAudioPlayer == null) {
            return 0;
        }
        return Session.getInstance().mAudioPlayerStatus;
    }

    @Override
    public int getCurrentPosition() {
        SinkLog.i(TAG, "getCurrentPosition");
        return -1;
    }

    @Override
    public int getDuration() {
        SinkLog.i(TAG, "getDuration");
        return -1;
    }

    @Override
    public int seekTo(int position) {
        SinkLog.i(TAG, "seekTo " + position);
        return -1;
    }

    @Override
    public float getRate() {
        SinkLog.i(TAG, "getRate");
        return -1;
    }

    @Override
    public int setRate(float rate) {
        SinkLog.i(TAG, "setRate do nothing");
        return -1;
    }

    @Override
    public PlayInfo getPlayInfo() {
        SinkLog.i(TAG, "getPlayInfo do nothing, never should call here");
        return null;
    }

    @Override
    public int updateVolume() {
        return 0;
    }

    private void checkPlayer() {
        mAudioPlayer = AudioPlayerWrapper.getInstance();
    }
}
