package com.hpplay.sdk.sink.feature;

public interface IMediaPlayerCallback {
    Object onStart(String p0);
    Object onStop(String p0, int p1);
    Object onVideoSizeChange(String p0, PlayInfo p1);
    Object onSeekTo(String p0, int p1, int p2);
}
