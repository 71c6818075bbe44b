/*
 * Music-style control bar with a seek bar, a play/pause button and optional previous and next
 * buttons, driven by D-pad keys. setSelector is the single place that moves the highlight: it
 * clears every target, then highlights one with a scale animation, glow and selected state. The
 * play button's own selected state shows play or pause, so its highlight is tracked separately in
 * playFocused. handleDpadKey maps arrows to setSelector calls, and the player feeds duration and
 * position through setDuration and setCurrPosition.
 */
package com.ralsadex.tcast.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.common.config.AppConfig;

public class MediaControlView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private int duration;
    /**
     * Highlight of the play button, kept apart from its selected state, which setPlayState uses
     * for play/pause.
     */
    private boolean playFocused;
    /**
     * When false, left and right do nothing, so the highlight cannot reach the hidden buttons.
     */
    private boolean prevNextVisible;

    private TextView beginTimeText;
    private TextView endTimeText;
    private TextView stateText;

    private ScreenSeekBar seekBar;
    private ImageView playButton;
    private ImageView prevButton;
    private ImageView nextButton;
    private AllCellsGlowLayout musicPlayGlow;
    private AllCellsGlowLayout prevGlow;
    private AllCellsGlowLayout nextGlow;

    public MediaControlView(Context context) {
        this(context, null);
    }

    public MediaControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_control_music, this);

        musicPlayGlow = findViewById(R.id.music_play_glow);
        nextGlow = findViewById(R.id.music_next_glow);
        prevGlow = findViewById(R.id.music_prev_glow);

        beginTimeText = findViewById(R.id.player_begin_time);
        endTimeText = findViewById(R.id.player_end_time);
        seekBar = findViewById(R.id.player_seekbar);
        playButton = findViewById(R.id.music_play);
        prevButton = findViewById(R.id.music_play_prev);
        nextButton = findViewById(R.id.music_play_next);
        stateText = findViewById(R.id.music_state);

        // Every progress change updates the begin-time label through onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setPrevNextVisible(boolean visible) {
        if (!visible) {
            prevButton.setVisibility(GONE);
            nextButton.setVisibility(GONE);
        } else {
            prevButton.setVisibility(VISIBLE);
            nextButton.setVisibility(VISIBLE);
        }
        this.prevNextVisible = visible;
    }

    public boolean isNextSelected() {
        return nextButton == null ? false : nextButton.isSelected();
    }

    public boolean isPlayFocused() {
        return playFocused;
    }

    public boolean isPrevSelected() {
        return prevButton == null ? false : prevButton.isSelected();
    }

    public boolean isSeekBarFocused() {
        // True only when the seek bar is highlighted and no button is.
        return seekBar == null ? false : seekBar.isSelected() && !isPlayFocused() && !isPrevSelected() && !isNextSelected();
    }

    public void handleDpadKey(int keyCode) {
        AppLogger.e("MediaControlView", "keyDown===" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up always returns the highlight to the seek bar, from any button.
                setSelector(seekBar);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // go to play button from seekbar
                if (seekBar.isSelected()) {
                    setSelector(playButton);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!prevNextVisible) {
                    break;
                }
                // Left moves next to play and play to prev. It stops at prev, with no wrap-around.
                if (playFocused) {
                    setSelector(prevButton);
                } else if (nextButton.isSelected()) {
                    setSelector(playButton);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!prevNextVisible) {
                    break;
                }
                // Right mirrors left: prev to play, play to next, stopping at next.
                if (playFocused) {
                    setSelector(nextButton);
                } else if (prevButton.isSelected()) {
                    setSelector(playButton);
                }
                break;
        }
    }

    public View getPlayView() {
        return playButton;
    }

    public int getProgress() {
        return seekBar != null ? seekBar.getProgress() : 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.seekBar != null && beginTimeText != null) {
            beginTimeText.setText(this.seekBar.getCurrTimes());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public boolean onSeekKey(int keyCode, KeyEvent event) {
        if (seekBar != null) {
            // The second argument is how long the key has been held, in whole seconds. Pressed at
            // 10000 ms and repeated at 12500 ms gives 2, and anything under one second gives 0.
            seekBar.seekByKey(event.getKeyCode(), (event.getEventTime() - event.getDownTime()) / 1000);
        }
        // Always reports the key as not handled, whatever the seek bar did.
        return false;
    }

    public void resetProgress() {
        // Both labels are reset to the same begin_time string, and the seek bar goes back to zero
        // duration and progress.
        beginTimeText.setText(R.string.begin_time);
        endTimeText.setText(R.string.begin_time);
        duration = 0;
        this.seekBar.setDuration(duration);
        this.seekBar.updateProgress(duration);
    }

    public void setCurrPosition(int _currPosition) {
        if (this.seekBar != null && beginTimeText != null) {
            // Only the seek bar value is clamped at 0; the label formats the value as passed.
            this.seekBar.updateProgress(Math.max(_currPosition, 0));
            this.beginTimeText.setText(AppConfig.formatTime(_currPosition));
        }
    }

    public void setDuration(int _duration) {
        AppLogger.e("MediaControlView", "setDuration===" + _duration);
        this.duration = _duration;
        if (this.seekBar != null && endTimeText != null) {
            // A negative duration becomes 0 on the seek bar, while the field and end label keep
            // the value as passed.
            this.seekBar.setDuration(Math.max(_duration, 0));
            String length = AppConfig.formatTime(duration);
            this.endTimeText.setText(length);
        }
    }

    public void setPlayState(boolean isPlay) {
        AppLogger.e("MediaControlView", "==========playState===" + isPlay);
        if (isPlay) {
            // The selected state here switches the play/pause look, not the focus highlight.
            playButton.setSelected(true);
            stateText.setText(R.string.play);
        } else {
            playButton.setSelected(false);
            stateText.setText(R.string.pause);
        }
    }

    public void setSelector(View view) {
        // All four targets must exist, otherwise nothing changes.
        if (playButton == null || prevButton == null || nextButton == null || seekBar == null) {
            return;
        }
        // Clear every highlight first, so exactly one target is highlighted when this method
        // returns.
        prevButton.setSelected(false);
        nextButton.setSelected(false);
        seekBar.setSelected(false);
        beginTimeText.setSelected(false);
        playButton.setImageResource(R.drawable.selector_music_normal_play);

        musicPlayGlow.setNeedGlowAnim(false);
        prevGlow.setNeedGlowAnim(false);
        nextGlow.setNeedGlowAnim(false);
        stateText.setVisibility(View.INVISIBLE);

        playFocused = false;

        int id = view.getId();
        if (id == R.id.player_seekbar) {
            // Buttons are scaled back to 1 only when needed, which avoids starting a redundant
            // animation.
            if (playButton.getScaleX() != 1.0f) {
                playButton.animate().scaleX(1f).scaleY(1f).start();
            }
            if (nextButton.getScaleX() != 1.0f) {
                nextButton.animate().scaleX(1f).scaleY(1f).start();
            }
            if (prevButton.getScaleX() != 1.0f) {
                prevButton.animate().scaleX(1f).scaleY(1f).start();
            }

            seekBar.setSelected(true);
            beginTimeText.setSelected(true);
        } else if (id == R.id.music_play) {
            if (prevButton.getScaleX() != 1.0f) {
                prevButton.animate().scaleX(1f).scaleY(1f).start();
            }
            if (nextButton.getScaleX() != 1.0f) {
                nextButton.animate().scaleX(1f).scaleY(1f).start();
            }
            if (!playFocused) {
                playFocused = true;
                // The focused play button grows to 1.1 over 150 ms and swaps to the focus image,
                // and the state text is shown only while play is highlighted.
                playButton.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).start();
                playButton.setImageResource(R.drawable.selector_music_focus_play);
                musicPlayGlow.setNeedGlowAnim(true);
                stateText.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.music_play_prev) {
            if (playButton.getScaleX() != 1.0f) {
                playButton.animate().scaleX(1f).scaleY(1f).start();
            }
            if (nextButton.getScaleX() != 1.0f) {
                nextButton.animate().scaleX(1f).scaleY(1f).start();
            }
            // The 1.1 check skips restarting the grow animation when prev is already enlarged.
            if (prevButton.getScaleX() != 1.1f) {
                prevButton.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).start();
            }
            prevButton.setSelected(true);
            prevGlow.setNeedGlowAnim(true);
        } else if (id == R.id.music_play_next) {
            if (playButton.getScaleX() != 1.0f) {
                playButton.animate().scaleX(1f).scaleY(1f).start();
            }
            if (prevButton.getScaleX() != 1.0f) {
                prevButton.animate().scaleX(1f).scaleY(1f).start();
            }
            if (nextButton.getScaleX() != 1.1f) {
                nextButton.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).start();
            }
            nextButton.setSelected(true);
            nextGlow.setNeedGlowAnim(true);
        }
    }
}
