package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/** The end of the media: the view leaves playback state and tells its completion listener. */
public class CompletionListenerImpl implements IPlayer.OnCompletionListener {
    private final AbsPlayerView view;

    public CompletionListenerImpl(AbsPlayerView view) {
        this.view = view;
    }

    public void onCompletion(IPlayer player) {
        SinkLog.i(AbsPlayerView.logTag, "onCompletion");
        view.currentState = 5;
        view.handler.removeMessages(AbsPlayerView.MSG_OPEN_VIDEO);
        if (view.mediaController != null) {
            view.mediaController.clear();
        }
        if (view.positionReader != null) {
            view.positionReader.onPlayStopped();
        }
        if (view.completionListener != null) {
            view.completionListener.onCompletion(player);
        }
    }
}
