package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.business.player.surface.ISurfaceListener;
import com.hpplay.sdk.sink.business.player.surface.ISurfaceView;

public class SurfaceListenerImpl implements ISurfaceListener {
    public SurfaceListenerImpl(AbsPlayerView p0) {
    }
    public void surfaceCreated(ISurfaceView p0) {
    }
    public void surfaceDestroyed(ISurfaceView p0) {
    }
}
