package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hpplay.sdk.sink.util.Resource;

import java.util.Locale;

/**
 * The on-screen controller of a video (attachPlayer) or music (setMediaPlayer) play: progress bar
 * with position/duration, a seek preview, and the play/pause mark.
 */
public class MediaControllerView extends PlayerStatusView implements TouchStatusController {
    /** How the controller is fitted to the screen; 2 lets BusinessEntity show its cover. */
    public static int adaptation;
    private final ProgressBar progressBar;
    private final TextView timeView;
    private AbsPlayerView playerView;
    private BasePlayer mediaPlayer;
    private int progress;
    /** Position the seek preview shows, -1 when no seek is going on. */
    private int seekPosition = -1;
    /** Reads the video's position back once a second while it plays (music's controller sets it). */
    private final Runnable follow = new Runnable() {
        @Override
        public void run() {
            updateState();
        }
    };

    public MediaControllerView(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        bar.setPadding(32, 16, 32, 16);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.addView(progressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setPadding(24, 0, 0, 0);
        bar.addView(timeView);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void attachPlayer(AbsPlayerView view) {
        playerView = view;
        updateState();
    }

    public void setMediaPlayer(BasePlayer player) {
        mediaPlayer = player;
        updateState();
    }

    private int duration() {
        if (playerView != null) {
            return playerView.getDuration();
        }
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    private int currentPosition() {
        if (playerView != null) {
            return playerView.getCurrentPosition();
        }
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    private boolean playing() {
        if (playerView != null) {
            return playerView.isPlaying();
        }
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Where a step seek starts from: the preview while seeking, else the play position. */
    public int getPosition() {
        return seekPosition >= 0 ? seekPosition : currentPosition();
    }

    public int getProgress() {
        return progress;
    }

    public int getSeekPosition() {
        return getPosition();
    }

    public void setProgress(int position) {
        progress = position;
        render();
    }

    /** Moves the seek preview only; the player seeks at setSeekEnd. */
    public void setSeekPosition(int position) {
        seekPosition = position;
        render();
    }

    public void updateSeekPosition(int position) {
        setSeekPosition(position);
    }

    /** Opens the seek preview at the given position, or at the play position for -1. */
    public void showSeekOverlay(int position) {
        setVisibility(View.VISIBLE);
        setSeekPosition(position >= 0 ? position : currentPosition());
    }

    public void startSeek(int position) {
        showSeekOverlay(position);
    }

    /** Ends the seek: the player goes to the target (nothing for 0 or less) and the preview closes. */
    public void setSeekEnd(int position) {
        seekPosition = -1;
        if (position > 0) {
            if (playerView != null) {
                playerView.seekTo(position);
            } else if (mediaPlayer != null) {
                mediaPlayer.seekTo(position);
            }
            progress = position;
        }
        render();
    }

    public void endSeek(int position) {
        setSeekEnd(position);
    }

    public void onDurationReady() {
        render();
    }

    public void onPrepared() {
        setVisibility(View.VISIBLE);
        updateState();
    }

    public void showPlaying() {
        statusView.setText(Resource.getString("player_playing"));
        statusView.setVisibility(View.GONE);
        render();
        removeCallbacks(follow);
        if (playerView != null) {
            postDelayed(follow, 1000);
        }
    }

    public void showPaused() {
        statusView.setText(Resource.getString("player_paused"));
        statusView.setVisibility(View.VISIBLE);
        removeCallbacks(follow);
        // The held position, not the one read when the controller last updated.
        if (seekPosition < 0) {
            progress = currentPosition();
        }
        render();
    }

    public void onPlayerPause() {
        showPaused();
    }

    public void onPlayerResume() {
        showPlaying();
    }

    /** Reads position and play state back from the player. */
    public void updateState() {
        if (seekPosition < 0) {
            progress = currentPosition();
        }
        if (playing()) {
            showPlaying();
        } else if (playerView != null || mediaPlayer != null) {
            showPaused();
        } else {
            render();
        }
    }

    /** The bar spans the view, so a new video size only needs a new layout pass. */
    public void onVideoSizeChanged(int width, int height) {
        requestLayout();
    }

    public void updateVideoSize(int width, int height) {
        onVideoSizeChanged(width, height);
    }

    public void clear() {
        progress = 0;
        seekPosition = -1;
        statusView.setVisibility(View.GONE);
        removeCallbacks(follow);
        render();
    }

    public void finish() {
        clear();
        playerView = null;
        mediaPlayer = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(follow);
    }

    @Override
    public void hideStatusView() {
        statusView.setVisibility(View.GONE);
    }

    /** A tap on the status mark toggles play and pause. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickPlayerStatusView(event)) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (playerView != null) {
                if (playerView.isPlaying()) playerView.pause(); else playerView.start();
            } else if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) mediaPlayer.pause(); else mediaPlayer.start();
            }
            updateState();
        }
        return true;
    }

    private void render() {
        int duration = Math.max(duration(), 0);
        int shown = seekPosition >= 0 ? seekPosition : progress;
        progressBar.setMax(duration);
        progressBar.setProgress(Math.min(shown, duration));
        timeView.setText(format(shown) + " / " + format(duration));
    }

    private static String format(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
