/*
 * Controls music playback by combining two objects that checkPlayer re-fetches at the start of
 * every active call. The MusicPlayController from the current PlayController handles pause, start
 * and the pre-seek notice, and the AudioPlayerWrapper singleton handles position, duration and the
 * seek itself. The player state comes from neither object but from Session's mAudioPlayerStatus;
 * the wrapper only decides whether it is read. Rate calls return -1, play info is null, and stop
 * and updateVolume return 0 without acting.
 */
package com.hpplay.sdk.sink.middleware.playercontrol;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.controller.MusicPlayController;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.feature.PlayInfo;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class MusicActiveControl implements IPlayerActiveControl {
    private final String TAG = "MusicActiveControl";
    private MusicPlayController mMusicController = null;
    private AudioPlayerWrapper mAudioPlayer = null;

    @Override
    public int pause() {
        checkPlayer();
        if (mMusicController == null) {
            SinkLog.i(TAG, "pause invalid MusicController");
            return -1;
        }
        // The controller's own result is not inspected, so any reachable controller reports
        // success as 0.
        mMusicController.pause();
        return 0;
    }

    @Override
    public int start() {
        checkPlayer();
        if (mMusicController == null) {
            SinkLog.i(TAG, "start invalid MusicController");
            return -1;
        }
        mMusicController.start();
        return 0;
    }

    @Override
    public int stop() {
        return 0;
    }

    @Override
    public int getPlayerState() {
        checkPlayer();
        if (mAudioPlayer == null) {
            SinkLog.i(TAG, "getPlayerState invalid mAudioPlayer");
            return 0;
        }
        return Session.getInstance().mAudioPlayerStatus;
    }

    @Override
    public int getCurrentPosition() {
        checkPlayer();
        if (mAudioPlayer == null) {
            SinkLog.i(TAG, "getCurrentPosition invalid mAudioPlayer");
            return -1;
        }
        return mAudioPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        checkPlayer();
        if (mAudioPlayer == null) {
            SinkLog.i(TAG, "getDuration invalid mAudioPlayer");
            return -1;
        }
        return mAudioPlayer.getDuration();
    }

    @Override
    public int seekTo(int position) {
        checkPlayer();
        if (mAudioPlayer == null) {
            SinkLog.i(TAG, "seekTo invalid MusicController");
            return -1;
        }
        // The wrapper seek runs before the controller check, so with a wrapper but no controller
        // the seek has already been issued when -1 is returned.
        mAudioPlayer.seekTo(position);
        if (mMusicController == null) {
            return -1;
        }
        mMusicController.preSeek(position);
        return 0;
    }

    @Override
    public float getRate() {
        return -1;
    }

    @Override
    public int setRate(float rate) {
        return -1;
    }

    @Override
    public PlayInfo getPlayInfo() {
        return null;
    }

    @Override
    public int updateVolume() {
        return 0;
    }

    /**
     * The controller and the wrapper are looked up independently, so one can be null while the
     * other is set.
     */
    private void checkPlayer() {
        PlayController controller = BusinessManager.getInstance().getPlayController();
        if (controller == null) {
            mMusicController = null;
        } else {
            mMusicController = controller.getMusicController();
        }
        mAudioPlayer = AudioPlayerWrapper.getInstance();
    }
}
