package com.hpplay.sdk.sink.feature;

public interface IAuthCodeCallback {
    void onDismissAuthCode();
    void onShowAuthCode(String p0, int p1);
}
