package com.ralsadex.multiscreeninteractiontv.UI.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.ralsadex.multiscreeninteractiontv.Utils.DateUtils;
import com.ralsadex.uicompat.videoseekbar.TCLVideoSeekBar;

/**
 * The player's control bar: play/pause state, the seek bar with the current and total time.
 * Progress is in seconds.
 */
public class TCLPlayerControlView extends FrameLayout {
    private final TCLVideoSeekBar videoSeekBar;

    public TCLPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoSeekBar = new TCLVideoSeekBar(context);
        addView(videoSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // the time label follows the seek position however the progress is set
        getPlaySeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showProgressTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void showProgressTime(int seconds) {
        SeekBar seekBar = getPlaySeekBar();
        videoSeekBar.updateProgressTime(DateUtils.stringForTime(seconds * 1000L),
                seekBar.getMax() > 0 ? (float) seconds / seekBar.getMax() : 0f);
    }

    public SeekBar getPlaySeekBar() {
        return videoSeekBar.getSeekBar();
    }

    public boolean isShowControl() {
        return getVisibility() == View.VISIBLE;
    }

    public void showControl() {
        setVisibility(View.VISIBLE);
        videoSeekBar.getProgressTimeTextView().setVisibility(View.VISIBLE);
    }

    public void disMissControl() {
        setVisibility(View.GONE);
    }

    /** Hides the time label that follows the seek position. */
    public void dismissPlayerSelectTime() {
        videoSeekBar.getProgressTimeTextView().setVisibility(View.INVISIBLE);
    }

    public TCLPlayerControlView setPlayerStatus(boolean playing) {
        if (playing) {
            videoSeekBar.showPauseButton();
        } else {
            videoSeekBar.showPlayButton();
        }
        return this;
    }

    public TCLPlayerControlView setMaxprogress(int seconds) {
        getPlaySeekBar().setMax(seconds);
        return this;
    }

    public TCLPlayerControlView setCurrrogress(int seconds) {
        getPlaySeekBar().setProgress(seconds);
        showProgressTime(seconds);
        return this;
    }

    public TCLPlayerControlView setEndTime(String endTime) {
        videoSeekBar.setTotalTimeText(endTime);
        return this;
    }
}
