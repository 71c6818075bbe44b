/*
 * Abstract base for menu panels laid out in a RelativeLayout. Subclasses supply key handling,
 * selection, show/hide, refresh, menu type and release; this class supplies shared geometry and
 * animation helpers. Each helper builds a ViewAnimator that starts from the view's current scale,
 * alpha or X and runs to the requested value, so a new call continues from wherever the last
 * animation left the view. All three constructors compute the same three offsets, so every
 * construction path gives identical geometry.
 */
package com.hpplay.sdk.sink.business.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.view.MenuListener;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.anim.ViewAnimator;

public abstract class AbsMenuController extends RelativeLayout {
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    public static final int MENU_MAIN = 1;
    public static final int MENU_MIRACASTING = 2;
    public static final int MENU_FOUR_SCREEN_INTERACTION = 3;
    public static final int MENU_AIRPLAY_MIRROR = 4;
    public static final int MENU_5 = 5;
    public static final int MENU_BLUETOOTH_MIRROR = 6;
    public static final int MENU_7 = 7;
    public static final int MENU_100 = 100;
    public static final int MENU_PAY_QRCODE = 101;
    public static final int MENU_WIRED_MIRROR = 102;
    public static final int MENU_103 = 103;
    public static final int MENU_104 = 104;
    public static final int MENU_ROKU_MODE = 105;
    public static final int MENU_IQIYI_MYLIST = 106;
    public static final int MENU_DEVICE_INFO = 107;
    public static final int MENU_BLUETOOTH_COMPATIBLE_MODE = 108;

    public static final int MENU_200 = 200;
    public static final int MENU_201 = 201;
    public static final int MENU_202 = 202;
    public static final int MENU_300 = 300;
    public static final int MENU_301 = 301;
    public static final int MENU_302 = 302;
    public static final int MENU_303 = 303;

    public static final int ACCENT_COLOR = Color.parseColor("#0084FF");
    /**
     * Static, so these are evaluated once when the class is initialised, unlike the per-instance
     * offsets below that each constructor computes.
     */
    protected static final int PANEL_WIDTH = Utils.getRelativeWidth(422);
    protected static final int ITEM_WIDTH = Utils.getRelativeWidth(96);
    /**
     * Passed as the duration to every animation here except the animateX overload that takes its
     * own duration.
     */
    protected final int animDuration = 400;
    protected final int rightOffset;
    protected final int leftOffset;
    protected final int topOffset;

    public AbsMenuController(Context context) {
        super(context);
        rightOffset = Utils.getRelativeWidth(610);
        // Negated after scaling: if getRelativeWidth(454) returned 454, leftOffset would be -454,
        // a position left of the zero edge, while rightOffset stays positive.
        leftOffset = 0 - Utils.getRelativeWidth(454);
        topOffset = Utils.getRelativeWidth(63);
    }

    public abstract boolean onKeyEvent(KeyEvent keyEvent);

    public abstract void select(int index);

    public abstract void show();

    public abstract void setListener(MenuListener listener);

    /**
     * Scales both axes and fades alpha together, each track starting from the view's current value
     * with a linear interpolator and animDuration. Duration and interpolator are set after each
     * property in the chain.
     */
    protected void animateScaleAndAlpha(View view, float scale, float alpha) {
        ViewAnimator.create().target(view)
                .scaleX(view.getScaleX(), scale)
                .duration(animDuration)
                .interpolator(new LinearInterpolator())
                .scaleY(view.getScaleY(), scale)
                .duration(animDuration)
                .interpolator(new LinearInterpolator())
                .alpha(view.getAlpha(), alpha)
                .duration(animDuration)
                .start();
    }

    /**
     * Fades alpha only; no interpolator is set, so ViewAnimator's default applies.
     */
    protected void animateAlpha(View view, float alpha) {
        ViewAnimator.create().target(view)
                .alpha(view.getAlpha(), alpha)
                .duration(animDuration)
                .start();
    }

    protected void animateX(View view, float x) {
        // Default horizontal move uses an overshoot interpolator with tension 0.8, so the view
        // passes the target slightly and then settles back.
        animateX(view, x, new OvershootInterpolator(0.8f));
    }

    protected void animateX(View view, float x, Interpolator interpolator) {
        animateX(view, x, animDuration, interpolator);
    }

    protected void animateX(View view, float x, int duration, Interpolator interpolator) {
        // Starts from getX(), which includes any current translation, so an interrupted move
        // continues from the view's present position.
        ViewAnimator.create().target(view)
                .moveX(view.getX(), x)
                .duration(duration)
                .interpolator(interpolator)
                .start();
    }

    public AbsMenuController(Context context, AttributeSet attributeSet) {
        // The offsets are final, so each constructor must assign them; the values match the
        // single-argument constructor.
        super(context, attributeSet);
        rightOffset = Utils.getRelativeWidth(610);
        leftOffset = 0 - Utils.getRelativeWidth(454);
        topOffset = Utils.getRelativeWidth(63);
    }

    public AbsMenuController(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        rightOffset = Utils.getRelativeWidth(610);
        leftOffset = 0 - Utils.getRelativeWidth(454);
        topOffset = Utils.getRelativeWidth(63);
    }

    public abstract void hide();

    public abstract void refresh();

    public abstract void setMenuType(int type);

    public abstract void release();
}
