package com.hpplay.sdk.sink.api;

/**
 * A cast as reported to the app's server listener: its key (session), kind (castType 1 push,
 * 2 mirror), media type (101 audio, 102 video, 103 photo), url, title and info type (101 the cast
 * starts playing, 102 it stops).
 */
public class CastInfo {
    public String key;
    public int infoType;
    public int castType;
    public int mimeType;
    public String url;
    public String mediaTitle;
    public boolean handleInside = true;

    @Override
    public String toString() {
        return "CastInfo{key=" + key + ", infoType=" + infoType + ", castType=" + castType
                + ", mimeType=" + mimeType + ", url=" + url + ", mediaTitle=" + mediaTitle + "}";
    }
}
