package com.hpplay.sdk.sink.protocol;

public interface InteractionStrategy {
    void onServerStopCallBack(int p0, int p1);
}
