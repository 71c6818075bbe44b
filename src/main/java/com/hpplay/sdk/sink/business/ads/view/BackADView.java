/*
 * Builds a vertical ad panel with a fixed-size RelativeLayout on top, which callers fill through
 * getContainer, and below it a horizontal row holding an exit button and a see-more button. The
 * button row starts hidden. Callers reveal or hide it with showButtons and hideButtons, and can
 * put focus on the exit button with requestExitFocus. Both buttons share one focus listener and
 * one background drawable, and focus wraps between them in both directions. If building the views
 * fails, the error is only logged, so the public methods check their fields for null first.
 */
package com.hpplay.sdk.sink.business.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

public class BackADView extends LinearLayout {
    private Context context;
    private RelativeLayout container;
    private LinearLayout buttonLayout;
    private Button exitButton, seeMoreButton;
    Drawable buttonBackground = null;
    Drawable focusBackground = null;
    /**
     * A single listener instance, built with this view, is attached to both buttons, so both
     * buttons' focus changes arrive at the same object.
     */
    private OnFocusChangeListener focusListener = new ButtonFocusListener(this);

    public BackADView(Context context) {
        super(context);
        this.context = context;
        // Any exception from initView is logged under "BADView" instead of thrown, so the view can
        // be returned partly built with some fields still null.
        try {
            initView();
        } catch (Exception e) {
            SinkLog.w("BADView", e);
        }

    }

    private void initView() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        container = new RelativeLayout(context);
        // The content box is sized from the pair 1120 by 630, a 16:9 pair, with both values passed
        // through getRelativeWidth; the button row sits a further 36 units below it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRelativeWidth(1120), Utils.getRelativeWidth(630));
        addView(container, params);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRelativeWidth(36);
        addView(layout, params);
        buttonLayout = layout;

        Button exitButton = new Button(context);
        exitButton.setFocusable(true);
        exitButton.setFocusableInTouchMode(true);
        exitButton.setText(Resource.getString("exit"));
        exitButton.setId(Utils.generateViewId());
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(36));
        exitButton.setTextColor(Color.WHITE);
        params = new LinearLayout.LayoutParams(Utils.getRelativeWidth(264), Utils.getRelativeWidth(94));
        this.exitButton = exitButton;
        layout.addView(exitButton, params);

        Button seeMoreButton = new Button(context);
        seeMoreButton.setId(Utils.generateViewId());
        seeMoreButton.setFocusable(true);
        seeMoreButton.setFocusableInTouchMode(true);
        seeMoreButton.setText(Resource.getString("see_more"));
        seeMoreButton.setId(Utils.generateViewId());
        seeMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(36));
        seeMoreButton.setTextColor(Color.WHITE);
        params = new LinearLayout.LayoutParams(Utils.getRelativeWidth(264), Utils.getRelativeWidth(94));
        params.leftMargin = Utils.getRelativeWidth(81);
        this.seeMoreButton = seeMoreButton;
        layout.addView(seeMoreButton, params);

        // Left and right both point to the other button, so a D-pad press in either direction
        // moves focus from exit to see-more or back, and focus stays inside the row.
        exitButton.setNextFocusRightId(seeMoreButton.getId());
        exitButton.setNextFocusLeftId(seeMoreButton.getId());
        seeMoreButton.setNextFocusRightId(exitButton.getId());
        seeMoreButton.setNextFocusLeftId(exitButton.getId());
        exitButton.setOnFocusChangeListener(focusListener);
        seeMoreButton.setOnFocusChangeListener(focusListener);

        // One rounded drawable with radius 48 units in #2e3349 is created, and the same object is
        // set on both buttons; the cast assumes createRoundedDrawable returns a GradientDrawable,
        // and a ClassCastException here would land in the constructor's catch.
        buttonBackground = DrawableUtils.createRoundedDrawable(Utils.getRelativeWidth(48),
                Color.parseColor("#2e3349"));
        GradientDrawable buttonNormalDrawable = (GradientDrawable) buttonBackground;

        Utils.setBackgroundDrawable(exitButton, buttonNormalDrawable);
        Utils.setBackgroundDrawable(seeMoreButton, buttonBackground);

        // GONE rather than INVISIBLE, so the hidden row takes no space and the container is
        // centered on its own until showButtons is called.
        buttonLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing when initView failed before the exit button was assigned.
     */
    public void requestExitFocus() {
        if (exitButton != null) {
            exitButton.requestFocus();
        }
    }

    public void showButtons() {
        if (buttonLayout != null) {
            buttonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideButtons() {
        if (buttonLayout != null) {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public Button getSeeMoreButton() {
        return seeMoreButton;
    }

    public Button getExitButton() {
        return exitButton;
    }

    /**
     * Returns false for every event, so this view handles no keys and callers must handle them
     * elsewhere.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        boolean result = false;

        return result;
    }
}
