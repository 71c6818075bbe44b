package com.hpplay.sdk.sink.business.ads.controller.video;

import com.hpplay.sdk.sink.business.ads.model.AdConfig;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;

public interface VideoUpdater {
    default void release() {
    }
    default void setController(VideoADController p0) {
    }
    default void onVideoPrepared(AbsPlayerView p0, AdConfig p1) {
    }
    default void onVideoStarted(AbsPlayerView p0, AdConfig p1) {
    }
    default void onVideoStopped(AbsPlayerView p0, AdConfig p1) {
    }
}
