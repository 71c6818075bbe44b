package com.hpplay.sdk.sink.business.multiple;

import android.text.TextUtils;

import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.protocol.OutParameters;

/** The play it was made for has ended: its screen closes and the sender is told it completed. */
public class CompletionListener implements IPlayer.OnCompletionListener {
    private final MultipleAudioPlayer mOwner;
    private final OutParameters mPlayInfo;

    public CompletionListener(MultipleAudioPlayer owner, OutParameters playInfo) {
        mOwner = owner;
        mPlayInfo = playInfo;
    }

    @Override
    public void onCompletion(IPlayer player) {
        if (mOwner.playInfo == null || !TextUtils.equals(mPlayInfo.getKey(), mOwner.playInfo.getKey())) {
            return;
        }
        mOwner.finishMusicController();
        mOwner.stopMusicPlayer(true, false);
    }
}
