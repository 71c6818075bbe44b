package com.hpplay.sdk.sink.cloud;

import com.hpplay.imsdk.OnReceiveMessageListener;

public class ReceiveMessageListenerImpl implements OnReceiveMessageListener {
    public ReceiveMessageListenerImpl(PublicCastClient p0) {
    }
}
