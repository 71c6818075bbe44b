package com.hpplay.sdk.sink.business.view;

import com.hpplay.sdk.sink.business.widget.ToastHelper;

/** Views of the cast that outlive one screen; the daemon releases them when the SDK stops. */
public class CastViewManager {
    public static void release() {
        // the toast mode set for an outside rotate control ends with the SDK
        ToastHelper.setMode(0);
    }
}
