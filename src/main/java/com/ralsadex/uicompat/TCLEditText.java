/*
 * An edit text whose XML attributes set the breathing-light glow, the typeface and an underline,
 * all applied once during construction by initAttributes. As in the check box, FocusGlowHelper
 * creates the glow wrapper on first attach when breathingLight is true. The wrapper is then kept
 * in sync with focus and visibility changes.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;

import app.util.AppUtils;

import app.base.ui.glow.FocusGlowHelper;

/**
 * 这是一个带有下划线效果以及呼吸灯效果的自定义输入框，
 * <p>
 * 不支持动态控制呼吸灯可见性
 * <p>
 * 不支持动态控制下划线
 */

public class TCLEditText extends EditText {
    public AllCellsGlowLayout glowLayout;
    public boolean breathingLight = false;

    public TCLEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public TCLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TCLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Final because every constructor calls it; a subclass override would run before that
     * subclass's fields are initialized.
     */
    public final void initAttributes(Context context, AttributeSet attrs){
        setIncludeFontPadding(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TCLEditText);
        breathingLight = a.getBoolean(R.styleable.TCLEditText_ElementTCLBreathingLight, false);
        // AppUtils.getFontNameByIndex turns this index into a font name; 9 is used when the
        // attribute is absent.
        int typefaceFlags = a.getInt(R.styleable.TCLEditText_ElementTypeface, 9);
        boolean showUnderLine = a.getBoolean(R.styleable.TCLEditText_ElementUnderline, false);

        a.recycle();

        AppUtils.applyTypeface(this, AppUtils.getFontNameByIndex(typefaceFlags));

        if(showUnderLine){
            // This replaces the paint flags instead of adding to them, leaving only anti-aliasing
            // and underline; nothing clears the underline later.
            setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Context context = getContext();
        if(breathingLight){
            // Created only once, so reattaching updates focus on the existing wrapper instead of
            // wrapping the view again.
            if(glowLayout == null) {
                glowLayout = FocusGlowHelper.wrapWithGlow(context, this, isFocused(), 1.0f);
            } else {
                glowLayout.focusChange(isFocused());
            }
        }
    }



    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // glowLayout may still be null here if the view has not been attached or breathingLight is
        // false; the helper receives both values.
        FocusGlowHelper.applyGlowState(glowLayout, this, breathingLight, focused, 1.0f);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(glowLayout != null){
            if(visibility == View.GONE){
                glowLayout.setVisibility(View.GONE);
            }else{
                glowLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
