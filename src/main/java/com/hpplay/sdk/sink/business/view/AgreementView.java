package com.hpplay.sdk.sink.business.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

/**
 * Terms the viewer must agree to before a cast plays; the players pause while it is shown.
 * Agreeing closes it and resumes the cast's player, declining (or BACK) stops the cast.
 */
public class AgreementView extends android.widget.FrameLayout {
    private static final String TAG = "AgreementView";
    private OutParameters playInfo;
    private Button agreeButton;
    private Button declineButton;

    public AgreementView(Context context) {
        super(context);
    }

    public AgreementView(Activity activity, OutParameters playInfo) {
        super(activity);
        this.playInfo = playInfo;
        setBackgroundColor(Color.parseColor("#CC000000"));
        setVisibility(GONE);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(panel, new FrameLayout.LayoutParams(Utils.getRelativeWidth(838), LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView tip = new TextView(activity);
        tip.setText(Resource.getString("agreement_tip"));
        tip.setTextColor(Color.WHITE);
        tip.setGravity(Gravity.CENTER);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(36));
        panel.addView(tip);
        LinearLayout buttons = new LinearLayout(activity);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = Utils.getRelativeWidth(60);
        panel.addView(buttons, buttonsParams);
        declineButton = addButton(activity, buttons, Resource.getString("disagree"));
        agreeButton = addButton(activity, buttons, Resource.getString("agree"));
    }

    private Button addButton(Context context, LinearLayout buttons, String text) {
        final Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(32));
        button.setFocusable(true);
        Utils.setBackgroundDrawable(button, DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(16), "#FF494B4D"));
        button.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Utils.setBackgroundDrawable(v, DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(16), hasFocus ? "#FF3397FE" : "#FF494B4D"));
            }
        });
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(v == agreeButton);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRelativeWidth(300), Utils.getRelativeWidth(90));
        params.leftMargin = params.rightMargin = Utils.getRelativeWidth(30);
        buttons.addView(button, params);
        return button;
    }

    public void show() {
        setVisibility(VISIBLE);
        agreeButton.requestFocus();
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    /** While shown every key stays here: left/right pick a button, OK answers, BACK declines. */
    public boolean handleKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                declineButton.requestFocus();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                agreeButton.requestFocus();
                break;
            case KeyEvent.KEYCODE_BACK:
                answer(false);
                break;
            default:
                if (Utils.isCenterKey(event)) {
                    answer(agreeButton.isFocused());
                }
                break;
        }
        return true;
    }

    final void answer(boolean agreed) {
        SinkLog.i(TAG, "answer " + agreed + " " + (playInfo == null ? null : playInfo.getKey()));
        dismiss();
        if (!agreed) {
            BusinessManager.getInstance().stopPlay();
            return;
        }
        AbsPlayerView playerView = BusinessManager.getInstance().getPlayerView();
        if (playerView != null) {
            playerView.start();
        } else if (playInfo != null && playInfo.mimeType == Bridge.MIMETYPE_AUDIO) {
            AudioPlayerWrapper.getInstance().start();
        }
    }
}
