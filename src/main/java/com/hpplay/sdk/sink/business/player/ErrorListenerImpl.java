package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * A player error goes to the player view's handler, which retries with the other player or, once
 * retries are used up, reports the error and tells the view's error listener.
 */
public class ErrorListenerImpl implements IPlayer.OnErrorListener {
    private final AbsPlayerView view;

    public ErrorListenerImpl(AbsPlayerView view) {
        this.view = view;
    }

    public boolean onError(IPlayer player, int what, int extra) {
        SinkLog.w(AbsPlayerView.logTag, "onError what/extra: " + what + "/" + extra);
        view.currentState = -1;
        view.handler.obtainMessage(PlayerHandlerCallback.MSG_PLAY_ERROR, what, extra).sendToTarget();
        return true;
    }
}
