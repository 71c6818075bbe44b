package com.hpplay.sdk.sink.business.player;

public interface PhotoStateListener {
    void onLoadFailed();
    void onLoadSuccess();
}
