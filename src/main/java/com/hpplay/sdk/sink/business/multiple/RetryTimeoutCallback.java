package com.hpplay.sdk.sink.business.multiple;

import com.hpplay.sdk.sink.util.DelayedCastCallback;

/** The audio did not get prepared in time: it fails as a load error. */
public class RetryTimeoutCallback implements DelayedCastCallback, Runnable {
    private final MultipleAudioPlayer mOwner;

    public RetryTimeoutCallback(MultipleAudioPlayer owner) {
        mOwner = owner;
    }

    @Override
    public void run() {
        if (!mOwner.isStopped && !mOwner.hasStarted) {
            mOwner.reportError("100102100");
        }
    }
}
