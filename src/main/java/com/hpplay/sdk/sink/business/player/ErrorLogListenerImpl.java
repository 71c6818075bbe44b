package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;

/** Collects the player's error log, which failure reports carry. */
public class ErrorLogListenerImpl implements IPlayer.OnErrorLogListener {
    private final AbsPlayerView view;

    public ErrorLogListenerImpl(AbsPlayerView view) {
        this.view = view;
    }

    public void onErrorLog(IPlayer player, String log) {
        view.errorLog.append(log);
    }
}
