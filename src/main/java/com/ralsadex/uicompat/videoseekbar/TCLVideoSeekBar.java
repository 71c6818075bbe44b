/*
 * Combines a play/pause view, a seek bar, and current and total time texts from one inflated
 * layout into a single playback control. Callers swap the play/pause background image, set the
 * total time text, and pass the current time with a progress fraction. The current-time text is
 * then moved so that it sits centred over the matching point of the seek bar's track. Getters
 * expose the child views so callers can attach listeners and change them directly.
 */
package com.ralsadex.uicompat.videoseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsadex.uicompat.TCLTextView;

/**
 * 播放控件：播放暂停、时间、进度条等
 * @CodesDesc SeekBar，Button，TextView
 * @Meta <h2>组件的ID</h2>
 *  playPause_id  : view_element_video_seekbar_play_pause
 *  progressTime_id: tv_element_video_seekbar_progress_time
 *  totalTime_id: tv_element_video_seekbar_total_time
 *  seekBar_id: seekbar_element_video_seekbar
 */
public class TCLVideoSeekBar extends RelativeLayout {
    /**
     * Kept for resource lookups in later calls; the public methods check it for null before using
     * it.
     */
    private Context context;
    private View viewPlayPause;
    private TCLTextView progressTimeTextView;
    private SeekBar seekBar;
    private TCLTextView totalTimeTextView;

    public TCLVideoSeekBar(Context context) {
        super(context);
        initViews(context,null);
    }
    public TCLVideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context,attrs);
    }
    public TCLVideoSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context,attrs);
    }

    private void initViews(Context c, AttributeSet attrs) {
        this.context=c;
        LayoutInflater inflater = LayoutInflater.from(c);
        // With attachToRoot set, the returned view is this layout, so the lookups below search the
        // children just added.
        View view = inflater.inflate(R.layout.element_layout_video_seekbar, this, true);

        // 初始化控件
        viewPlayPause = view.findViewById(R.id.view_element_video_seekbar_play_pause);
        progressTimeTextView = (TCLTextView) view.findViewById(R.id.tv_element_video_seekbar_progress_time);
        totalTimeTextView = (TCLTextView) view.findViewById(R.id.tv_element_video_seekbar_total_time);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar_element_video_seekbar);

    }
    /**
     * 显示播放按钮
     */
    public void showPlayButton() {
        if (context != null && viewPlayPause != null) {
            viewPlayPause.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.element_ic_tcl_video_seekbar_img_play));
        }

    }
    /**
     * 显示暂停按钮
     */
    public void showPauseButton() {
        if (context != null && viewPlayPause != null) {
            viewPlayPause.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.element_ic_tcl_video_seekbar_img_pause));
        }
    }
    /**
     * 更新当前时间和进度
     */
    public void updateProgressTime(CharSequence currentTimeInfo, final float progress) {
        // A null time string leaves both the text and its position unchanged.
        if (context != null && currentTimeInfo != null && progressTimeTextView != null) {
            progressTimeTextView.setText(currentTimeInfo);
            // 设置时间的位置
            progressTimeTextView.post(new Runnable() {
                @Override
                public void run() {
                    // Both dimensions are read from resources on every update.
                    final float progressTimeTextWidth = context.getResources().getDimension(R.dimen.element_tcl_video_seekbar_progress_time_text_width);
                    final float seekBarPaddingLeftOrRight = context.getResources().getDimension(R.dimen.element_tcl_video_seekbar_seekbar_padding_left_or_right);
                    // The track is the measured width minus the padding on both sides. For
                    // example, width 500, padding 20 and progress 0.5 give 0.5 × 460 = 230 pixels
                    // from the track start.
                    float curPointX=progress*(seekBar.getMeasuredWidth()-2*seekBarPaddingLeftOrRight);
                    // Progress at or below 0 pins the text to the track start. With a seek bar x
                    // of 100, text width 80 and padding 20, the text x is 100 - (40 - 20) = 80,
                    // which centres the text on x 120.
                    if (progress <= 0) {
                        progressTimeTextView.setX(seekBar.getX() - (progressTimeTextWidth / 2 - seekBarPaddingLeftOrRight));
                    } else if (progress >= 1) {
                        // Progress at or above 1 pins the text to the track end, so values outside
                        // 0..1 never move it past the track.
                        progressTimeTextView.setX (seekBar.getX() - (progressTimeTextWidth / 2 - seekBarPaddingLeftOrRight) + (seekBar.getMeasuredWidth() - 2 * seekBarPaddingLeftOrRight));
                    }
                    else {
                        // In the middle case the offset from the start is added, so the earlier
                        // example with progress 0.5 gives 80 + 230 = 310.
                        progressTimeTextView.setX (seekBar.getX() - (progressTimeTextWidth / 2 - seekBarPaddingLeftOrRight) + curPointX);
                    }
                }
            });
        }
    }
    /**
     * 得到播放的当前位置
     */
    public TCLTextView getProgressTimeTextView() {
        if (progressTimeTextView != null) {
            return progressTimeTextView;
        }
        return null;
    }

    /**
     * 获取seekBar
     */
    public SeekBar getSeekBar() {
        if (seekBar != null) {
            return seekBar;
        }
        return null;
    }
    /**
     * 得到播放的总时间
     */
    public TCLTextView getTotalTimeTextView() {
        if (totalTimeTextView != null) {
            return totalTimeTextView;
        }
        return null;
    }
    /**
     * 返回控制播放或者暂停的图标
     */
    public View getViewPlayPause() {
        if (viewPlayPause != null) {
            return viewPlayPause;
        }
        return null;
    }
    /**
     * 设置播放的总时间
     */
    public void setTotalTimeText(CharSequence totalTimeInfo) {
        // A null total time is ignored, so the previous text stays.
        if (totalTimeInfo != null && totalTimeTextView != null) {
            totalTimeTextView.setText(totalTimeInfo);
        }
    }
}
