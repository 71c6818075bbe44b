package com.hpplay.sdk.sink.proxy;

public interface LoadListener {
    void onLoad(boolean isSuccess);
}
