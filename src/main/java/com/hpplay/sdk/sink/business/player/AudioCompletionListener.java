package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class AudioCompletionListener implements com.hpplay.sdk.sink.player.IPlayer.OnCompletionListener {
    public AudioCompletionListener(AudioPlayerWrapper p0, OutParameters p1) {
    }
    public void onCompletion(IPlayer p0) {
    }
}
