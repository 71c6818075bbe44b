package com.hpplay.sdk.sink.player;

public class CompletionAdapter implements com.hpplay.sdk.sink.player.IPlayer.OnCompletionListener {
    public CompletionAdapter(HappyInnerPlayer p0) {
    }
    public void onCompletion(IPlayer p0) {
    }
}
