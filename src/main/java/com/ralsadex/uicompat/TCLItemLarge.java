/*
 * Builds a large list row on an AllCellsGlowLayout. The three-argument constructor reads styled
 * attributes, inflates one of two layouts depending on disableFocus, and makes visible only the
 * child views whose icon or text attribute was supplied. Visual state is driven by
 * applyEnabledState, which sets focusability, background and dimmed alpha, and in its enabled
 * branch hands over to applyFocusState, which sets selection, icon alpha, switch style and
 * background. The static setItemBackground overloads map a position code of 0 to 3, plus the focus
 * and enabled flags, to a background drawable, and TCLItemProgress reuses them. Key events go to a
 * visible switch first.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;

/**
 * 大尺寸列表Item
 */

public class TCLItemLarge extends AllCellsGlowLayout {

    /**
     * Set to this view in the constructor; backgrounds and height are applied to it.
     */
    public RelativeLayout rootLayout;
    public ImageView leftIcon;
    public TextView title;
    public TextView rightInfo;
    public TextView buttonRightInfo;
    public TextView descInfo;
    public Button buttonRightBtn;
    public View rightIcon;
    public View rightSecondIcon;
    /**
     * Looked up only when isSwitch is set and stays null otherwise, which is why each switch step
     * checks for null first.
     */
    public TCLListSwitch switchView;
    /**
     * Obtained from the switch; its background is cleared again after each switch style call.
     */
    public RelativeLayout switchLayout;
    public Drawable leftIconDrawable;
    public Drawable rightIconDrawable;
    public Drawable rightSecondIconDrawable;
    public String titleText;
    public String descInfoText;
    public String rightInfoText;
    public String buttonRightBtnText;
    public String buttonRightInfoText;
    /**
     * Holds the last state read from ElementEnabled or passed to setEnabled; setItemPosition reads
     * it to choose a background.
     */
    public boolean enabled;
    public boolean largeSize;
    public boolean largeLeftIcon;
    public boolean isSwitch;
    public boolean rightInfoSingleLine;
    /**
     * Chooses the inflated layout and makes backgrounds go through the three-argument
     * setItemBackground overload.
     */
    public boolean disableFocus;
    /**
     * Corner position code: 0, 1, 2 and 3 select the plain, top-corner, no-corner and
     * bottom-corner drawables, and any other value falls to the default case of setItemBackground.
     */
    public int itemPosition = 0;

    public TCLItemLarge(Context context) {
        this(context, null);
    }

