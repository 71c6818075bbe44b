/*
 * Holds the app's single input-method helper, which registers a receiver for input broadcasts sent
 * by the keyboard and passes the AssistInput listener on to it. The listener may be set before or
 * after registration, because both paths hand it to the receiver. A separate handler timer, armed
 * by startCloseInput, waits about eleven seconds and then switches off this app's SoftKeyboard if
 * it is still the default input method.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;


import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.broadcast.InputBroadcastReceiver;

/**
 * 输入法管理器
 */
public class InputMethodManager {


    public String TAG = InputMethodManager.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    public static volatile InputMethodManager inputMethodManager;
    public Context mContext;

    public InputBroadcastReceiver inputBroadcastReceiver;
    public OnAssistInputListener onAssistInputListener;

    public InputMethodManager() {
    }

    public static InputMethodManager getInstance() {
        if (inputMethodManager == null) {
            synchronized (InputMethodManager.class) {
                if (inputMethodManager == null) {
                    inputMethodManager = new InputMethodManager();
                }
            }
        }
        return inputMethodManager;
    }

    public InputMethodManager init(Context context) {
        this.mContext = context;
        return this;
    }

    /**
     * Registers at most once: a second call while the receiver exists does nothing, and without a
     * context from init nothing is registered.
     */
    public InputMethodManager registerInputReceiver() {
        if (mContext != null) {
            if (inputBroadcastReceiver == null) {
                inputBroadcastReceiver = new InputBroadcastReceiver();
                // The handlers may set their listener before the receiver exists.
                inputBroadcastReceiver.setOnAssistInputListener(onAssistInputListener);
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.ralsadex.input.send");
                filter.addAction("com.ralsadex.input.default");
                filter.addAction("com.ralsadex.input.unbind");
                filter.addAction("com.ralsadex.inputmethod.international.onstartinputview");
                // The keyboard (SoftKeyboard) sends these as global broadcasts.
                mContext.registerReceiver(inputBroadcastReceiver, filter);
            }
        }
        return this;
    }

    public InputMethodManager setOnAssistInputListener(OnAssistInputListener listener) {
        onAssistInputListener = listener;
        if (inputBroadcastReceiver != null) {
            inputBroadcastReceiver.setOnAssistInputListener(listener);
        }
        return this;
    }

    /**
     * Setting the field to null lets a later registerInputReceiver create and register a new
     * receiver.
     */
    public void unregisterInputReceiver() {
        if (mContext != null) {
            if (inputBroadcastReceiver != null) {
                mContext.unregisterReceiver(inputBroadcastReceiver);
                inputBroadcastReceiver = null;
            }
        }
    }

    /**
     * Serves both as the message code and as the delay in milliseconds between ticks.
     */
    public final int HANDLE_CLOSE_TIME = 1000;
    public int closeCount = 0;

    @SuppressLint({"StaticFieldLeak", "HandlerLeak"})
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int mWhat = msg.what;
            switch (mWhat) {
                case HANDLE_CLOSE_TIME:
                    closeCount++;
                    Logger.d(TAG, "count = " + closeCount);
                    // The first tick comes 1 s after startCloseInput; ticks 1 to 10 reschedule,
                    // and the 11th, at about 11 s, checks the default input method.
                    if (closeCount > 10) {
                        try {
                            String defaultInput = Settings.Secure.getString(mContext.getContentResolver(),
                                    Settings.Secure.DEFAULT_INPUT_METHOD);
                            if (defaultInput != null && defaultInput.equals(mContext.getPackageName()
                                    + "/com.ralsadex.multiscreeninteractiontv.stringinput.SoftKeyboard")) {
                                TVUtils.changeIM(false, mContext.getApplicationContext());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(HANDLE_CLOSE_TIME, HANDLE_CLOSE_TIME);
                    }
                    break;
            }

        }
    };


    /**
     * Resetting the count and dropping pending ticks restarts the countdown from its start on each
     * call.
     */
    public void startCloseInput() {
        closeCount = 0;
        if (handler.hasMessages(HANDLE_CLOSE_TIME)) {
            handler.removeMessages(HANDLE_CLOSE_TIME);
        }
        handler.sendEmptyMessageDelayed(HANDLE_CLOSE_TIME, HANDLE_CLOSE_TIME);
    }

    /**
     * 输入法状态回调接口
     */
    public interface OnAssistInputListener {
        void onSnedInputMsg(String msg);

        void onAvailable();

        void onUnavailable();
    }
}
