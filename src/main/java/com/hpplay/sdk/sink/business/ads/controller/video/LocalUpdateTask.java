package com.hpplay.sdk.sink.business.ads.controller.video;

/** One countdown tick of a cached ad video, by the player's position; repeats every second. */
public class LocalUpdateTask implements java.lang.Runnable {
    private final LocalVideoUpdate update;

    public LocalUpdateTask(LocalVideoUpdate update) {
        this.update = update;
    }

    @Override
    public void run() {
        if (update.controller == null || update.handler == null) {
            return;
        }
        int position = update.player != null ? update.player.getCurrentPosition() : update.totalDuration - update.duration;
        update.duration = update.totalDuration - position;
        update.controller.updateCountdown(update.totalDuration, update.duration);
        if (update.duration > 0) {
            update.handler.postDelayed(this, 1000);
        }
    }
}
