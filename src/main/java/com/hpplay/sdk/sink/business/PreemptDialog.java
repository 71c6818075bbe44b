package com.hpplay.sdk.sink.business;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

/**
 * The prompt "a device wants to cast" shown in a window over whatever the TV shows, where no tip
 * screen is opened (PreemptProcessor.startDialog). Allow, refuse, or Back (ignore this time) go to
 * PreemptProcessor.userOption and close it. Showing fails (throws) when the app may not draw over
 * other apps; the caller then opens the tip screen instead.
 */
public class PreemptDialog {
    private static final String TAG = "PreemptDialog";
    private final Context context;
    private final int showType;
    private final int netType;
    private final String id;
    private final int idType;
    private final OutParameters playInfo;
    private LinearLayout panel;

    public PreemptDialog(Context context, int showType, int netType, String id, int idType, OutParameters playInfo) {
        this.context = context.getApplicationContext();
        this.showType = showType;
        this.netType = netType;
        this.id = id;
        this.idType = idType;
        this.playInfo = playInfo;
    }

    public void show() {
        SinkLog.i(TAG, "show showType: " + showType + " netType: " + netType + " id: " + id);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Utils.getRelativeWidth(40);
        panel.setPadding(padding, padding, padding, padding);
        panel.setBackground(DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(24), Color.parseColor("#E62E3349"),
                2, Color.parseColor("#FF939599")));

        String name = playInfo != null && !TextUtils.isEmpty(playInfo.sourceDeviceName) ? playInfo.sourceDeviceName : id;
        TextView message = new TextView(context);
        message.setText(String.format(Resource.getString("has_device"), name));
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(36));
        panel.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = padding;
        panel.addView(buttons, rowParams);
        Button reject = addButton(buttons, Resource.getString("reject"), PreemptProcessor.OPTION_REJECT);
        Button allow = addButton(buttons, Resource.getString("allow"), PreemptProcessor.OPTION_ACCEPT);
        reject.setOnKeyListener(backKey());
        allow.setOnKeyListener(backKey());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        windowManager().addView(panel, params);
        allow.requestFocus();
    }

    private View.OnKeyListener backKey() {
        return new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        answer(PreemptProcessor.OPTION_IGNORE);
                    }
                    return true;
                }
                return false;
            }
        };
    }

    private Button addButton(LinearLayout row, String text, final int option) {
        final Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(30));
        button.setBackground(DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(16), Color.parseColor("#FF3A3F55")));
        button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackground(DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(16),
                        Color.parseColor(hasFocus ? "#FF2C83FE" : "#FF3A3F55")));
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(option);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRelativeWidth(300), Utils.getRelativeWidth(90));
        params.leftMargin = params.rightMargin = Utils.getRelativeWidth(20);
        row.addView(button, params);
        return button;
    }

    private void answer(int option) {
        SinkLog.i(TAG, "answer option: " + option);
        dismiss();
        PreemptProcessor.getInstance(context).userOption(option, id, idType);
    }

    public void dismiss() {
        if (panel != null && panel.getParent() != null) {
            windowManager().removeView(panel);
        }
        panel = null;
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
