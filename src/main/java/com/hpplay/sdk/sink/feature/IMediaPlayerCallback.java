package com.hpplay.sdk.sink.feature;

public interface IMediaPlayerCallback {
    void onStart(String key);
    void onStop(String key, int position);
    void onVideoSizeChange(String key, PlayInfo info);
    void onSeekTo(String key, int from, int to);
}
