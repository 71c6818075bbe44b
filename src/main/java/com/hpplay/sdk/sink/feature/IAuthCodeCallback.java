package com.hpplay.sdk.sink.feature;

public interface IAuthCodeCallback {
    Object onDismissAuthCode();
    Object onShowAuthCode(String p0, int p1);
}
