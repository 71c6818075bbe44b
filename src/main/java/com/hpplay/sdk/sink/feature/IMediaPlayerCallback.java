package com.hpplay.sdk.sink.feature;

public interface IMediaPlayerCallback {
    void onStart(String p0);
    void onStop(String p0, int p1);
    void onVideoSizeChange(String p0, PlayInfo p1);
    void onSeekTo(String p0, int p1, int p2);
}
