package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.protocol.BridgeContext;

/**
 * Ends a seek: DPAD seeks are unblocked, a pause asked for during the seek is applied, and the
 * reached position goes to the sender.
 */
public class SeekCompleteListenerImpl implements IPlayer.OnSeekCompleteListener {
    private final AbsPlayerView view;

    public SeekCompleteListenerImpl(AbsPlayerView view) {
        this.view = view;
    }

    public void onSeekComplete(IPlayer player) {
        view.seekCompleted = true;
        if (view.pauseRequested) {
            view.pauseRequested = false;
            view.pause();
        }
        BridgeContext context = BridgeContext.getInstance();
        if (context.bridge != null && view.playInfo != null && !view.playInfo.isAD) {
            context.bridge.seekComplete(view.playInfo.getKey(), player.getCurrentPosition());
        }
        if (view.seekCompleteListener != null) {
            view.seekCompleteListener.onSeekComplete(player);
        }
    }
}
