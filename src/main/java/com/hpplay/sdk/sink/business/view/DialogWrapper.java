package com.hpplay.sdk.sink.business.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

/**
 * The tip panel of the player screen, over the player in its root: a title (the cast's media
 * title), a loading circle, a text and a button that closes it. It is built hidden by init and
 * shown by show.
 */
public class DialogWrapper {
    private static final String TAG = "DialogWrapper";
    private final FrameLayout root;
    private LinearLayout panel;
    private TextView titleView;
    private TextView contentView;
    private ProgressBar loadingView;
    private Button button;

    public DialogWrapper(FrameLayout root) {
        this.root = root;
    }

    public void init(Activity activity, OutParameters out, boolean hasCache) {
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Utils.getRelativeWidth(40);
        panel.setPadding(padding, padding, padding, padding);
        Utils.setBackgroundDrawable(panel, DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(24), "#E61F2226"));
        titleView = addText(activity, 40);
        titleView.setText(out == null || TextUtils.isEmpty(out.mediaTitle) ? Resource.getString("media_default_title") : out.mediaTitle);
        loadingView = new ProgressBar(activity);
        loadingView.setVisibility(View.GONE);
        panel.addView(loadingView, new LinearLayout.LayoutParams(Utils.getRelativeWidth(80), Utils.getRelativeWidth(80)));
        contentView = addText(activity, 32);
        button = new Button(activity);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(32));
        Utils.setBackgroundDrawable(button, DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(16), "#FF3397FE"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(Utils.getRelativeWidth(360), Utils.getRelativeWidth(90));
        buttonParams.topMargin = Utils.getRelativeWidth(40);
        panel.addView(button, buttonParams);
        panel.setVisibility(View.GONE);
        root.addView(panel, panelParams());
        SinkLog.i(TAG, "init hasCache: " + hasCache);
    }

    private TextView addText(Activity activity, int size) {
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(size));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRelativeWidth(20);
        panel.addView(text, params);
        return text;
    }

    private FrameLayout.LayoutParams panelParams() {
        return new FrameLayout.LayoutParams(Utils.getRelativeWidth(838), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** A null title keeps the media title; a null button text shows no button. */
    public void show(Activity activity, String title, String tip, String buttonText) {
        if (panel == null) {
            return;
        }
        if (title != null) {
            titleView.setText(title);
        }
        contentView.setText(tip);
        loadingView.setVisibility(View.GONE);
        button.setVisibility(buttonText == null ? View.GONE : View.VISIBLE);
        button.setText(buttonText);
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
        if (buttonText != null) {
            button.requestFocus();
        }
    }

    public void dismiss() {
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    public void release() {
        if (panel != null) {
            root.removeView(panel);
            panel = null;
        }
    }

    /** The panel is sized by the screen width, which a configuration change may alter. */
    public void onConfigurationChanged(Configuration config) {
        if (panel != null) {
            panel.setLayoutParams(panelParams());
        }
    }

    public TextView getContentView() {
        return contentView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
