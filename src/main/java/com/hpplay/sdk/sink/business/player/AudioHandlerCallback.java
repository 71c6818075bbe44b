package com.hpplay.sdk.sink.business.player;

import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.protocol.OutParameters;

/** The audio wrapper's messages on the main looper. */
public class AudioHandlerCallback implements android.os.Handler.Callback {
    private final AudioPlayerWrapper mOwner;

    public AudioHandlerCallback(AudioPlayerWrapper owner) {
        mOwner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == mOwner.MSG_FINISH) {
            // finishes the music screen only if no newer play took it over
            if (mOwner.playInfo == null || TextUtils.equals((String) msg.obj, mOwner.playInfo.getKey())) {
                BusinessManager.getInstance().finishMusicController();
            }
        } else if (msg.what == mOwner.MSG_START_DELAYED) {
            mOwner.startMusicPlayer((OutParameters) msg.obj, true);
        } else if (msg.what == mOwner.MSG_START_MUSIC) {
            mOwner.startPlayer((OutParameters) msg.obj, msg.arg1 == 1);
        } else if (msg.what == mOwner.MSG_TIME_TICK) {
            mOwner.reportPlaying();
            mOwner.startTimeTick();
        } else {
            return false;
        }
        return true;
    }
}
