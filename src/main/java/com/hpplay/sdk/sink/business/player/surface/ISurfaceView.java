package com.hpplay.sdk.sink.business.player.surface;

public interface ISurfaceView {
}
