package com.hpplay.sdk.sink.business.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import org.json.JSONObject;

/**
 * The scrolling text line over the player (the host's scroll text setting: content, speed, size,
 * colours), shown at the top of the play controller.
 */
public class ScrollTextView {
    private static final String TAG = "ScrollTextView";
    private final Activity activity;
    private final WindowManager windowManager;
    private PlayController playController;
    private AutoScrollTextView textView;

    public ScrollTextView(Activity activity, WindowManager windowManager) {
        this.activity = activity;
        this.windowManager = windowManager;
    }

    public void setPlayController(PlayController playController) {
        this.playController = playController;
    }

    /** Puts the line on the play controller from the stored setting; no content shows nothing. */
    public void addView() {
        String json = DeviceStore.getScrollTextSetting();
        if (playController == null || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject setting = new JSONObject(json);
            String content = setting.optString("contentText");
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (textView == null) {
                textView = new AutoScrollTextView(activity);
            }
            textView.setText(content);
            textView.setScrollSpeed((float) setting.optDouble("rollingSpeed", 2));
            textView.setScrollTextColor(setting.optInt("textColor", Color.WHITE));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, setting.optInt("textSize", Utils.getRelativeWidth(36)));
            textView.setBackgroundColor(setting.optInt("bgColor", Color.TRANSPARENT));
            if (textView.getParent() == null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                playController.addView(textView, params);
            }
            show();
        } catch (Exception e) {
            SinkLog.w(TAG, "addView " + e);
        }
    }

    public void show() {
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setupScroll(windowManager);
        }
    }

    public void hide() {
        if (textView != null) {
            textView.stopScroll();
            textView.setVisibility(View.GONE);
        }
    }
}
