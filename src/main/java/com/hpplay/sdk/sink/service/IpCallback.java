package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.api.IServerListener;

/**
 * A server listener that also learns the IP the server uses and why a start failed.
 */
public interface IpCallback extends IServerListener {
    default void onIpReady(String ip) {
    }

    void onStartFailed(int id, int what, String reason);
}
