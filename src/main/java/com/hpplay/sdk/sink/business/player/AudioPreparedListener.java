package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.util.SessionTaskScheduler;

/** The audio is prepared: the timeout is dropped, success reported, and play starts unless paused meanwhile. */
public class AudioPreparedListener implements IPlayer.OnPreparedListener {
    private final AudioPlayerWrapper mOwner;

    public AudioPreparedListener(AudioPlayerWrapper owner) {
        mOwner = owner;
    }

    @Override
    public void onPrepared(IPlayer player) {
        if (mOwner.isStopped) {
            return;
        }
        SessionTaskScheduler.getInstance().cancel(SessionTaskScheduler.TASK_AUDIO_TIMEOUT);
        Session.getInstance().mAudioPlayerStatus = 2;
        mOwner.hasStarted = true;
        mOwner.reportSuccess();
        if (mOwner.musicController != null && mOwner.playInfo.castType == Bridge.CASTTYPE_URL) {
            mOwner.musicController.setDuration(mOwner.getDuration());
        }
        if (!mOwner.paused) {
            mOwner.resumeByCastControl();
        }
        mOwner.startTimeTick();
    }
}
