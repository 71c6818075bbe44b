/*
 * Builds a vertical pause-ad panel: a 1120 by 630 unit RelativeLayout, which callers fill through
 * getContainer, sits above a centered tip row. The tip row holds a text, a 53-unit square icon and
 * a second text, and it starts hidden. show and hide toggle only that tip row, and handleKeyEvent
 * returns false for every key.
 */
package com.hpplay.sdk.sink.business.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;

public class PauseADView extends LinearLayout {
    private Context context;
    private RelativeLayout container;
    private LinearLayout tipLayout;

    /**
     * Unlike BackADView, there is no try/catch here, so an exception thrown while building the
     * views reaches whoever constructs this view.
     */
    public PauseADView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        container = new RelativeLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRelativeWidth(1120), Utils.getRelativeWidth(630));
        addView(container, params);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRelativeWidth(36);
        addView(layout, params);
        // The row is kept as tipLayout so show and hide can toggle all three tip pieces with one
        // visibility call.
        tipLayout = layout;

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(50));
        textView.setTextColor(Color.WHITE);
        textView.setText(Resource.getString("pause_ad_tip_1"));
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(textView, params);

        ImageView backImageView = new ImageView(context);
        params = new LinearLayout.LayoutParams(Utils.getRelativeWidth(53), Utils.getRelativeWidth(53));
        // Equal 20-unit margins on both sides keep the icon evenly spaced between the two text
        // pieces.
        params.leftMargin = params.rightMargin = Utils.getRelativeWidth(20);
        layout.addView(backImageView, params);
        // The icon is fetched from the Resource image key "pause_back" and bound to the ImageView
        // through ImageLoader, not set as a drawable directly.
        ImageLoader.with(context).load(Resource.getImage("pause_back")).into(backImageView);

        // Reusing the variable is harmless, because the first TextView is already attached to the
        // row and stays there.
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(50));
        textView.setTextColor(Color.WHITE);
        textView.setText(Resource.getString("pause_ad_tip_2"));
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(textView, params);

        // GONE means the hidden row takes no space, so the container alone is centered until show
        // is called.
        tipLayout.setVisibility(View.GONE);
    }

    public void show() {
        if (tipLayout != null) {
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (tipLayout != null) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    public RelativeLayout getContainer() {
        return container;
    }

    /**
     * Always returns false, so every key is left for the caller to handle.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        boolean result = false;

        return result;
    }

}
