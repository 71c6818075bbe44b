package com.hpplay.sdk.sink.business.controller;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.preempt.PreemptSaver;
import com.hpplay.sdk.sink.preempt.model.PreemptDevice;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;

/**
 * The tip screen's page for a device that keeps casting uninvited: the user blocks it (it goes on
 * the block list, type 2) or lets it be; either way the page closes.
 */
public class HarassController extends android.widget.FrameLayout {
    private static final String TAG = "HarassController";
    private static final int LIST_BLOCKED = 2;
    private final Activity activity;
    private final OutParameters playInfo;
    private final TextView tipView;
    private String userId;

    public HarassController(Activity activity, int netType, OutParameters playInfo) {
        super(activity);
        this.activity = activity;
        this.playInfo = playInfo;
        setBackgroundColor(0xCC000000);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        tipView = new TextView(activity);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(24);
        tipView.setGravity(Gravity.CENTER);
        box.addView(tipView);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.CENTER);
        Button block = new Button(activity);
        block.setText(Resource.getString("harass_block"));
        block.setOnClickListener(v -> block());
        buttons.addView(block);
        Button ignore = new Button(activity);
        ignore.setText(Resource.getString("harass_ignore"));
        ignore.setOnClickListener(v -> activity.finish());
        buttons.addView(ignore);
        box.addView(buttons);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        block.requestFocus();
    }

    /** The device by its user id (and id type), named as it casts. */
    public void setData(String userId, int idType) {
        this.userId = userId;
        String name = playInfo == null ? null : playInfo.sourceDeviceName;
        tipView.setText(Resource.getString("harass_tip") + (TextUtils.isEmpty(name) ? "" : "\n" + name));
        SinkLog.i(TAG, "setData " + userId + " idType " + idType);
    }

    void block() {
        if (!TextUtils.isEmpty(userId)) {
            PreemptDevice device = new PreemptDevice();
            device.id = userId;
            device.name = playInfo == null ? userId : playInfo.sourceDeviceName;
            PreemptSaver.getInstance(activity).saveDeviceWithType(device, LIST_BLOCKED);
        }
        activity.finish();
    }

    @Override
    public boolean isShown() {
        return getVisibility() == View.VISIBLE && getParent() != null;
    }

    public void release() {
        removeAllViews();
    }

    /** Back closes the page; other keys move between and press the buttons as usual. */
    public boolean handleKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.finish();
            }
            return true;
        }
        return dispatchKeyEvent(event);
    }
}
