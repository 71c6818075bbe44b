/*
 * DrawHandler callback for PlayerController's danmaku drawer. It logs draw events and starts
 * playerController.danmakuDrawer only once the handler reports prepared(), so drawing cannot begin
 * before preparation. Timer updates are ignored.
 */
package com.hpplay.sdk.sink.business.controller;

import com.hpplay.danmaku.controller.DrawHandler;
import com.hpplay.danmaku.danmaku.model.BaseDanmaku;
import com.hpplay.danmaku.danmaku.model.DanmakuTimer;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class DanmakuDrawCallback implements DrawHandler.Callback {
    final PlayerController playerController;

    DanmakuDrawCallback(PlayerController playerController) {
        this.playerController = playerController;
    }

    @Override
    public void danmakuShown(BaseDanmaku baseDanmaku) {
        SinkLog.i("DanmakuController", "danmakuShown");
    }

    @Override
    public void drawingFinished() {
        SinkLog.i("DanmakuController", "drawingFinished");
    }

    @Override
    public void prepared() {
        SinkLog.i("DanmakuController", "prepared");
        playerController.danmakuDrawer.start();
    }

    @Override
    public void updateTimer(DanmakuTimer timer) {
    }
}
