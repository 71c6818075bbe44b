package com.hpplay.sdk.sink.ad;

import com.hpplay.sdk.sink.bean.ADBean;

public interface IADStatusCallback {
    Object onStart(ADBean p0);
    Object onStop(ADBean p0);
}
