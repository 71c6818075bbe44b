package com.hpplay.sdk.sink.feature;

public interface IReverseControlListener {
    void onServerStopped();
}
