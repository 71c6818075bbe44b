/*
 * Builds a list row with a left icon, a title, right text and a progress bar on an
 * AllCellsGlowLayout, following the same pattern as TCLItemLarge. The constructor reads
 * attributes, inflates one of two layouts chosen by disableFocus, and finishes with
 * applyEnabledState, which in its enabled branch hands over to applyFocusState. All backgrounds go
 * through the static setItemBackground overloads of TCLItemLarge, so position codes 0 to 3 select
 * the same corner shapes here.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;

/**
 * TCL进度条列表Item
 */

public class TCLItemProgress extends AllCellsGlowLayout {

    public RelativeLayout rootLayout;
    public TextView title;
    public ImageView leftIcon;
    public ProgressBar progressBar;
    public TextView rightText;
    public Drawable leftIconDrawable;
    public String titleText;
    public String rightInfoText;
    public int itemPosition = 0;
    /**
     * Passed unchanged to ProgressBar.setProgress, which clamps it to the bar's range.
     */
    public int progressValue = 0;
    /**
     * Holds the last state read from ElementEnabled or passed to setEnabled; setItemPosition reads
     * it.
     */
    public boolean enabled;
    public boolean disableFocus;

    public TCLItemProgress(Context context) {
        this(context, null);
    }

    public TCLItemProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLItemProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCLItemProgress);
        leftIconDrawable = typedArray.getDrawable(R.styleable.TCLItemProgress_ElementLeftIcon);
        titleText = typedArray.getString(R.styleable.TCLItemProgress_ElementTitle);
        rightInfoText = typedArray.getString(R.styleable.TCLItemProgress_ElementRightInfo);
        // Defaults to 0 when the attribute is absent.
        progressValue = typedArray.getInt(R.styleable.TCLItemProgress_ElementProgressValue,0);
        enabled = typedArray.getBoolean(R.styleable.TCLItemProgress_ElementEnabled,true);
        disableFocus = typedArray.getBoolean(R.styleable.TCLItemProgress_ElementDisableFocus, false);
       // Calls the superclass directly because the overridden setEnabled would reach
       // applyEnabledState while leftIcon is still null.
       super.setEnabled(enabled);

        itemPosition = typedArray.getInt(R.styleable.TCLItemProgress_ElementPosition, 0);
        typedArray.recycle();

        View root;
        if (disableFocus) {
            root = LayoutInflater.from(context).inflate(R.layout.element_layout_item_progress_disable_focus, this, true);
        } else {
            root = LayoutInflater.from(context).inflate(R.layout.element_layout_item_progress, this, true);
        }
        leftIcon = (ImageView) root.findViewById(R.id.view_element_item_progress_left_icon);
        rootLayout = this;
        title = (TextView) root.findViewById(R.id.tv_element_item_progress_left_text);
        rightText = (TextView) root.findViewById(R.id.tv_element_item_progress_right_text);
        progressBar = (ProgressBar) root.findViewById(R.id.progress_bar_element_item_progress);

        // Unlike TCLItemLarge, a missing icon is hidden here, and the title and right text are set
        // without changing their visibility.
        if (leftIconDrawable != null) {
            leftIcon.setImageDrawable(leftIconDrawable);
        } else {
            leftIcon.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
        if (!TextUtils.isEmpty(rightInfoText)) {
            rightText.setText(rightInfoText);
        }

        progressBar.setProgress(progressValue);

        // Runs after the children are found, since it reads leftIcon.
        applyEnabledState(this.enabled);
    }

    public void setFocusState(boolean hasFocus) {
        applyFocusState(hasFocus, true);
    }

    /**
     * Enabled always makes the item focusable. Disabling dims only a visible left icon; enabling
     * again reapplies the focus state, which restores its alpha.
     */
    public final void applyEnabledState(boolean enabled) {
        if (enabled) {
            setFocusable(true);
            // With disableFocus the unfocused background is a disable-style drawable even though
            // the row is enabled.
            if (disableFocus) {
                TCLItemLarge.setItemBackground(rootLayout, false, itemPosition);
            } else {
                TCLItemLarge.setItemBackground(rootLayout, false, true, itemPosition);
            }
            applyFocusState(isFocused(), false);
        } else {
            setFocusable(false);
            // The four-argument overload with enabled false picks the disable drawable for the
            // position, for example position 2 gives element_btn_background_disable_no_corner.
            TCLItemLarge.setItemBackground(rootLayout, false, false, itemPosition);
            if (leftIcon.getVisibility() == VISIBLE) {
                leftIcon.setAlpha(0.12f);
            }
        }

    }

    @Override
    public void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        // Runs with isFocusChange false, so real focus changes skip the focusChange call inside
        // applyFocusState.
        applyFocusState(hasFocus, false);
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);   //先表现效果后通知焦点改变

    }

    /**
     * 应用焦点
     *
     * @param hasFocus      是否应用为有焦点状态
     * @param isFocusChange 焦点状态是否改变，焦点改变时需通知实体
     */
    public final void applyFocusState(boolean hasFocus, boolean isFocusChange) {
        setSelected(hasFocus);
        if (leftIcon.getVisibility() == VISIBLE) {
            // Only the left icon has focus-dependent alpha: 0.9 when focused and 0.6 otherwise.
            leftIcon.setAlpha(hasFocus ? 0.9f : 0.6f);
        }
        // The focus-disabled variant ignores the enabled flag; the other variant passes enabled
        // true.
        if (disableFocus) {
        TCLItemLarge.setItemBackground(rootLayout, hasFocus,itemPosition);
        } else {
            TCLItemLarge.setItemBackground(rootLayout, hasFocus, true, itemPosition);
        }
        if (isFocusChange){
            super.focusChange(hasFocus);
        }
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * 获取右侧说明文字View
     */
    public TextView getRightText() {
        return rightText;
    }

    /**
     * 获取进度条
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * 获取左侧图标View
     */
    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
        // Uses the shared four-argument variant and the enabled field, whatever disableFocus is.
        TCLItemLarge.setItemBackground(rootLayout, this.isFocused(),enabled, this.itemPosition);
    }

    /**
     * 设置左侧图标
     *
     * @param drawable 左侧图标资源
     */
    public void setLeftIconDrawable(Drawable drawable) {
        // Makes the icon visible even for a null drawable and leaves its alpha as the last focus
        // or enabled pass set it.
        leftIconDrawable = drawable;
        if (leftIcon != null) {
            leftIcon.setImageDrawable(drawable);
            leftIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置标题文字
     *
     * @param text 标题文字
     */
    public void setTitleText(CharSequence text) {
        if (text == null) {
            return;
        }
        titleText = text.toString();
        if (title != null) {
            title.setText(text);
            title.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置右侧文字
     *
     * @param text 右侧文字
     */
    public void setRightText(CharSequence text) {
        // Null is ignored; unlike setTitleText, this does not change the visibility of the text
        // view.
        if (text == null) {
            return;
        }
        rightInfoText = text.toString();
        if (rightText != null) {
            rightText.setText(text);
        }
    }

    /**
     * 设置进度条进度
     */
    public void setProgressBarValue(int progress) {
        // The value is stored even when the bar is absent, so the field always holds the last
        // requested progress.
        progressValue = progress;
        if (progressBar != null) {
            progressBar.setProgress(progressValue);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        // The field is written before restyling so later reads, such as in setItemPosition, use
        // the new state.
        this.enabled = enabled;
        super.setEnabled(enabled);
        applyEnabledState(enabled);
    }
}
