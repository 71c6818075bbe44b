/*
 * Builds one horizontal menu row: a round 36 by 36 icon slot followed by a white text label, with
 * the whole row clickable and focusable. Three rounded backgrounds are made once, all sized
 * through Utils.getRelativeWidth: semi-transparent white for normal, opaque white for focused, and
 * the accent color for the indicator. Only the normal one is applied here, to the icon. Focus
 * changes go to a FocusChangeListener that holds this row and can reach the package-private icon,
 * backgrounds, touchEnabled and menuController fields. setIconSelected swaps the icon image
 * between a loaded "menu_select" image and none.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.business.controller.ControllerListener;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;

public class PlayerMenu extends LinearLayout {
    private final String TAG = "PlayerMenu";
    private TextView textView;
    ImageView icon;
    GradientDrawable normalBackground;
    GradientDrawable indicatorBackground;
    GradientDrawable focusedBackground;
    boolean touchEnabled;

    private Context context;
    ControllerListener menuController;


    public PlayerMenu(Context context) {
        super(context);
        // Touch support is read from Feature once, at construction, and is not refreshed
        // afterwards.
        touchEnabled = Feature.isClickInTouchScreen();
        this.context = context;
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        // The corner radii scale with screen width, so the rounding keeps its proportion on
        // different displays.
        normalBackground = DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(18), Color.parseColor("#66ffffff"));
        focusedBackground = DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(18), Color.parseColor("#ffffff"));
        indicatorBackground = DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(6), AbsMenuController.ACCENT_COLOR);
        icon = new ImageView(context);
        Utils.getRelativeWidth(6);
        Utils.setBackgroundDrawable(icon, normalBackground);
        // Icon size and margins use the same relative scaling, so the layout keeps its proportions
        // across screen widths.
        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(Utils
                .getRelativeWidth(36), Utils.getRelativeWidth(36));
        iconLP.leftMargin = Utils.getRelativeWidth(20);
        addView(icon, iconLP);

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // The size is given in raw pixels, so the scaled value is used as-is without sp
        // conversion.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(Resource.adjustTextSize(context, 34)));
        LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLP.leftMargin = Utils.getRelativeWidth(30);
        addView(textView, textLP);
        setOnFocusChangeListener(new FocusChangeListener(this));
        setClickable(true);
        setFocusable(true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setIconSelected(boolean selected) {
        if (selected) {
            // The image path comes from Resource; deselecting only clears the bitmap, so the round
            // background stays visible.
            ImageLoader.with(context).load(Resource.getImagePath("menu_select")).into(icon);
        } else {
            icon.setImageBitmap(null);
        }
    }

    public void setMenuController(ControllerListener menuController) {
        this.menuController = menuController;
    }


}
