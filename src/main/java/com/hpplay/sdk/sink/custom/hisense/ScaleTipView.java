package com.hpplay.sdk.sink.custom.hisense;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.player.rotate.RotatePlayerView;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

/**
 * The zoom tip of a turned mirror: a caliper from 1X to 4X beside a hint. While it shows, up and
 * down zoom the picture one tick (0.2X) at a time; it hides itself after a few seconds.
 */
public class ScaleTipView extends FrameLayout {
    public static final long HIDE_DELAY_MS = 5000;
    private static final int MAX_PROGRESS = 15;
    private final CaliperView caliper;
    private final TextView hint;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public ScaleTipView(Context context) {
        super(context);
        caliper = new CaliperView(context);
        caliper.setProgress(0);
        LayoutParams lp = new LayoutParams(Utils.getRelativeWidth(120), Utils.getRelativeWidth(560));
        lp.leftMargin = Utils.getRelativeWidth(60);
        lp.topMargin = Utils.getRelativeWidth(200);
        addView(caliper, lp);
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(28));
        hint.setText(Resource.getString("scale_tip"));
        LayoutParams hp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hp.leftMargin = Utils.getRelativeWidth(200);
        caliper.setOnProgressPositionChangeListener(new HintPositionListener(this));
        addView(hint, hp);
    }

    /** Puts the hint level with the top of the caliper's bar. */
    static class HintPositionListener implements OnProgressPositionChangeListener {
        private final ScaleTipView owner;

        HintPositionListener(ScaleTipView owner) {
            this.owner = owner;
        }

        @Override
        public void onPositionChanged(int left, int top) {
            owner.hint.setY(owner.caliper.getY() + top);
        }
    }

    /** Shows the tip for HIDE_DELAY_MS from now. */
    public void showTip() {
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, HIDE_DELAY_MS);
    }

    /** Up and down zoom while the tip shows; other keys pass on. */
    public boolean handleKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        if (getVisibility() != VISIBLE || (code != KeyEvent.KEYCODE_DPAD_UP && code != KeyEvent.KEYCODE_DPAD_DOWN)) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int progress = caliper.getProgress() + (code == KeyEvent.KEYCODE_DPAD_UP ? 1 : -1);
            progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
            caliper.setProgress(progress);
            AbsPlayerView player = BusinessManager.getInstance().getPlayerView();
            if (player instanceof RotatePlayerView) {
                ((RotatePlayerView) player).scaleVideo(1 + progress * 0.2f);
            }
            showTip();
        }
        return true;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            handler.removeCallbacks(hideTask);
        }
    }
}
