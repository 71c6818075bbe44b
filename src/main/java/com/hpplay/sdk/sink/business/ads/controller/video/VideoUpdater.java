package com.hpplay.sdk.sink.business.ads.controller.video;

import com.hpplay.sdk.sink.business.ads.model.AdConfig;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;

/** Drives an ad video's countdown from the player's events. */
public interface VideoUpdater {
    void release();

    void setController(VideoADController controller);

    void onVideoPrepared(AbsPlayerView player, AdConfig bean);

    void onVideoStarted(AbsPlayerView player, AdConfig bean);

    void onVideoStopped(AbsPlayerView player, AdConfig bean);
}
