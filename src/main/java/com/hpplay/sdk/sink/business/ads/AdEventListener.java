package com.hpplay.sdk.sink.business.ads;

import com.hpplay.sdk.sink.business.ads.controller.video.VideoADController;

public interface AdEventListener {
    Object onShow(VideoADController p0);
    Object onStart(VideoADController p0);
    Object onEnd(VideoADController p0, int p1);
    Object onError(VideoADController p0, String p1);
    Object onPatch(VideoADController p0, int p1);
}
