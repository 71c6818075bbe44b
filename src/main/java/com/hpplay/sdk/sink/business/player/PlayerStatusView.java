package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A player overlay with a centred play/pause status mark that a touch can hit. */
public class PlayerStatusView extends FrameLayout {
    protected final TextView statusView;

    public PlayerStatusView(Context context) {
        super(context);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setBackgroundColor(0x99000000);
        statusView.setTextSize(24);
        statusView.setPadding(24, 12, 24, 12);
        statusView.setVisibility(View.GONE);
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** True when the touch lands on the visible status mark. */
    public boolean isClickPlayerStatusView(MotionEvent event) {
        if (statusView.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        statusView.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }
}
