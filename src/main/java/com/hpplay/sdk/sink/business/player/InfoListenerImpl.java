package com.hpplay.sdk.sink.business.player;

import android.media.MediaPlayer;

import com.hpplay.sdk.sink.player.IPlayer;

/** Tracks buffering (701/702) on the player view and hands every info on to its listener. */
public class InfoListenerImpl implements IPlayer.OnInfoListener {
    private final AbsPlayerView view;

    public InfoListenerImpl(AbsPlayerView view) {
        this.view = view;
    }

    public boolean onInfo(IPlayer player, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            view.buffering = true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            view.buffering = false;
        }
        if (view.mediaController != null) {
            view.mediaController.updateState();
        }
        return view.infoListener != null && view.infoListener.onInfo(player, what, extra);
    }
}
