package com.hpplay.sdk.sink.business.view;

public interface LoadErrorListener {
    void onError();
}
