package com.hpplay.sdk.sink.feature;

public interface IDingServerCallback {
    void onServerStart();
    void onServerStop();
    void onServerError(int p0, int p1, int p2);
}
