/*
 * Plays a combined video ad that always streams from the bean's video URL and reports a patch on
 * countdown ticks once the remaining time falls to a threshold. Callers set that threshold with
 * setRemainingDuration. updateCountdown then compares it with each tick's remaining time, calls
 * makePatch, refreshes the title text, and ends the ad when the remaining time reaches zero.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import android.content.Context;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;

public class CombineVideoADController extends VideoADController {
    /**
     * Compared directly with updateCountdown's remainingDuration, so it uses the same unit. It
     * defaults to zero, which limits patches to the final tick.
     */
    private int mRemainingDuration;
    private Context mContext;

    public CombineVideoADController(Context context) {
        super(context);
        this.mContext = context;
        tag = "AD_CombineVideoADController";
    }

    public void setRemainingDuration(int remainingDuration) {
        mRemainingDuration = remainingDuration;
    }


    @Override
    public void makePatch() {
        SinkLog.i(tag, "makePatch");
        if (listener != null) {
            // Only a positive previous patch time yields an interval. The cast binds before the
            // division, so 2500 ms is reported as 2.
            if (lastPatchTime > 0) {
                long delay = System.currentTimeMillis() - lastPatchTime;
                listener.onADPatch(this, (int) delay / 1000);
                lastPatchTime = System.currentTimeMillis();
            } else {
                listener.onADPatch(this, -1);
            }
        }
    }

    @Override
    protected String getVideoPath() {
        SinkLog.i(tag, "getVideoPath");
        // Without a bean there is no URL, and show reports an error for the null path.
        if (effectiveBean == null) {
            SinkLog.w(tag, "getVideoPath,value is invalid");
            return null;
        }
        // Always creates a network updater, ignoring the cache strategy that the base class
        // applies.
        videoUpdate = new NetVideoUpdate(mContext);
        return effectiveBean.videoUrl;
    }


    @Override
    protected void updateCountdown(int totalDuration, int remainingDuration) {
        SinkLog.i(tag, "updateCountdown  duration:" + totalDuration + " countdown:" + remainingDuration + " mRemainingDuration:" + mRemainingDuration);
        // With no title view the tick is dropped entirely, including the end check below.
        if (titleView == null) {
            return;
        }
        // This is not one-shot: every tick at or below the threshold calls makePatch again.
        if (remainingDuration <= mRemainingDuration) {
            makePatch();
        }
        // Rounds milliseconds to seconds but never shows 0. For example, 400 gives 1 and 2600
        // gives 3.
        int sec = (int) Math.round(remainingDuration / 1000.0);
        if (sec == 0) {
            sec = 1;
        }
        String second = sec + Resource.getString("second");
        setCountdownText(totalDuration, remainingDuration, second);
        if (remainingDuration <= 0) {
            makeEnd();
        }
    }

}