    public TCLItemLarge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads every attribute and recycles the TypedArray before inflating, then finds the children
     * and ends with applyEnabledState so the first background and alpha match ElementEnabled.
     */
    public TCLItemLarge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCLItemLarge);
        this.enabled = typedArray.getBoolean(R.styleable.TCLItemLarge_ElementEnabled, true);
        // Calls the superclass directly because the overridden setEnabled would run
        // applyEnabledState while title and the icons are still null.
        super.setEnabled(enabled);

        leftIconDrawable = typedArray.getDrawable(R.styleable.TCLItemLarge_ElementLeftIcon);
        titleText = typedArray.getString(R.styleable.TCLItemLarge_ElementTitle);
        descInfoText = typedArray.getString(R.styleable.TCLItemLarge_ElementDescInfo);
        rightIconDrawable = typedArray.getDrawable(R.styleable.TCLItemLarge_ElementRightIcon);
        rightSecondIconDrawable = typedArray.getDrawable(R.styleable.TCLItemLarge_ElementRightSecondIcon);
        rightInfoText = typedArray.getString(R.styleable.TCLItemLarge_ElementRightInfo);
        // Defaults to true, so right info is single line unless the attribute says otherwise.
        rightInfoSingleLine = typedArray.getBoolean(R.styleable.TCLItemLarge_ElementRightInfoSingleLine, true);
        buttonRightBtnText = typedArray.getString(R.styleable.TCLItemLarge_ElementButtonRightBtn);
        buttonRightInfoText = typedArray.getString(R.styleable.TCLItemLarge_ElementButtonRightInfo);
        largeSize = typedArray.getBoolean(R.styleable.TCLItemLarge_ElementIsLargeSize, false);
        largeLeftIcon = typedArray.getBoolean(R.styleable.TCLItemLarge_ElementIsLargeLeftIcon, false);
        isSwitch = typedArray.getBoolean(R.styleable.TCLItemLarge_ElementIsSwitch, false);

        itemPosition = typedArray.getInt(R.styleable.TCLItemLarge_ElementPosition, 0);
        disableFocus = typedArray.getBoolean(R.styleable.TCLItemLarge_ElementDisableFocus, false);

        typedArray.recycle();

        View root;
        // Focus-disabled rows inflate a separate layout; the same view ids are then looked up from
        // whichever layout was inflated.
        if (disableFocus) {
            root = LayoutInflater.from(context).inflate(R.layout.element_layout_item_large_disable_focus, this, true);
        } else {
            root = LayoutInflater.from(context).inflate(R.layout.element_layout_item_large, this, true);
        }
        rootLayout = this;
        RelativeLayout leftTextLayout = (RelativeLayout) (root.findViewById(R.id.ll_element_item_large_left_text));

        leftIcon = (ImageView) root.findViewById(R.id.view_element_item_large_left_icon);

        title = (TextView) root.findViewById(R.id.tv_element_item_large_title);
        descInfo = (TextView) root.findViewById(R.id.tv_element_item_large_desc_info);
        rightIcon = root.findViewById(R.id.view_element_item_large_right_icon);
        rightSecondIcon = root.findViewById(R.id.view_element_item_large_right_second_icon);
        rightInfo = (TextView) root.findViewById(R.id.tv_element_item_large_right_info);
        buttonRightInfo = (TextView) root.findViewById(R.id.tv_element_item_large_button_right_info);
        buttonRightBtn = (Button) root.findViewById(R.id.btn_element_item_large_button_right_Button);


        // Each optional child is made visible only when its attribute was supplied; otherwise it
        // keeps the visibility the layout gives it.
        if (leftIconDrawable != null) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageDrawable(leftIconDrawable);
        }

        if (!TextUtils.isEmpty(titleText)) {
            title.setVisibility(VISIBLE);
            title.setText(titleText);
        }

        if (!TextUtils.isEmpty(descInfoText)) {
            descInfo.setVisibility(VISIBLE);
            descInfo.setText(descInfoText);
        }

        if (rightIconDrawable != null) {
            rightIcon.setVisibility(VISIBLE);
            // The right icons are plain Views, so the drawable is set as their background rather
            // than as an image.
            rightIcon.setBackgroundDrawable(rightIconDrawable);
        }

        if (rightSecondIconDrawable != null) {
            rightSecondIcon.setVisibility(VISIBLE);
            rightSecondIcon.setBackgroundDrawable(rightSecondIconDrawable);
        }

        if (!TextUtils.isEmpty(rightInfoText)) {
            rightInfo.setVisibility(VISIBLE);
            rightInfo.setText(rightInfoText);
            // The single-line flag is applied only when right info text is present.
            rightInfo.setSingleLine(rightInfoSingleLine);
        }

        if (!TextUtils.isEmpty(buttonRightBtnText)) {
            buttonRightBtn.setVisibility(VISIBLE);
            buttonRightBtn.setText(buttonRightBtnText);
        }

        if (!TextUtils.isEmpty(buttonRightInfoText)) {
            buttonRightInfo.setVisibility(VISIBLE);
            buttonRightInfo.setText(buttonRightInfoText);
        }

        if (this.isSwitch) {
            switchView = (TCLListSwitch) findViewById(R.id.element_layout_id_switch);
            // Duplicating the parent state makes the switch follow this row's selected and focused
            // drawable states, while turning off its own focusability keeps focus on the row.
            switchView.setDuplicateParentStateEnabled(true);
            switchView.setVisibility(VISIBLE);
            switchView.setFocusable(false);
            switchLayout = ((TCLListSwitch) switchView).getLayout();
            if (switchLayout != null) {
                switchLayout.setBackgroundDrawable(null);
            }
        }

        // Must run last, after every child lookup, since it reads the icons, the title and the
        // switch.
        applyEnabledState(this.enabled);
    }

    /**
     * Applies the focus look and, unlike onFocusChanged, also calls the superclass focusChange.
     */
    public void setFocusState(boolean hasFocus) {
        applyFocusState(hasFocus, true);
    }

    /**
     * The enabled branch sets focusability and background, re-enables the title and switch, and
     * reapplies the focus state so icon alpha matches the current focus.
     */
    public final void applyEnabledState(boolean enabled) {
        if (enabled) {
            // A row with right button text is not focusable itself, matching
            // setButtonRightBtnText, so a later setEnabled(true) keeps it unfocusable.
            if (!TextUtils.isEmpty(buttonRightBtnText)) {
                setFocusable(false);
            } else {
                setFocusable(true);
            }
            // The focus-disabled variant uses the three-argument overload with hasFocus false,
            // which picks a disable-style drawable even while enabled; for example position 1
            // gives element_btn_background_disable_top_corner.
            if (disableFocus) {
                setItemBackground(rootLayout, false, itemPosition);
            } else {
                setItemBackground(rootLayout, false, true, itemPosition);
            }
            title.setEnabled(true);
            if (switchView != null) {
                if (switchView.getVisibility() == VISIBLE) {
                    switchView.setEnabled(true);
                }
            }
            applyFocusState(isFocused(), false);
        } else {
            // With enabled false the four-argument overload picks a disable drawable, for example
            // position 3 gives element_btn_background_disable_bottom_corner, while a position such
            // as 9 falls to the default normal drawable.
            setFocusable(false);
            setItemBackground(rootLayout, false, false, itemPosition);
            // Only visible icons are dimmed to 0.12 alpha; the title is disabled rather than
            // faded.
            if (leftIcon.getVisibility() == VISIBLE) {
                leftIcon.setAlpha(0.12f);
            }

            title.setEnabled(false);
            if (rightIcon.getVisibility() == VISIBLE) {
                rightIcon.setAlpha(0.12f);
            }

            if (rightSecondIcon.getVisibility() == VISIBLE) {
                rightSecondIcon.setAlpha(0.12f);
            }

            if (switchView != null) {
                if (switchView.getVisibility() == VISIBLE) {
                    switchView.setEnabled(false);
                    switchLayout.setBackgroundDrawable(null);
                }
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The field is written before the superclass call and restyling so later reads, such as in
        // setItemPosition, agree with the new state.
        this.enabled = enabled;
        super.setEnabled(enabled);
        applyEnabledState(enabled);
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
        // Selection mirrors focus, which a switch duplicating the parent state also picks up.
        setSelected(hasFocus);
        // Focused rows give all three visible icons 0.9 alpha; unfocused rows give the left icon
        // 0.6 and the two right icons 0.3.
        if (hasFocus) {
            if (leftIcon.getVisibility() == VISIBLE) {
                leftIcon.setAlpha(0.9f);
            }
            if (rightIcon.getVisibility() == VISIBLE) {
                rightIcon.setAlpha(0.9f);
            }
            if (rightSecondIcon.getVisibility() == VISIBLE) {
                rightSecondIcon.setAlpha(0.9f);
            }
            // The switch container's background is cleared after every style call on the switch.
            if (switchView != null) {
                if (switchView.getVisibility() == VISIBLE) {
                    switchView.applyFocusedStyle();
                    switchLayout.setBackgroundDrawable(null);
                }
            }
        } else {
            if (leftIcon.getVisibility() == VISIBLE) {
                leftIcon.setAlpha(0.6f);
            }
            if (rightIcon.getVisibility() == VISIBLE) {
                rightIcon.setAlpha(0.3f);
            }
            if (rightSecondIcon.getVisibility() == VISIBLE) {
                rightSecondIcon.setAlpha(0.3f);
            }
            if (switchView != null) {
                if (switchView.getVisibility() == VISIBLE) {
                    switchView.applyUnfocusedStyle();
                    switchLayout.setBackgroundDrawable(null);
                }
            }
        }

        // With disableFocus the switch receives the disabled style after the focused or unfocused
        // style above, so it ends in that style whatever hasFocus is.
        if (disableFocus) {
            setItemBackground(rootLayout, hasFocus, itemPosition);
            if (switchView != null) {
                if (switchView.getVisibility() == VISIBLE) {
                    switchView.applyDisabledStyle();
                    switchLayout.setBackgroundDrawable(null);
                }
            }
        } else {
            // Uses the four-argument overload with enabled true, so a focused row at any position
            // from 0 to 3 gets element_btn_background_normal_focus.
            setItemBackground(rootLayout, hasFocus, true, itemPosition);
        }

        if (isFocusChange) {
            super.focusChange(hasFocus);

        }

    }

    private void setVisible(View view) {
        if (view.getVisibility() != VISIBLE) {
            view.setVisibility(VISIBLE);
        }
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * 获取描述信息View
     */
    public TextView getDescInfo() {
        return descInfo;
    }

    /**
     * 获取右侧说明文字View
     */
    public TextView getRightInfo() {
        return rightInfo;
    }

    /**
     * 获取右侧额外信息View
     */
    public TextView getButtonRightInfo() {
        return buttonRightInfo;
    }

    /**
     * 获取右侧按钮View
     */
    public Button getButtonRightBtn() {
        return buttonRightBtn;
    }

    /**
     * 获取左侧图标View
     */
    public ImageView getLeftIcon() {
        return leftIcon;
    }

    /**
     * 获取右侧图标View
     */
    public View getRightIcon() {
        return rightIcon;
    }

    /**
     * 获取右侧第二图标View
     */
    public View getRightSecondIcon() {
        return rightSecondIcon;
    }

    /**
     * 获取整条Item View
     */
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }


    /**
     * 获得当前的item View位置
     */
    public int getItemPosition() {
        return itemPosition;
    }

    /**
     * Redraws with the four-argument variant, even when disableFocus is set. It uses the enabled
     * field, which setEnabled(boolean) also writes.
     */
    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
        setItemBackground(rootLayout, this.isFocused(), enabled, this.itemPosition);

    }

    /**
     * 设置左侧图标
     *
     * @param drawable 左侧图标资源
     */
    public void setLeftIconDrawable(Drawable drawable) {
        // Makes the icon visible even for a null drawable and leaves alpha as the last focus or
        // enabled pass set it; the stored field is what onAttachedToWindow reapplies for a large
        // left icon.
        leftIconDrawable = drawable;
        if (leftIcon != null) {
            leftIcon.setImageDrawable(drawable);
            leftIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置右侧图标
     *
     * @param drawable 右侧图标资源
     */
    public void setRightIconDrawable(Drawable drawable) {
        rightIconDrawable = drawable;
        if (rightIcon != null) {
            // Set as a background, as in the constructor, because the right icon is a plain View.
            rightIcon.setBackgroundDrawable(drawable);
            rightIcon.setVisibility(VISIBLE);
        }
    }

    public void setRightSecondIconDrawable(Drawable drawable) {
        rightSecondIconDrawable = drawable;
        if (rightSecondIcon != null) {
            rightSecondIcon.setVisibility(VISIBLE);
            rightSecondIcon.setBackgroundDrawable(rightSecondIconDrawable);
        }
    }

    /**
     * 设置标题文字
     *
     * @param text 标题文字
     */
    public void setTitleText(CharSequence text) {
        // Null is ignored, so these text setters never hide a view; empty text still makes the
        // view visible with no content.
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
     * 设置描述信息
     *
     * @param text 描述信息
     */
    public void setDescInfoText(CharSequence text) {
        if (text == null) {
            return;
        }
        descInfoText = text.toString();
        if (descInfo != null) {
            descInfo.setText(text);
            descInfo.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置右侧说明文字
     *
     * @param text 右侧说明文字
     */
    public void setRightInfoText(CharSequence text) {
        if (text == null) {
            return;
        }
        rightInfoText = text.toString();
        if (rightInfo != null) {
            rightInfo.setText(text);
            rightInfo.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置按钮右侧文字
     *
     * @param text 右侧文字
     */
    public void setButtonRightInfoText(CharSequence text) {
        if (text == null) {
            return;
        }
        buttonRightInfoText = text.toString();
        if (buttonRightInfo != null) {
            buttonRightInfo.setText(text);
            buttonRightInfo.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置按钮文字
     *
     * @param text 按钮文字
     */
    public void setButtonRightBtnText(CharSequence text) {
        if (text == null) {
            return;
        }
        buttonRightBtnText = text.toString();
        // A right button makes the row itself unfocusable, the same rule applyEnabledState follows
        // whenever the stored text is non-empty.
        setFocusable(false);
        if (buttonRightBtn != null) {
            buttonRightBtn.setText(text);
            buttonRightBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * 获取TCLListSwitch 对象
     */
    public TCLListSwitch getSwitch() {
        return switchView;
    }

    /**
     * 设置Item高度
     *
     * @param dimension item高度
     */
    public void setLayoutHeight(int dimension) {
        // Edits the current LayoutParams in place and requests no layout itself; it needs params
        // to exist, which holds once the row has a parent, as in onAttachedToWindow.
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.height = dimension;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        //设置包含描述信息的大Size
        if (this.largeSize) {
            setLayoutHeight(getResources().getDimensionPixelOffset
                    (R.dimen.element_item_large_min_height_include_desc_info));
        }

        //设置是否是超大左侧图标
        if (this.largeLeftIcon) {
            int width = getResources().getDimensionPixelOffset(R.dimen.element_item_large_large_left_icon_width);
            int height = getResources().getDimensionPixelOffset(R.dimen.element_item_large_large_left_icon_height);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftIcon.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            // Re-sets the stored drawable after the size change; if leftIconDrawable is null this
            // clears the image.
            leftIcon.setImageDrawable(leftIconDrawable);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent key) {
        // A visible switch gets the first look at each key; normal dispatch runs only if the
        // switch returns false, so a key it consumes never reaches the row's own handlers.
        if (switchView != null) {
            if (switchView.getVisibility() == VISIBLE) {
                return switchView.handleKeyEvent(key) || super.dispatchKeyEvent(key);
            }
        }
        return super.dispatchKeyEvent(key);

    }


    /**
     * 设置引元背景色
     *
     * @param itemView     要进行设置的view
     * @param hasFocus     是否有焦点
     * @param enabled      是否可用
     * @param itemPosition 引元的位置
     */
    public static void setItemBackground(View itemView, boolean hasFocus, boolean enabled, int itemPosition) {
        // Focus matters only when enabled: enabled false with hasFocus true at position 2 gives
        // element_btn_background_disable_no_corner, while enabled and focused gives normal_focus
        // at every position from 0 to 3; positions outside 0 to 3 get
        // element_btn_background_normal whatever the flags.
        int resid;
        switch (itemPosition) {
            case 0:
                resid = enabled ? (hasFocus ? R.drawable.element_btn_background_normal_focus : R.drawable.element_btn_background_normal) : R.drawable.element_btn_background_disable;
                break;
            case 1:
                resid = enabled ? (hasFocus ? R.drawable.element_btn_background_normal_focus : R.drawable.element_btn_background_normal_top_corner)
                        : R.drawable.element_btn_background_disable_top_corner;
                break;
            case 2:
                resid = enabled ? (hasFocus ? R.drawable.element_btn_background_normal_focus : R.drawable.element_btn_background_normal_no_corner)
                        : R.drawable.element_btn_background_disable_no_corner;
                break;
            case 3:
                resid = enabled ? (hasFocus ? R.drawable.element_btn_background_normal_focus : R.drawable.element_btn_background_normal_bottom_corner)
                        : R.drawable.element_btn_background_disable_bottom_corner;
                break;
            default:
                resid = R.drawable.element_btn_background_normal;
                break;
        }
        itemView.setBackgroundResource(resid);
    }

    /**
     * 设置引元背景色
     *
     * @param itemView     要进行设置的view
     * @param hasFocus     是否有焦点
     * @param itemPosition 引元的位置
     */
    public static void setItemBackground(View itemView, boolean hasFocus, int itemPosition) {
        // Same position mapping for focus-disabled rows but with no enabled flag: unfocused picks
        // a disable-style drawable, focused picks normal_focus, and an unknown position picks
        // normal_focus even when unfocused.
        int resid;
        switch (itemPosition) {
            case 0:
                resid = hasFocus ? R.drawable.element_btn_background_normal_focus :
                        R.drawable.element_btn_background_disable;
                break;
            case 1:
                resid = hasFocus ? R.drawable.element_btn_background_normal_focus :
                        R.drawable.element_btn_background_disable_top_corner;
                break;
            case 2:
                resid = hasFocus ? R.drawable.element_btn_background_normal_focus :
                        R.drawable.element_btn_background_disable_no_corner;
                break;
            case 3:
                resid = hasFocus ? R.drawable.element_btn_background_normal_focus :
                        R.drawable.element_btn_background_disable_bottom_corner;
                break;
            default:
                resid = R.drawable.element_btn_background_normal_focus;
                break;
        }
        itemView.setBackgroundResource(resid);
    }
}
