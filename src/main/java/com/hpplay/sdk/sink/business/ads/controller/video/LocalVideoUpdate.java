/*
 * Drives a cached local ad video. When the player is prepared, it records the video length and
 * posts a tick task on its handler. Start and stop callbacks do nothing here. release cancels
 * every pending task and drops the handler, after which a late prepare posts nothing.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import android.content.Context;
import android.os.Handler;

import com.hpplay.sdk.sink.business.ads.model.AdConfig;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class LocalVideoUpdate implements VideoUpdater {
    private final String tag = "AD_LocalVideoUpdate";
    /**
     * Package-visible, and the tick task is handed this instance. Both fields start at the same
     * prepared length.
     */
    int totalDuration;
    int duration;
    private Runnable tickTask;

    VideoADController controller;
    AbsPlayerView player;
    Handler handler;

    private final int interval = 1000;


    public LocalVideoUpdate(Context context) {
        // Handler() binds to the calling thread's looper, so this must be constructed on a thread
        // that has one.
        handler = new Handler();
        tickTask = new LocalUpdateTask(this);
    }

    @Override
    public void setController(VideoADController controller) {
        this.controller = controller;
    }

    @Override
    public void onVideoStarted(AbsPlayerView player, AdConfig bean) {

    }

    @Override
    public void onVideoStopped(AbsPlayerView player, AdConfig bean) {

    }

    @Override
    public void onVideoPrepared(AbsPlayerView player, AdConfig bean) {
        this.player = player;
        // The player's duration wins. An exception or a value of zero or less falls back to
        // bean.duration; for example, player 0 uses the server value.
        int videoDuration = 0;
        try {
            videoDuration = player.getDuration();
            SinkLog.i(tag, "onVideoPrepared use player duration");
        } catch (Exception e) {
            SinkLog.w(tag, e);
            videoDuration = 0;
        }
        if (videoDuration <= 0) {
            videoDuration = bean.duration;
            SinkLog.i(tag, "onVideoPrepared use server duration");
        }
        duration = videoDuration;
        totalDuration = videoDuration;

        SinkLog.i(tag, "onVideoPrepared duration: " + videoDuration);
        // The handler is null after release, so a prepare that arrives late schedules nothing.
        if (handler != null) {
            handler.post(tickTask);
        }
    }

    @Override
    public void release() {
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // the tick task.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


}
