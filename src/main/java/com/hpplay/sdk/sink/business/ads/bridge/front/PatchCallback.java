package com.hpplay.sdk.sink.business.ads.bridge.front;

import com.hpplay.sdk.sink.bean.ADBean;

/** The ad chosen for the patch, or null. */
public interface PatchCallback {
    void onResult(ADBean.DataBean ad);
}
