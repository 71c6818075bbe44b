package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.mirror.OnMirrorServerListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/** The cloud mirror server's state, as the public cast client follows it: logged. */
public class MirrorServerListenerImpl implements OnMirrorServerListener {
    private final PublicCastClient client;

    public MirrorServerListenerImpl(PublicCastClient client) {
        this.client = client;
    }

    @Override
    public void onServerError(int error) {
        SinkLog.w("IM_PublicCastClient", "cloud mirror error " + error + " " + client);
    }
}
