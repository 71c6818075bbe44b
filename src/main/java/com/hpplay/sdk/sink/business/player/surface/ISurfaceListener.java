package com.hpplay.sdk.sink.business.player.surface;

/**
 * Told when a player surface is created and destroyed.
 */
public interface ISurfaceListener {
    void surfaceCreated(ISurfaceView view);

    void surfaceDestroyed(ISurfaceView view);
}
