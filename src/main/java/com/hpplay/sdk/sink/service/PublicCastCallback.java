package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.cloud.PublicCastListener;
import com.hpplay.sdk.sink.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.protocol.Bridge;

/**
 * ServerBusiness's listener on the public cast client: a phone that connects over the cloud is
 * taken as a net-cast (preempt type 100) connection, as Dispatcher does for its casts.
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
}
