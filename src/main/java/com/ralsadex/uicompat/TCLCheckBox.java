/*
 * A check box that can wrap itself in a glow layout when the ElementTCLBreathingLight attribute is
 * true. The constructor reads that flag, and onAttachedToWindow creates the glow wrapper through
 * FocusGlowHelper the first time the view is attached. Later focus and visibility changes are then
 * forwarded to that wrapper, so it only exists after the view has been attached.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;

import app.base.ui.glow.FocusGlowHelper;

/**
 * usage: app:ElementTCLBreathingLight="true|false" false represent for off breathing light, default value is false;
 */

public class TCLCheckBox extends CheckBox {
    /**
     * Null until the first attach with breathingLight set; after that the same wrapper is reused
     * across reattaches.
     */
    public AllCellsGlowLayout glowLayout;

    /**
    * 表示开启呼吸灯,默认值为false
    *
    */
    public boolean breathingLight = false;

    public TCLCheckBox(Context context) {
        this(context, null);
    }

    public TCLCheckBox(Context context, AttributeSet attrs) {
        // Falls back to the platform checkbox style, so the default check box look applies when no
        // style is given.
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public TCLCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);

        // When attrs is null, as it is through the one-argument constructor, the default false is
        // returned.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TCLCheckBox);
        breathingLight = a.getBoolean(R.styleable.TCLCheckBox_ElementTCLBreathingLight, false);
        a.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Context context = getContext();
        if(breathingLight){

            // Wrapping only once keeps a reattached view from getting a second glow layout; on
            // reattach only the focus state is synced.
            if(glowLayout == null) {
                glowLayout = FocusGlowHelper.wrapWithGlow(context, this, isFocused(), 1.12f);
            } else {
                glowLayout.focusChange(isFocused());
            }
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        FocusGlowHelper.applyGlowState(glowLayout, this, breathingLight, focused, 1.12f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(glowLayout != null){
            // Only GONE is mirrored; INVISIBLE and VISIBLE both leave the glow layout visible.
            if(visibility == View.GONE){
                glowLayout.setVisibility(View.GONE);
            }else{
                glowLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
