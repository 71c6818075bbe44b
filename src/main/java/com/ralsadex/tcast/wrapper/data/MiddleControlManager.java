package com.ralsadex.tcast.wrapper.data;

import android.content.ComponentName;
import android.content.Intent;

import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.component.middleware.util.AppLogger;

/**
 * Starts the TV-side helpers that cast depends on: the Miracast sink app's P2P service. UIBC (the
 * Miracast input back channel) and remote control run inside that service once it is started,
 * and have no start of their own here.
 */
public class MiddleControlManager {
    private static final String TAG = "MiddleControlManager";
    private static final MiddleControlManager INSTANCE = new MiddleControlManager();

    public static MiddleControlManager getInstance() {
        return INSTANCE;
    }

    public void startMiracast() {
        sendCommand("START");
    }

    public void startUibc() {
        AppLogger.info(TAG, "startUibc: carried by the Miracast service");
    }

    public void startRemoteControl() {
        AppLogger.info(TAG, "startRemoteControl: carried by the Miracast service");
    }

    private void sendCommand(String command) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppContextHolder.getContext(), "com.ralsadex.miracast.MiracastP2PService"));
        intent.putExtra("Command", command);
        try {
            AppContextHolder.getContext().startService(intent);
        } catch (RuntimeException e) {
            AppLogger.warn(TAG, command + ": " + e);
        }
    }
}
