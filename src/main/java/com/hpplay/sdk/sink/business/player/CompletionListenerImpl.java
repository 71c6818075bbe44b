package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;

public class CompletionListenerImpl implements com.hpplay.sdk.sink.player.IPlayer.OnCompletionListener {
    public CompletionListenerImpl(AbsPlayerView p0) {
    }
    public void onCompletion(IPlayer p0) {
    }
}
