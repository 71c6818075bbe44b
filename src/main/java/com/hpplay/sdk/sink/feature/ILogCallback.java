package com.hpplay.sdk.sink.feature;

/**
 * Receives each line the SDK logs.
 */
public interface ILogCallback {
    void onLog(String tag, String msg);
}
