package com.hpplay.sdk.sink.feature;

public interface IDingServerCallback {
    Object onServerStart();
    Object onServerStop();
    Object onServerError(int p0, int p1, int p2);
}
