package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.util.DelayedCastCallback;

/** The audio did not get prepared in time: it fails as a load error. */
public class AudioTimeoutCallback implements DelayedCastCallback, Runnable {
    private final AudioPlayerWrapper mOwner;

    public AudioTimeoutCallback(AudioPlayerWrapper owner) {
        mOwner = owner;
    }

    @Override
    public void run() {
        if (mOwner.isStopped || mOwner.hasStarted || mOwner.playInfo == null) {
            return;
        }
        mOwner.setStopReason(4);
        if (mOwner.playInfo.castType == Bridge.CASTTYPE_URL) {
            mOwner.reportError("100103100");
        } else {
            mOwner.handleStopError("100102100", -1);
        }
    }
}
