package com.hpplay.sdk.sink.ad;

import com.hpplay.sdk.sink.bean.ADBean;

/** Told by the SDK when an ad starts and stops in the host's container (type -1: no ad). */
public interface IADStatusCallback {
    void onStart(ADBean ad);

    void onStop(ADBean ad);
}
