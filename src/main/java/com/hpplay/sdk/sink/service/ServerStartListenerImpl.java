package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * NetworkReceiver's view of the server: the IP a server started on is the one later network
 * changes are compared with.
 */
public class ServerStartListenerImpl implements IpCallback {
    private static final String TAG = "NetworkReceiver";
    private final NetworkReceiver owner;

    public ServerStartListenerImpl(NetworkReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(int id, ServerInfo info) {
        if (info != null && info.ip != null) {
            owner.mStartIp = info.ip;
        }
        SinkLog.i(TAG, "server started on " + owner.mStartIp);
    }

    @Override
    public void onIpReady(String ip) {
        owner.mStartIp = ip;
    }

    @Override
    public void onStartFailed(int id, int what, String reason) {
        SinkLog.w(TAG, "server start failed " + what + " " + reason);
    }

    @Override
    public void onStop(int id) {
    }

    @Override
    public void onError(int id, int what, int extra) {
    }

    @Override
    public void onAuthSDK(int id, int status) {
    }

    @Override
    public void onAuthConnect(int id, String code, int timeout) {
    }

    @Override
    public void onCast(int id, CastInfo castInfo) {
    }

    @Override
    public void onConnect(int id, ClientInfo info) {
    }

    @Override
    public void onDisconnect(int id, ClientInfo info) {
    }
}
