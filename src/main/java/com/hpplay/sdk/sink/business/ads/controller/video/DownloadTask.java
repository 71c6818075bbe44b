package com.hpplay.sdk.sink.business.ads.controller.video;

import com.hpplay.sdk.sink.util.CastUtils;

/** Stores the playing ad video in the ad cache, so that it plays from there next time. */
public class DownloadTask implements java.lang.Runnable {
    private final VideoADController controller;

    public DownloadTask(VideoADController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.effectiveBean != null) {
            controller.session.getADFileManager().downloadAdVideo(CastUtils.toADInputBean(controller.effectiveBean), 0);
        }
    }
}
