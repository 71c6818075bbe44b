/*
 * A focusable left/right selector that shows one string at a time from a list and cycles through
 * it with the D-pad left and right keys, wrapping at both ends. Construction inflates a layout
 * chosen by styleable attributes, wires the two arrow icons and the text view, and applies a
 * background for the focused, unfocused or disabled state. Key events enter through
 * dispatchKeyEvent and go to handleKeyEvent, and key-downs call step, which moves currentIndex,
 * updates the text and colour, and notifies the ChangeValueListener. The fields currentIndex,
 * keyReleased and lastChangeTime carry the selection and the long-press throttling from one key
 * event to the next.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;

import app.util.AppUtils;

import app.tcl.ui.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

public class TCLListSwitch extends AllCellsGlowLayout {
    public View leftView;
    public TCLTextView textContent;
    public RelativeLayout rootLayout;
    public View rightView;
    /**
     * When true, the disable-focus layouts are inflated, the disabled style is applied at
     * construction and handleKeyEvent ignores every key.
     */
    public boolean focusDisabled;
    public Context context;
    public ChangeValueListener changeValueListener;

    public boolean notSetBackground = false;
    /**
     * False between a D-pad key-down and its key-up; step uses it to tell a held, repeating key
     * from a fresh press.
     */
    public boolean keyReleased = true;
    public boolean supportLongClick = true;
    /**
     * Time in ms of the last change made while a key was held; only step reads and writes it.
     */
    public long lastChangeTime = 0l;
    /**
     * -1 only until init runs; with an empty list selectPosition stores the position as given, and
     * it is reduced modulo the list size once a list exists.
     */
    public int currentIndex = -1;
    /**
     * Strings in index order; setSelectList replaces this with the caller's own list object, and
     * null is treated like an empty list everywhere.
     */
    public List<String> selectKeyValues = new ArrayList<>();
    /**
     * -2 for both indexes means no special colour, since setHeightOrLowLightTextColor returns
     * early while both are negative.
     */
    public int highlightIndex = -2;
    public int lowlightIndex = -2;
    /**
     * Text colours read from the inflated layout at the end of init; also passed as the fallback
     * to both theme colour lookups.
     */
    public ColorStateList defaultTextColor = null;
    /**
     * Resolved from a theme attribute on first use, then cached.
     */
    public ColorStateList highlightTextColor = null;
    public ColorStateList lowlightTextColor = null;
    public boolean breathingLight = false;
    /**
     * Whether setCurrentPosition fires the listener; step fires it whatever this says.
     */
    public boolean needSelfChangeListener = false;
    public boolean needChangeSound = true;

    public float focusBiggerFloat = 1.08f;

    public TCLListSwitch(Context context) {
        this(context, null);
    }

    public TCLListSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLListSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * True clears the background at once; false only lets the next applyFocusedStyle,
     * applyUnfocusedStyle or applyDisabledStyle call set a background again.
     */
    public void setNotSetBackground(boolean notSetBackground) {
        this.notSetBackground = notSetBackground;
        if (notSetBackground) {
            if (rootLayout != null) {
                rootLayout.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Layout choice: the small variant by default and for style 0 or any unlisted value, the large
     * one for 1 and the plain one for 2, each in its disable-focus form when ElementDisableFocus
     * is set. An icon size or margin of -1 means the attribute is absent and the inflated values
     * stay.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        setFocusable(true);
        setClipChildren(false);
        int resID;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCLListSwitch);
        focusDisabled = typedArray.getBoolean(R.styleable.TCLListSwitch_ElementDisableFocus, false);
        if (focusDisabled) {
            resID = R.layout.element_layout_switch_small_disable_focus;
        } else {
            resID = R.layout.element_layout_switch_small;
        }
        int typeMode = typedArray.getInt(R.styleable.TCLListSwitch_ElementSwitchStyle, -1);
        if (typeMode != -1) {
            switch (typeMode) {
                case 0: {
                    break;
                }
                case 1: {
                    resID = focusDisabled ? R.layout.element_layout_switch_large_disable_focus : R.layout.element_layout_switch_large;
                    break;
                }
                case 2: {
                    resID = focusDisabled ? R.layout.element_layout_switch_disable_focus : R.layout.element_layout_switch;
                    break;
                }
            }
        }
        // Inflates into this view, so rootView is this switch and the ids below are found among
        // its new children.
        View rootView = LayoutInflater.from(context).inflate(resID, this, true);
        breathingLight = typedArray.getBoolean(R.styleable.TCLListSwitch_ElementTCLBreathingLight, false);
        int iconSize = typedArray.getDimensionPixelOffset(R.styleable.TCLListSwitch_ElementSwitchIconSize, -1);
        int iconMargin = typedArray.getDimensionPixelOffset(R.styleable.TCLListSwitch_ElementSwitchIconMargin, -1);
        focusBiggerFloat = typedArray.getFloat(R.styleable.TCLListSwitch_ElementFocusBiggerFloat, 1.08f);
        needSelfChangeListener = typedArray.getBoolean(R.styleable.TCLListSwitch_ElementSwitchSelfChangeListener, false);
        typedArray.recycle();
        // The switch itself carries the state backgrounds; getLayout returns this same view.
        this.rootLayout = this;
        // Hands the breathing-light flag and the focus scale to the parent glow layout.
        super.setNeedGlowAnim(breathingLight);
        super.setScaleValue(focusBiggerFloat);
        leftView = rootView.findViewById(R.id.view_element_switch_left);
        textContent = (TCLTextView) rootView.findViewById(R.id.tv_element_switch_text);
        rightView = rootView.findViewById(R.id.view_element_switch_right);
        if (iconSize != -1) {
            ViewGroup.LayoutParams leftParams = leftView.getLayoutParams();
            leftParams.width = iconSize;
            leftParams.height = iconSize;
            ViewGroup.LayoutParams rightParams = rightView.getLayoutParams();
            rightParams.width = iconSize;
            rightParams.height = iconSize;
        }
        if (iconMargin != -1) {
            // The cast needs the inflated icons to sit in a RelativeLayout; the left icon gets a
            // left margin and the right icon a right margin.
            RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
            leftParams.leftMargin = iconMargin;
            RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
            rightParams.rightMargin = iconMargin;
        }
        // Always true here, because currentIndex starts at -1 and no list is set yet; with the
        // empty list selectPosition just stores 0.
        if (currentIndex == -1) {
            selectPosition(0, false);
        }
        if (focusDisabled) {
            applyDisabledStyle();
        } else {
            applyUnfocusedStyle();
        }
        // Read after the styles are applied; no highlight colour can be on the text yet because
        // both highlight indexes are still -2.
        defaultTextColor = textContent.getTextColors();
    }

    /**
     * Recolours the current item straight away, so the new index takes effect without a selection
     * change.
     */
    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
        setHeightOrLowLightTextColor(currentIndex);
    }

    public void setLowlightIndex(int lowlightIndex) {
        this.lowlightIndex = lowlightIndex;
        setHeightOrLowLightTextColor(currentIndex);
    }

    public void setNeedSelfChangeListener(boolean need) {
        this.needSelfChangeListener = need;
    }

    public void setNeedChangeSound(boolean needChangeSound) {
        this.needChangeSound = needChangeSound;
    }

    /**
     * Highlight wins when both indexes equal currentIndex, then lowlight, else the default colour.
     * Example: highlightIndex 0, lowlightIndex 2 and currentIndex 2 give the lowlight colour, and
     * currentIndex 1 restores the default.
     */
    private void setHeightOrLowLightTextColor(int currentIndex) {
        if (highlightIndex < 0 && lowlightIndex < 0) {
            return;
        }
        if (currentIndex == highlightIndex) {
            if (highlightTextColor == null) {
                highlightTextColor = AppUtils.resolveColorStateAttr(context, R.attr.element_tcl_switch_height_light_textColor, defaultTextColor);
            }
            textContent.setTextColor(highlightTextColor);
            invalidate();
        } else if (currentIndex == lowlightIndex) {
            if (lowlightTextColor == null) {
                lowlightTextColor = AppUtils.resolveColorStateAttr(context, R.attr.element_tcl_switch_low_light_textColor, defaultTextColor);
            }
            textContent.setTextColor(lowlightTextColor);
            invalidate();
        } else {
            textContent.setTextColor(defaultTextColor);
        }
    }

    /**
     * set LongClick
     *
     * @param supportLongClick true; default true
     */
    public void setSupportLongClick(boolean supportLongClick) {
        this.supportLongClick = supportLongClick;
    }

    /**
     * Shows the item at currentIndex modulo the new size without firing the listener; a null or
     * empty list leaves the text as it is. Example: currentIndex 5 with a 3-item list shows item
     * 2.
     */
    public void setSelectList(List<String> selectList) {
        this.selectKeyValues = selectList;
        if (textContent != null) {
            int selectSize = selectKeyValues == null ? 0 : selectKeyValues.size();
            if (selectSize != 0) {
                String text = selectKeyValues.get(currentIndex % selectSize);
                textContent.setText(text);
                setHeightOrLowLightTextColor(currentIndex);
            }
        }
    }

    /**
     * 获取当前选中的index
     *
     * @return position
     */
    public int getCurrentPosition() {
        // With no items the stored position comes back unwrapped, as selectPosition keeps it on an
        // empty list.
        int selectSize = selectKeyValues == null ? 0 : selectKeyValues.size();
        if (selectSize == 0) {
            return currentIndex;
        } else {
            return currentIndex % selectSize;
        }
    }

    /**
     * 设置默认选中值
     *
     * @param position index
     */
    public void setCurrentPosition(int position) {
        selectPosition(position, needSelfChangeListener);
    }

    /**
     * Wraps position into the list and shows that item; the listener fires only when callback is
     * true and the wrapped index differs from the old index modulo the size. Example: 4 items,
     * currentIndex 1 and position 6 give index 2, which counts as a change.
     */
    public final void selectPosition(int position, boolean callback) {
        int selectSize = selectKeyValues == null ? 0 : selectKeyValues.size();
        if (selectSize != 0) {
            int tempIndex = position % selectSize;
            boolean changed = tempIndex != currentIndex % selectSize;
            currentIndex = tempIndex;
            String text = selectKeyValues.get(currentIndex);
            if (textContent != null) {
                setHeightOrLowLightTextColor(currentIndex);
                textContent.setText(text);
            }
            if (changed && callback) {
                if (changeValueListener != null) {
                    changeValueListener.changeValue(currentIndex, text);
                }
            }
        } else {
            currentIndex = position;
        }
    }

    public View getLeftView() {
        return leftView;
    }

    public View getRightView() {
        return rightView;
    }

    public List<String> getSelectKeyValues() {
        return selectKeyValues;
    }

    public TCLTextView getTextContent() {
        return textContent;
    }

    public RelativeLayout getLayout() {
        return rootLayout;
    }

    public void setOnChangeValueListener(ChangeValueListener listener) {
        this.changeValueListener = listener;
    }

    /**
     * Keys that handleKeyEvent doesn't consume, and all keys while focus is disabled, go on to
     * normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /**
     * Consumes only D-pad left and right. Any action other than ACTION_UP, key repeats included,
     * calls step and brightens the pressed arrow to 0.9 alpha; ACTION_UP dims it back to 0.3 and
     * marks the key released.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (focusDisabled) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
                leftView.setAlpha(0.3f);
                keyReleased = true;
                return true;
            } else if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
                rightView.setAlpha(0.3f);
                keyReleased = true;
                return true;
            }
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                leftView.setAlpha(0.9f);
                step(false);
                // Set after step, so the first press of a hold still counts as fresh and isn't
                // throttled.
                keyReleased = false;
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                step(true);
                keyReleased = false;
                rightView.setAlpha(0.9f);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Moves one item forward or back with wrap-around, plays a sound if enabled, updates text and
     * colour and always notifies the listener. A fresh press always goes through; while a key is
     * held, repeats within 500 ms of the last held change are dropped when long click is
     * supported, and all repeats are dropped when it isn't.
     */
    public final void step(boolean isNext) {
        if (textContent == null) {
            return;
        }
        if (supportLongClick) {
            if (!keyReleased) {
                long current = System.currentTimeMillis();
                boolean delayed = current - lastChangeTime <= 500;
                if (delayed) {
                    return;
                }
                // Only changes made while a key is held set this time; a fresh press leaves it
                // unchanged.
                lastChangeTime = current;
            }
        } else {
            if (!keyReleased) {
                return;
            }
        }
        int selectSize = selectKeyValues == null ? 0 : selectKeyValues.size();
        if (selectSize != 0) {
            if (needChangeSound) {
                SoundPlayer.playSound(context, 15);
            }
            if (isNext) {
                currentIndex++;
            } else {
                // Adding selectSize before the modulo keeps the index non-negative. Example: size
                // 3 and index 0 give 0+3-1 = 2, and 2 % 3 = 2; forward from 2 gives 3 % 3 = 0.
                currentIndex = currentIndex + selectSize - 1;
            }
            currentIndex = currentIndex % selectSize;
            String text = selectKeyValues.get(currentIndex);
            textContent.setText(text);
            setHeightOrLowLightTextColor(currentIndex);
            if (changeValueListener != null) {
                changeValueListener.changeValue(currentIndex, text);
            }
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The style is chosen by gainFocus before the parent handles the focus change.
        if (gainFocus) {
            applyFocusedStyle();
        } else {
            applyUnfocusedStyle();
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only disabling acts here; enabling again leaves focusability and the disabled style as
        // they are.
        if (!enabled) {
            setFocusable(false);
            applyDisabledStyle();
        }
    }

    /**
     * Focused and unfocused differ only in background; both reset the arrows to 0.3 alpha, while
     * the disabled style dims them to 0.12.
     */
    public void applyFocusedStyle() {
        if (!notSetBackground) {
            rootLayout.setBackgroundResource(R.drawable.element_btn_background_normal_focus);
        }
        leftView.setAlpha(0.3f);
        rightView.setAlpha(0.3f);
    }

    public void applyUnfocusedStyle() {
        if (!notSetBackground) {
            rootLayout.setBackgroundResource(R.drawable.element_btn_background_normal);
        }
        leftView.setAlpha(0.3f);
        rightView.setAlpha(0.3f);
    }

    public void applyDisabledStyle() {
        if (!notSetBackground) {
            rootLayout.setBackgroundResource(R.drawable.element_btn_background_disable);
        }
        leftView.setAlpha(0.12f);
        rightView.setAlpha(0.12f);
    }


    /**
     * Receives the wrapped index and its string after each step, and after a selectPosition that
     * changes the index with callback set.
     */
    public interface ChangeValueListener {
        void changeValue(int position, String value);
    }
}
