package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.bean.cloud.NetCastUrlBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;

public interface PublicCastListener {
    default Object onConnect(NetCastUserBean p0) {
        return null;
    }
    default Object onUrlBean(NetCastUrlBean p0) {
        return null;
    }
}
