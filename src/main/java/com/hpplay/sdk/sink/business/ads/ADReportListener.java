package com.hpplay.sdk.sink.business.ads;

import com.hpplay.sdk.sink.business.ads.controller.BaseADController;

public interface ADReportListener {
    void reportLoad(BaseADController p0);
    void reportSuccess(BaseADController p0);
    void reportEnd(BaseADController p0, int p1);
    void reportError(BaseADController p0, String p1);
}
