// Stand-in for the alpha-video animation player's listener; the player is not available.
package com.ralsadex.ff.component.animation.animplayer.l;

public interface a {
    void onFailed(int errorType, String errorMsg);

    void onVideoComplete();

    boolean onVideoConfigReady(com.ralsadex.ff.component.animation.animplayer.a config);

    void onVideoDestroy();

    void onVideoRender(int frameIndex, com.ralsadex.ff.component.animation.animplayer.a config);

    void onVideoStart();
}
