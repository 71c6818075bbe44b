/*
 * Builds a small settings panel for one of two preempt-mode menus, chosen by menuType 200 or 201:
 * a two-state switch above a text button, both drawn over a translucent rounded box. setMenuType
 * must run before show(), since it creates the child views through buildView and show() focuses
 * the switch. The switch starts on the label matching the mode stored in DeviceStore. Value
 * changes, focus changes, clicks and button keys go to listener objects constructed with this
 * layout, and the remaining setters only store references.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.business.controller.ControllerListener;
import com.hpplay.sdk.sink.business.widget.OnValueChangedListener;
import com.hpplay.sdk.sink.business.widget.SwitchView;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class SetHarassLayout extends RelativeLayout {
    private final String TAG = "SetHarassLayout";
    private SwitchView switchView;
    private Button detailButton;
    GradientDrawable background;
    MenuListener callback;
    AbsMenuController menuController;
    int menuType;
    ControllerListener controlListener;
    private Context context;
    /**
     * Maps each option label to its value; putOptions fills it and nothing here clears it, so
     * repeated buildView calls overwrite the same keys.
     */
    private Map<String, String> optionMap = new HashMap<>();
    private String[] optionLabels;
    private String[] optionValues;
    private RelativeLayout containerLayout;

    public SetHarassLayout(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        SinkLog.i(TAG, "dispatchKeyEvent");
        if (switchView != null) {
            // 1 = left, 2 = right
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (switchView.hasFocus()) {
                        switchView.onArrowStateChanged(1, event.getAction());
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (switchView.hasFocus()) {
                        switchView.onArrowStateChanged(2, event.getAction());
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Pairs labels and values by index; if the array lengths differ nothing is stored, and a
     * repeated label keeps its last value.
     */
    private void putOptions(String[] labels, String[] values) {
        if (labels.length == values.length) {
            for (int i = 0; i < labels.length; i++) {
                optionMap.put(labels[i], values[i]);
            }
        }
    }

    /**
     * Starts with removeAllViews, so calling setMenuType again replaces the old switch and button
     * instead of adding more. The listener fields attached below are already set, because field
     * initializers run before the constructor body.
     */
    private void buildView() {
        background = DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(6), AbsMenuController.ACCENT_COLOR);
        removeAllViews();


        optionLabels = new String[]{Resource.getString("preempt_close"), Resource.getString("preempt_open")};
        // Index 0 is the closed option with value "0" and index 1 the open option with value "2";
        // the lookups below match the stored mode against these strings.
        optionValues = new String[]{String.valueOf(0), String.valueOf(2)};
        putOptions(optionLabels, optionValues);

        String msg = "";
        String tips = "";
        if (menuType == 200) {
            msg = Resource.getString("preempt_list_cloud");
            String cStr = String.valueOf(DeviceStore.getPreemptMode(100));
            // a stored value of 1 is shown as closed
            if(TextUtils.equals(String.valueOf(1), cStr)){
                cStr = String.valueOf(0);
            }
            SinkLog.i(TAG, "initView cloudStr " + cStr);
            // Example: a stored mode of 2 selects the open label, and 1 is first turned into 0 and
            // selects the closed label; any other value leaves tips empty.
            for (int i = 0; i < optionValues.length; i++) {
                if (cStr.equals(optionValues[i])) {
                    tips = optionLabels[i];
                }
            }
        } else if (menuType == 201) {
            msg = Resource.getString("preempt_list_local");

            // Same mapping as the 200 branch, but reads the mode stored under 101.
            String lStr = String.valueOf(DeviceStore.getPreemptMode(101));
            if(TextUtils.equals(String.valueOf(1), lStr)){
                lStr = String.valueOf(0);
            }
            SinkLog.i(TAG, "initView localStr " + lStr);
            for (int i = 0; i < optionValues.length; i++) {
                if (lStr.equals(optionValues[i])) {
                    tips = optionLabels[i];
                }
            }
        }
        // For any other menuType, msg and tips stay empty, so the button has no text and the
        // switch gets an empty initial label.
        containerLayout = new RelativeLayout(context);
        containerLayout.setId(Utils.generateViewId());
        GradientDrawable drawable = DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(6), Color.parseColor("#33ffffff"));
        Utils.setBackgroundDrawable(containerLayout, drawable);
        // The 422 by 192 box is split by a one-pixel line at 96 into two 96-high rows: the switch
        // covers the top row and the button the bottom one.
        LayoutParams params = new LayoutParams(Utils.getRelativeWidth(422), Utils.getRelativeWidth(192));
        params.leftMargin = Utils.getRelativeWidth(25);
        params.topMargin = Utils.getRelativeWidth(284);
        addView(containerLayout, params);

        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#80000000"));
        LayoutParams paramsLine = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        paramsLine.topMargin=Utils.getRelativeWidth(96);
        containerLayout.addView(view,paramsLine);

        switchView = new SwitchView(context);
        switchView.setId(Utils.generateViewId());
        switchView.setFocusable(true);
        switchView.setFocusableInTouchMode(true);
        // Pointing left and right focus back at the switch keeps the arrows from moving focus off
        // it.
        switchView.setNextFocusLeftId(switchView.getId());
        switchView.setNextFocusRightId(switchView.getId());
        LayoutParams lpRight = new LayoutParams(Utils.getRelativeWidth(422), Utils.getRelativeWidth(96));
        // The switch and button are children of this layout, not of containerLayout, and are
        // placed over the box by aligning to its ID, which is why the box gets an ID first.
        lpRight.addRule(RelativeLayout.ALIGN_LEFT, containerLayout.getId());
        lpRight.addRule(RelativeLayout.ALIGN_TOP, containerLayout.getId());
        addView(switchView, lpRight);
        switchView.setOnFocusChangeListener(focusListener);
        switchView.setData(Resource.getString("preempt_enable"), optionLabels, optionValues, tips);
        switchView.setOnValueChangedListener(switchListener);

        detailButton = new Button(context);
        detailButton.setId(Utils.generateViewId());
        detailButton.setNextFocusLeftId(detailButton.getId());
        detailButton.setNextFocusRightId(detailButton.getId());
        // The button's left, right and down focus also point to itself, so those directions cannot
        // move focus off it.
        detailButton.setNextFocusDownId(detailButton.getId());
        detailButton.setTextColor(Color.WHITE);
        detailButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(33));
        detailButton.setText(msg);
        detailButton.setBackgroundColor(Color.TRANSPARENT);
        detailButton.setGravity(Gravity.LEFT|Gravity.CENTER);
        detailButton.setPadding(Utils.getRelativeWidth(22),0,0,0);
        LayoutParams lpLeft = new LayoutParams(Utils.getRelativeWidth(422), Utils.getRelativeWidth(96));
        lpLeft.addRule(RelativeLayout.ALIGN_LEFT, switchView.getId());
        lpLeft.addRule(RelativeLayout.BELOW, switchView.getId());
        addView(detailButton,lpLeft);
        detailButton.setOnFocusChangeListener(focusListener);
        detailButton.setOnClickListener(clickListener);
        detailButton.setOnKeyListener(new HarassKeyListener(this));
    }

    public void setMenuType(int menuType) {
        SinkLog.i(TAG,"setMenuType "+menuType);
        this.menuType = menuType;
        buildView();
    }

    public void setCallback(MenuListener callback) {
        this.callback = callback;
    }

    public void setMenuController(AbsMenuController menuController) {
        this.menuController = menuController;
    }

    public void show() {
        // Throws NullPointerException if setMenuType has not built the views yet.
        switchView.requestFocus();
        SinkLog.i(TAG, "show menuType is " + menuType);
    }

    public void setControlListener(ControllerListener controlListener) {
        this.controlListener = controlListener;
    }

    private View.OnFocusChangeListener focusListener = new HarassFocusListener(this);
    private OnValueChangedListener switchListener = new HarassSwitchListener(this);
    private View.OnClickListener clickListener = new HarassClickListener(this);
}
