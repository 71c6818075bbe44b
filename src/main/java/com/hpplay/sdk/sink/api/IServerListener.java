package com.hpplay.sdk.sink.api;

/**
 * Server events reported to the app: start, stop, errors, authorisation, casts and connections.
 */
public interface IServerListener {
    void onStart(int id, ServerInfo info);

    void onStop(int id);

    void onError(int id, int what, int extra);

    void onAuthSDK(int id, int status);

    void onAuthConnect(int id, String code, int timeout);

    void onCast(int id, CastInfo castInfo);

    void onConnect(int id, ClientInfo info);

    default void onDisconnect(int id, ClientInfo info) {
    }
}
