package com.hpplay.sdk.sink.feature;

public interface IWrStateCallback {
    Object onWrStateChange(int p0);
}
