/*
 * Turns input-method broadcasts into calls on one OnAssistInputListener. An unbind action reports
 * the input as unavailable. A default action passes on its defaultValue extra. A start-input-view
 * action is only logged. Every other non-empty action reports availability.
 */
package com.ralsadex.multiscreeninteractiontv.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.InputMethodManager;

public class InputBroadcastReceiver extends BroadcastReceiver {
    public String TAG = InputBroadcastReceiver.class.getSimpleName();
    /**
     * Set through setOnAssistInputListener. Each call below checks it for null, so broadcasts that
     * arrive before it is set are ignored.
     */
    public InputMethodManager.OnAssistInputListener onAssistInputListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? "" : intent.getAction();
        Logger.d(TAG, "onReceive  " + action);
        // Actions are compared ignoring case. A null intent or an empty action gets only the log
        // line.
        if (intent != null && !TextUtils.isEmpty(action)) {
            if ("com.ralsadex.input.unbind".equalsIgnoreCase(action)) {
                if (null != onAssistInputListener) {
                    onAssistInputListener.onUnavailable();
                }
            } else if ("com.ralsadex.input.default".equalsIgnoreCase(action)) {
                String defaultValue = intent.getStringExtra("defaultValue");
                Logger.i(TAG, "onBindInput====received==" + defaultValue);
                if (null != onAssistInputListener) {
                    onAssistInputListener.onSnedInputMsg(defaultValue);
                }
            } else if ("com.ralsadex.inputmethod.international.onstartinputview".equalsIgnoreCase(action)) {
                Logger.i("HomeRecaiver", "输入法弹出");
            } else {
                if (null != onAssistInputListener) {
                    onAssistInputListener.onAvailable();
                }
            }

        }
    }

    public void setOnAssistInputListener(InputMethodManager.OnAssistInputListener onAssistInputListener) {
        this.onAssistInputListener = onAssistInputListener;
    }
}
