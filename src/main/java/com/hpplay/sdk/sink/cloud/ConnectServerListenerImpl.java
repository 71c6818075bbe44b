package com.hpplay.sdk.sink.cloud;

import com.hpplay.imsdk.OnConnectServerListener;

public class ConnectServerListenerImpl implements OnConnectServerListener {
    public ConnectServerListenerImpl(PublicCastClient p0) {
    }
}
