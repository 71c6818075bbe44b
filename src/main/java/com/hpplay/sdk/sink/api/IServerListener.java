package com.hpplay.sdk.sink.api;

/**
 * Server events reported to the app: start, stop, errors, casts and connections.
 */
public interface IServerListener {
    void onError(int id, int what, int extra);
}
