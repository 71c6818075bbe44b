/*
 * A focusable navigation entry built from an inflated background layout and text view, with an
 * optional breathing glow. When breathing is on, FocusGlowHelper wraps the background in a glow
 * layout kept in maskRelativeLayout. Focus changes, and selection changes when select-focus is on,
 * pass that layout, the breath flag, the new state and biggerSize to
 * FocusGlowHelper.applyGlowState. The attributes set the text, the breath flag, the focus scale
 * and select-focus.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;

import app.base.ui.glow.FocusGlowHelper;

public class TCLNavigationItem extends RelativeLayout {
    public AllCellsGlowLayout maskRelativeLayout;
    public RelativeLayout backgroundLayout;
    public TCLTextView textView;
    public boolean breathEnabled = false;
    public float biggerSize = 1.0f;
    public boolean selectFocusEnabled = false;

    public TCLNavigationItem(Context context) {
        super(context);
        initView(context, null);
    }

    public TCLNavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TCLNavigationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Views are looked up before the attributes are read so the text attribute can be applied; a
     * missing or empty text keeps the layout's own text. The glow wrapper starts from the current
     * focus state and the scale read here.
     */
    public final void initView(Context context, AttributeSet attrs) {
        setClipChildren(false);
        setFocusable(true);
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.element_tcl_layout_navigation_item, this, true);
        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.rl_element_navigation_item_background);
        textView = (TCLTextView) rootView.findViewById(R.id.tv_element_navigation_item_text);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCLNavigationItem);
        String content = typedArray.getString(R.styleable.TCLNavigationItem_ElementTextContent);
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        }
        breathEnabled = typedArray.getBoolean(R.styleable.TCLNavigationItem_ElementTCLBreathingLight, false);
        biggerSize = typedArray.getFloat(R.styleable.TCLNavigationItem_ElementFocusBiggerFloat, 1.0f);
        selectFocusEnabled = typedArray.getBoolean(R.styleable.TCLNavigationItem_ElementTCLSelectFocus, false);
        typedArray.recycle();
        if (breathEnabled) {
            maskRelativeLayout = FocusGlowHelper.wrapWithGlow(context, backgroundLayout, R.layout.element_layout_mask_round_border, isFocused(), biggerSize);
        }
    }

    /**
     * Creates the wrapper only once; turning breathing off just clears the field, so later glow
     * calls receive null.
     */
    public void setNeedBreath(boolean breath) {
        breathEnabled = breath;
        if (breathEnabled) {
            if (maskRelativeLayout == null) {
                maskRelativeLayout = FocusGlowHelper.wrapWithGlow(getContext(), backgroundLayout, R.layout.element_layout_mask_round_border, isFocused(), biggerSize);
            }
        } else {
            maskRelativeLayout = null;
        }
    }

    public AllCellsGlowLayout getMaskRelativeLayout() {
        return maskRelativeLayout;
    }

    public TCLTextView getTextView() {
        return textView;
    }

    /**
     * Read on each later focus or selection change; a wrapper already made by wrapWithGlow doesn't
     * get the new value.
     */
    public void setBiggerSize(float biggerSize) {
        this.biggerSize = biggerSize;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        FocusGlowHelper.applyGlowState(maskRelativeLayout, this, breathEnabled, gainFocus, biggerSize);
    }

    public void setTextContent(CharSequence charSequence) {
        // Null is ignored, which keeps the current text.
        if (charSequence == null) {
            return;
        }
        TextView textView = this.textView;
        if (textView != null) {
            textView.setText(charSequence);
        }
    }

    public void setSelectFocus(boolean selectFocusEnabled) {
        this.selectFocusEnabled = selectFocusEnabled;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // With select-focus on, selection drives the glow the same way focus does.
        if (selectFocusEnabled) {
            FocusGlowHelper.applyGlowState(maskRelativeLayout, this, breathEnabled, selected, biggerSize);
        }
    }

    /**
     * Maps the middle-focus status onto the view's activated state.
     */
    public void setMiddleFocusStatus(boolean value) {
        setActivated(value);
    }
}
