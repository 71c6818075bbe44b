package com.hpplay.sdk.sink.business.ads;

import com.hpplay.sdk.sink.business.ads.controller.BaseADController;

/** What an ad controller tells about its ad: prepared, started, ended (seconds shown), failed, patch time. */
public interface AdEventListener {
    void onADPrepare(BaseADController controller);

    void onADStart(BaseADController controller);

    void onADEnd(BaseADController controller, int duration);

    void onADError(BaseADController controller, String error);

    void onADPatch(BaseADController controller, int duration);
}
