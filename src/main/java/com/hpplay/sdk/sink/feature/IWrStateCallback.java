package com.hpplay.sdk.sink.feature;

public interface IWrStateCallback {
    void onWrStateChange(int state);
}
