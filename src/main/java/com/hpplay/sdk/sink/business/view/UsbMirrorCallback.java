package com.hpplay.sdk.sink.business.view;

import android.view.View;

/** Result of the USB extended-mirror permission request of a MirrorTipView: granted drops the trial, refused resumes it. */
public class UsbMirrorCallback {
    private final MirrorTipView owner;

    public UsbMirrorCallback(MirrorTipView owner) {
        this.owner = owner;
    }

    public void onResult(boolean granted) {
        if (!granted) {
            owner.restartTimer();
            return;
        }
        if (owner.usbTrialLayout != null) {
            owner.usbTrialLayout.setVisibility(View.GONE);
        }
    }
}
