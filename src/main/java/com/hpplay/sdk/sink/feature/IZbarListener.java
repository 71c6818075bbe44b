package com.hpplay.sdk.sink.feature;

public interface IZbarListener {
    void onServerStateChanged(int p0, int p1, float p2);
}
