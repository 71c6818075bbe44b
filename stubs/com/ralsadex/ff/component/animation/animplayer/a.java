// Stand-in for the alpha-video animation player's config (frame count and frame rate); the player is not available.
package com.ralsadex.ff.component.animation.animplayer;

public class a {
    private final int totalFrames;
    private final int fps;

    public a(int totalFrames, int fps) {
        this.totalFrames = totalFrames;
        this.fps = fps;
    }

    /** Total frames. */
    public int h() {
        return totalFrames;
    }

    /** Frames per second. */
    public int c() {
        return fps;
    }
}
