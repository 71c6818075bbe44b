package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.bean.cloud.NetCastUrlBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.cloud.PublicCastListener;
import com.hpplay.sdk.sink.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * ServerBusiness's listener on the public cast client: a phone that connects over the cloud is
 * taken as a net-cast (preempt type 100) connection, as Dispatcher does for its casts; a URL it
 * pushes is a net-cast URL cast for the Dispatcher (the media type is completed from the URL there).
 */
public class PublicCastCallback implements PublicCastListener {
    private final ServerBusiness owner;

    public PublicCastCallback(ServerBusiness owner) {
        this.owner = owner;
    }

    @Override
    public void onConnect(NetCastUserBean user) {
        PreemptBean bean = new PreemptBean(100, Bridge.DEVICE_UNKNOWN);
        bean.name = user.sname;
        bean.mac = user.mac;
        bean.setUid(user.suid);
        PreemptProcessor.getInstance(owner.context).connectNet(bean, user);
    }

    @Override
    public void onUrlBean(NetCastUrlBean bean) {
        OutParameters playInfo = new OutParameters();
        playInfo.what = Bridge.WHAT_SERVER_CAST;
        playInfo.protocol = Bridge.PROTOCOL_NET_CAST;
        playInfo.castType = Bridge.CASTTYPE_URL;
        playInfo.mimeType = Bridge.MIMETYPE_UNKNOWN;
        playInfo.url = bean.uri;
        playInfo.sessionID = bean.sid;
        playInfo.realSessionID = bean.sid;
        playInfo.sourceUid = bean.suid;
        playInfo.sourceDeviceName = bean.sname;
        playInfo.sourceMac = bean.mac;
        owner.dispatcher.startCast(playInfo);
    }
}
