/*
 * Tracks a streamed ad video with three handler tasks. A load timeout is armed when the controller
 * is attached, a progress task is posted on prepare and on each start, and a cutoff runs after
 * bean.maxPlayTime seconds. Prepare cancels the timeout, so the timeout only runs if the player
 * does not prepare within 3 seconds. Stop cancels progress and cutoff, and start reposts both,
 * with the cutoff restarting at its full length. release clears all pending tasks.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import android.content.Context;
import android.os.Handler;

import com.hpplay.sdk.sink.business.ads.model.AdConfig;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class NetVideoUpdate implements VideoUpdater {
    private final String tag = "AD_NetVideoUpdate";
    private Context context;
    private Runnable updateTask;
    Handler handler;
    private Runnable loadTimeoutTask;
    private Runnable maxPlayTask;

    int duration;
    VideoADController controller;
    AbsPlayerView player;
    private final int interval = 1000;
    int playedSeconds;
    /**
     * Load timeout in milliseconds, counted from setController.
     */
    private final int timeout = 3 * 1000;

    /**
     * True when duration came from the player, false when it fell back to bean.duration.
     */
    boolean durationFromPlayer = false;

    public NetVideoUpdate(Context context) {
        handler = new Handler();
        updateTask = new NetUpdateTask(this);
        loadTimeoutTask = new LoadTimeoutTask(this);
        maxPlayTask = new MaxPlayTask(this);
        this.context = context;
    }

    @Override
    public void onVideoStarted(AbsPlayerView player, AdConfig bean) {
        // Removing first keeps a single pending cutoff. A resume restarts it at the full
        // maxPlayTime rather than the time left; for example, 30 gives 30000 ms.
        handler.removeCallbacks(maxPlayTask);
        if (bean.maxPlayTime > 0) {
            handler.postDelayed(maxPlayTask, bean.maxPlayTime * 1000);
        }
        // Removing before posting keeps repeated starts from running two progress loops.
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }

    @Override
    public void onVideoStopped(AbsPlayerView player, AdConfig bean) {
        handler.removeCallbacks(maxPlayTask);
        handler.removeCallbacks(updateTask);
    }

    @Override
    public void setController(VideoADController controller) {
        if (handler == null) {
            return;
        }
        this.controller = controller;
        SinkLog.i(tag, "onVideoStartLoad");
        // Cancelled in onVideoPrepared, so it only runs if loading takes longer than 3000 ms.
        handler.postDelayed(loadTimeoutTask, timeout);
    }

    @Override
    public void onVideoPrepared(AbsPlayerView player, AdConfig bean) {
        this.player = player;
        int videoDuration = 0;
        try {
            videoDuration = player.getDuration();
            durationFromPlayer = true;
            SinkLog.i(tag, "onVideoPrepared use player duration");
        } catch (Exception ex) {
            SinkLog.w(tag, ex);
            videoDuration = 0;
        }
        // A thrown exception or a non-positive player value both switch to the server duration and
        // clear the flag.
        if (videoDuration <= 0) {
            durationFromPlayer = false;
            videoDuration = bean.duration;
            SinkLog.i(tag, "onVideoPrepared use server duration");
        }
        duration = videoDuration;
        SinkLog.i(tag, "onVideoPrepared duration: " + videoDuration);
        if (handler != null) {
            // Prepare has arrived, so the load timeout is no longer needed.
            handler.removeCallbacks(loadTimeoutTask);
            handler.post(updateTask);
            // A maxPlayTime of zero or less sets no cutoff.
            if (bean.maxPlayTime > 0) {
                SinkLog.i(tag, "onVideoPrepared maxPlayTime: " + bean.maxPlayTime);
                handler.removeCallbacks(maxPlayTask);
                handler.postDelayed(maxPlayTask, bean.maxPlayTime * 1000);
            }
        }
    }

    @Override
    public void release() {
        if (handler == null) {
            SinkLog.i(tag, "releaseController ignore,already released");
            return;
        }
        SinkLog.i(tag, "releaseController");
        // Cancels everything still pending before the task references are dropped.
        handler.removeCallbacksAndMessages(null);
        updateTask = null;
        loadTimeoutTask = null;
        maxPlayTask = null;
    }

}
