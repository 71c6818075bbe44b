package com.hpplay.sdk.sink.business.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

/** Tip at the top right of the player that the ad was skipped for a VIP; it hides itself after DISPLAY_DURATION. */
public class VipSkipAdView extends BaseToastView {
    public VipSkipAdView(Activity activity) {
        super(activity);
        TextView tip = new TextView(activity);
        tip.setText(Resource.getString("vip_skip_ad"));
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(30));
        int padding = Utils.getRelativeWidth(20);
        tip.setPadding(padding * 2, padding, padding * 2, padding);
        Utils.setBackgroundDrawable(tip, DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(30), "#99000000"));
        addView(tip);
    }

    public void showIn(FrameLayout root) {
        handler.removeCallbacks(hideRunnable);
        animate().cancel();
        setAlpha(1f);
        if (getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
            params.topMargin = params.rightMargin = Utils.getRelativeWidth(40);
            root.addView(this, params);
        }
        bringToFront();
        handler.postDelayed(hideRunnable, DISPLAY_DURATION);
    }
}
