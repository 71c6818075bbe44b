package com.hpplay.sdk.sink.business.ads;

import com.hpplay.sdk.sink.business.ads.controller.BaseADController;

public interface ADReportListener {
    void reportLoad(BaseADController controller);
    void reportSuccess(BaseADController controller);
    void reportEnd(BaseADController controller, int duration);
    void reportError(BaseADController controller, String msg);
}
