package com.hpplay.sdk.sink.business.ads.controller.video;

/**
 * One countdown tick of a network ad video: the time left (by the player's position, or by the
 * seconds counted when the player gives no duration) goes to the controller, then the next tick
 * follows a second later. A delay-cached video is downloaded once it plays.
 */
public class NetUpdateTask implements java.lang.Runnable {
    private final NetVideoUpdate update;

    public NetUpdateTask(NetVideoUpdate update) {
        this.update = update;
    }

    @Override
    public void run() {
        VideoADController controller = update.controller;
        if (controller == null || update.handler == null) {
            return;
        }
        if (controller.delayCache) {
            controller.delayCache = false;
            controller.downloadVideo();
        }
        int position = update.durationFromPlayer && update.player != null
                ? update.player.getCurrentPosition() : update.playedSeconds * 1000;
        update.playedSeconds++;
        int countdown = update.duration - position;
        controller.updateCountdown(update.duration, countdown);
        if (countdown > 0) {
            update.handler.postDelayed(this, 1000);
        }
    }
}
