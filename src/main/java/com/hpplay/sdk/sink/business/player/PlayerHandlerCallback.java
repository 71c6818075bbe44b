package com.hpplay.sdk.sink.business.player;

import android.os.Message;

/** The player view's messages: cast timeout, seek end, layout update, seek overlay, play error. */
public class PlayerHandlerCallback implements android.os.Handler.Callback {
    static final int MSG_PLAY_ERROR = 1;
    private final AbsPlayerView view;

    public PlayerHandlerCallback(AbsPlayerView view) {
        this.view = view;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PLAY_ERROR:
                AbsPlayerView.dispatchPlayError(view, msg);
                return true;
            case AbsPlayerView.MSG_OPEN_VIDEO:
                AbsPlayerView.dispatchLoadingTimeout(view);
                return true;
            case AbsPlayerView.MSG_SEEK_END:
                view.onSeekEnd();
                return true;
            case AbsPlayerView.MSG_DISPLAY_UPDATE:
                view.updateDisplaySize();
                return true;
            case AbsPlayerView.MSG_SEEK_HIDE:
                view.seeking = false;
                return true;
            default:
                return false;
        }
    }
}
