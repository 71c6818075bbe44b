package com.hpplay.sdk.sink.feature;

public interface ICastRejectCallback {
    Object onCastRejected(CastRejectBean p0);
}
