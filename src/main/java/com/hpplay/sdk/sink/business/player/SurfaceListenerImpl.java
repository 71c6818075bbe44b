package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.business.player.surface.ISurfaceListener;
import com.hpplay.sdk.sink.business.player.surface.ISurfaceView;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/** Opens the video once the view's surface exists, and drops the player when it goes away. */
public class SurfaceListenerImpl implements ISurfaceListener {
    private final AbsPlayerView view;

    public SurfaceListenerImpl(AbsPlayerView view) {
        this.view = view;
    }

    public void surfaceCreated(ISurfaceView surface) {
        SinkLog.i(AbsPlayerView.logTag, "surfaceCreated player: " + view.player);
        if (view.player == null) {
            AbsPlayerView.dispatchOpenVideo(view);
        }
    }

    public void surfaceDestroyed(ISurfaceView surface) {
        SinkLog.i(AbsPlayerView.logTag, "surfaceDestroyed");
        view.releasePlayer();
    }
}
