package com.hpplay.sdk.sink.cloud;

import com.hpplay.imsdk.OnConnectServerListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/** Once the IM connection is up, the client tells the IM server what this device can do. */
public class ConnectServerListenerImpl implements OnConnectServerListener {
    private final PublicCastClient client;

    public ConnectServerListenerImpl(PublicCastClient client) {
        this.client = client;
    }

    @Override
    public void onConnect(boolean connected) {
        SinkLog.i("IM_PublicCastClient", "im connected " + connected);
        if (connected) {
            client.updateCapability();
        }
    }
}
