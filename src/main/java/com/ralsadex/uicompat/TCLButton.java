/*
 * Extends Button with TV-style focus feedback: an optional breathing glow wrapper, an optional
 * scale-up on focus, an underline that is hidden while focused, a custom click sound and a chosen
 * typeface. Both the two- and three-argument constructors read these settings from XML through
 * initAttributes. When needBreath is set, the glow wrapper is created in onAttachedToWindow. After
 * that, setFocusState drives the wrapper from focus changes, from selection when selectFocus is
 * set, and from enable changes.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;

import app.util.AppUtils;

import app.tcl.ui.SoundPlayer;
import app.base.ui.glow.FocusGlowHelper;

/**
 * Button
 */
public class TCLButton extends Button {
    /**
     * When true, focusBiggerFloat is passed to the glow helper as the focus scale; when false, the
     * scale is 1.
     */
    public boolean focusBigger = false;
    public boolean needBreath = false;
    /**
     * When true, the selected state counts as focus for the glow.
     */
    public boolean selectFocus = false;
    public boolean underline = false;
    public float focusBiggerFloat = 1;
    /**
     * Null until the first attach with needBreath set; setVisibility keeps its visibility in step
     * with the button.
     */
    public AllCellsGlowLayout glowLayout;
    /**
     * 0 keeps the platform click sound; any other value is played through SoundPlayer in
     * performClick.
     */
    public int soundType = 0;

    public TCLButton(Context context) {
        this(context, null);
    }

    public TCLButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TCLButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Applies the glow state and, for underlined buttons, drops the underline while focused and
     * restores it when focus leaves; setPaintFlags replaces all paint flags, so anti-aliasing is
     * set again each time.
     */
    private void setFocusState(boolean focus) {
        FocusGlowHelper.applyGlowState(glowLayout, this, needBreath, focus, focusBigger ? focusBiggerFloat : 1);
        if (underline) {
            if (focus)
                setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            else
                setPaintFlags(Paint.UNDERLINE_TEXT_FLAG
                        | Paint.ANTI_ALIAS_FLAG);
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {

        setIncludeFontPadding(false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCLButton);
        focusBigger = typedArray.getBoolean(R.styleable.TCLButton_ElementIsFocusBigger, false);
        focusBiggerFloat = typedArray.getFloat(R.styleable.TCLButton_ElementFocusBiggerFloat, 1);
        typedArray.getDimensionPixelOffset(R.styleable.TCLButton_ElementButtonDrawableWidth,
                getResources().getDimensionPixelOffset(R.dimen.element_icon_large_button_icon_width));
        typedArray.getDimensionPixelOffset(R.styleable.TCLButton_ElementButtonDrawableHeight,
                getResources().getDimensionPixelOffset(R.dimen.element_icon_large_button_icon_height));
        needBreath = typedArray.getBoolean(R.styleable.TCLButton_ElementTCLBreathingLight, false);
        selectFocus = typedArray.getBoolean(R.styleable.TCLButton_ElementTCLSelectFocus, false);
        soundType = typedArray.getInt(R.styleable.TCLButton_ElementSoundType, 0);
        underline = typedArray.getBoolean(R.styleable.TCLButton_ElementUnderline, false);
        // Index mapped to a font name by AppUtils.getFontNameByIndex; the default is 1.
        int typefaceIndex = typedArray.getInt(R.styleable.TCLButton_ElementTypeface, 1);

        typedArray.recycle();

        AppUtils.applyTypeface(this, AppUtils.getFontNameByIndex(typefaceIndex));

        if (underline) {
            setPaintFlags(Paint.UNDERLINE_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);
        }
        if (soundType != 0) {
            setSoundEffectsEnabled(false); //取消按键默认音效
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElegantTextHeight(true);
        }
    }

    public AllCellsGlowLayout getMaskRelativeLayout() {
        return glowLayout;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        if (needBreath) {
            // With selectFocus set, a selected button starts in the focused glow state even
            // without real focus.
            boolean isFocusedState = (selectFocus && isSelected()) || isFocused();
            // The first attach wraps the button in a glow layout; later attaches reuse the wrapper
            // and only sync its focus state.
            if (null == glowLayout) {
                glowLayout = FocusGlowHelper.wrapWithGlow(context, this, isFocusedState,
                        focusBigger ? focusBiggerFloat : 1);
            } else {
                glowLayout.focusChange(isFocusedState);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setFocusState(focused);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean performClick() {
        // The sound plays before super.performClick runs the click listener.
        if (soundType != 0)
            SoundPlayer.playSound(getContext(), soundType);
        return super.performClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Re-enabling restores the glow only if the button still has focus; disabling clears it
        // whatever the focus.
        if (enabled) {
            if (isFocused()) setFocusState(true);
        } else {
            setFocusState(false);
        }
    }

    public void setFocusBigger(boolean isFocusBigger) {
        focusBigger = isFocusBigger;
    }

    public void setFocusBiggerFloat(float scaleSize) {
        focusBiggerFloat = scaleSize;
    }

    /**
     * needBreath is read only in onAttachedToWindow and setFocusState, so setting it after attach
     * creates no wrapper until the next attach.
     */
    public void setNeedBreath(boolean needBreath) {
        this.needBreath = needBreath;
    }

    public void setSelectFocus(boolean selectFocus) {
        this.selectFocus = selectFocus;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selection drives the glow only when selectFocus is set; otherwise it changes only the
        // selected flag.
        if (selectFocus) {
            setFocusState(selected);
        }
    }

    public void setSoundType(int soundType) {
        // The platform click sound is turned off even for soundType 0, and performClick plays
        // nothing for 0, so passing 0 here makes clicks silent.
        setSoundEffectsEnabled(false); //取消按键默认音效
        this.soundType = soundType;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE hides the wrapper; INVISIBLE and VISIBLE both leave it visible.
        if (null != glowLayout) {
            if (visibility == View.GONE) {
                glowLayout.setVisibility(View.GONE);
            } else {
                glowLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
