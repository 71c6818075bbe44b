package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.bean.cloud.NetCastUrlBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;

/** Told when a sender connects over the IM server and when it pushes a URL. */
public interface PublicCastListener {
    default void onConnect(NetCastUserBean user) {
    }

    default void onUrlBean(NetCastUrlBean bean) {
    }
}
