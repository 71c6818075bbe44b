package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;

/** Keeps the buffered percentage of the player view and hands it on to its listener. */
public class BufferingListenerImpl implements IPlayer.OnBufferingUpdateListener {
    private final AbsPlayerView view;

    public BufferingListenerImpl(AbsPlayerView view) {
        this.view = view;
    }

    public void onBufferingUpdate(IPlayer player, int percent) {
        view.bufferPercentage = percent;
        if (view.bufferingUpdateListener != null) {
            view.bufferingUpdateListener.onBufferingUpdate(player, percent);
        }
    }
}
