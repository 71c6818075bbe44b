package com.hpplay.sdk.sink.business.multiple;

import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.util.SessionTaskScheduler;

/** The audio is prepared: the timeout is dropped, success reported, and play starts unless paused meanwhile. */
public class PreparedListener implements IPlayer.OnPreparedListener {
    private final MultipleAudioPlayer mOwner;

    public PreparedListener(MultipleAudioPlayer owner) {
        mOwner = owner;
    }

    @Override
    public void onPrepared(IPlayer player) {
        if (mOwner.isStopped) {
            return;
        }
        if (mOwner.sessionTaskScheduler != null) {
            mOwner.sessionTaskScheduler.cancel(SessionTaskScheduler.AUDIO_TIMEOUT_TASK);
        }
        Session.getInstance().mAudioPlayerStatus = 2;
        mOwner.hasStarted = true;
        mOwner.reportSuccess();
        if (!mOwner.paused) {
            mOwner.startByCastControl();
        }
    }
}
