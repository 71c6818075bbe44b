package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.ServerInfo;

public class ServerStartListenerImpl implements IpCallback {
    public ServerStartListenerImpl(NetworkReceiver p0) {
    }
    public void onStop(int p0) {
    }
    public void onAuthSDK(int p0, int p1) {
    }
    public void onCast(int p0, CastInfo p1) {
    }
    public void onConnect(int p0, ClientInfo p1) {
    }
    public void onDisconnect(int p0, ClientInfo p1) {
    }
    public void onStart(int p0, ServerInfo p1) {
    }
    public void onAuthConnect(int p0, String p1, int p2) {
    }
    public void onError(int p0, int p1, int p2) {
    }
    public Object onStartFailed(int p0, int p1, String p2) {
        return null;
    }
}
