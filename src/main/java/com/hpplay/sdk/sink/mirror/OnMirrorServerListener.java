package com.hpplay.sdk.sink.mirror;

public interface OnMirrorServerListener {
    default void onServerStart() {
    }
    default void onServerStop() {
    }
    default void onServerError(int errorCode) {
    }
}
