// Stand-in for the HiSight sink engine's media configuration (vendor engine, not rebuilt).
package com.huawei.hisight.hisight.media;

public class MediaConfig {
    private final int width;
    private final int height;
    private final int fps;

    public MediaConfig(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}
