package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.mirror.OnMirrorServerListener;

public class MirrorServerListenerImpl implements OnMirrorServerListener {
    public MirrorServerListenerImpl(PublicCastClient p0) {
    }
}
