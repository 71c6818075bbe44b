package com.hpplay.sdk.sink.feature;

public interface ICastRejectCallback {
    void onCastRejected(CastRejectBean bean);
}
