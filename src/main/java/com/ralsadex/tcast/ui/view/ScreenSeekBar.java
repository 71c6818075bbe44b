/*
 * Seek bar whose progress and maximum are milliseconds of media time. setDuration() sets the
 * maximum, the key increment and the step that seekByKey() uses. Until a positive duration is set,
 * updateProgress() and seekTo() hold the bar at 0. formatTime() turns a millisecond value into
 * mm:ss, or HH:mm:ss from one hour up.
 */
package com.ralsadex.tcast.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.common.config.AppConfig;
import com.ralsadex.uicompat.TCLSeekBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ScreenSeekBar extends TCLSeekBar {

    private final String TAG = "ScreenSeekBar";
    private int durationMs;
    private int stepMultiplier = 1;

    public ScreenSeekBar(Context context) {
        this(context, null);
    }

    public ScreenSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String formatTime(long timeMs) {
        // The time is formatted as a GMT clock, so the date's hours, minutes and seconds equal the
        // elapsed time. A remainder over 900 ms rounds up to the next second, and the hour part is
        // cut off below one hour. For example, 61950 becomes 62950, formats as 00:01:02 and is
        // returned as 01:02.
        if (timeMs <= 0) return "00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        if (timeMs % 1000 > 900) timeMs += 1000;
        String time = sdf.format(new Date(timeMs));
        return timeMs < 60 * 60 * 1000 ? time.substring(3) : time;
    }

    public void updateProgress(int progress) {
        if (durationMs <= 0) {
            setProgress(0);//总时长为0时需要暂停状态，进度条停在0的位置
            return;
        }
        setProgress(progress);
    }

    /**
     * Moves progress by repeatCount (at least 1) times stepMultiplier, adding for right and
     * subtracting for left, clamped to durationMs and 0. Any other direction leaves progress
     * unchanged. With a positive duration the step is 1000, so progress 5000 with three repeats to
     * the right becomes 8000.
     */
    public void seekByKey(float direction, long repeatCount) {
        if (repeatCount < 1) {
            repeatCount = 1;
        }
        int seekProgress = getProgress();
        if (direction == KeyEvent.KEYCODE_DPAD_RIGHT) {
            seekProgress += repeatCount * stepMultiplier;
            if (seekProgress > durationMs) {
                seekProgress = durationMs;
            }
        } else if (direction == KeyEvent.KEYCODE_DPAD_LEFT) {
            seekProgress -= repeatCount * stepMultiplier;
            if (seekProgress <= 0) {
                seekProgress = 0;
            }
        }
        AppLogger.debug(TAG, "seekProgress: " + seekProgress);

        setProgress(seekProgress);
    }

    public void seekTo(int position) {
        AppLogger.debug(TAG, "currTime: seekTo: " + position);
        if (durationMs <= 0) {
            setProgress(0);
            return;
        }
        setProgress(position);
    }

    public String getCurrTimes() {
        return AppConfig.formatTime(getProgress());
    }

    /**
     * Gives the measured width less 24, or 0 when the bar is 24 pixels wide or narrower; a width
     * of 524 gives 500.
     */
    public float getCurrWidth() {
        return getMeasuredWidth() > 24 ? getMeasuredWidth() - 24 : 0;
    }

    /**
     * A positive duration picks the key increment by length: over an hour 1000, over a minute 100,
     * otherwise 1, so 90000 gives 100. In that case seekByKey() moves 1000 per repeat. A zero or
     * negative duration sets the increment to 0 and the step to 1.
     */
    public void setDuration(int duration) {
        if (duration > 0) {
            if (duration > 3600000) {
                setKeyProgressIncrement(1000);
            } else if (duration > 60000) {
                setKeyProgressIncrement(100);
            } else {
                setKeyProgressIncrement(1);
            }
            stepMultiplier = 1000;
        }else {
            setKeyProgressIncrement(0);
            stepMultiplier = 1;
        }
        this.durationMs = duration;
        setMax(duration);
        AppLogger.debug(TAG, "setDuration: " + durationMs);
    }
}
