package com.hpplay.sdk.sink.business.ads.bridge.front;

import com.hpplay.sdk.sink.pincode.bean.DataBean;

public interface PatchCallback {
    Object onResult(DataBean p0);
    Object onResult(Object p0);
}
