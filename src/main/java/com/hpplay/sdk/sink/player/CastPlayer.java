package com.hpplay.sdk.sink.player;

import android.content.Context;

import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Plays a cast that is shown outside (mirror audio mode 1) with no surface of its own: the decoder
 * runs so its frames reach the frame callbacks; it starts as soon as it is prepared.
 */
public class CastPlayer {
    private static final String TAG = "CastPlayer";
    private final LelinkPlayer mPlayer;
    private final OutParameters mPlayInfo;

    public CastPlayer(Context context, OutParameters playInfo) {
        mPlayInfo = playInfo;
        mPlayer = new LelinkPlayer(context, playInfo);
    }

    public void start() {
        try {
            mPlayer.setDataSource(mPlayInfo);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return;
        }
        mPlayer.setOnPreparedListener(player -> mPlayer.start());
        mPlayer.prepareAsync();
    }

    public void stop() {
        mPlayer.stop();
        mPlayer.release();
    }
}
