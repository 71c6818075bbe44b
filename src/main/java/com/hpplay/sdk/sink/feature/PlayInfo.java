package com.hpplay.sdk.sink.feature;

/**
 * What is playing, as the outside player control reports it.
 */
public class PlayInfo {
    public String key;
    public String url;
    public String mediaTitle;
    public int protocol;
    public int duration;
    public int width;
    public int height;
    public String videoCodec;

    @Override
    public String toString() {
        return "PlayInfo{key=" + key + ", url=" + url + ", mediaTitle=" + mediaTitle + ", protocol=" + protocol
                + ", duration=" + duration + ", " + width + "x" + height + ", videoCodec=" + videoCodec + "}";
    }
}
