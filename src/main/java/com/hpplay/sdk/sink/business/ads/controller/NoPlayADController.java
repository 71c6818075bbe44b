/*
 * Controller that displays nothing: show fires prepare, start and end back to back with a played
 * duration of 0, only when a listener is set, and skipping is never allowed.
 */
package com.hpplay.sdk.sink.business.ads.controller;

import android.content.Context;

public class NoPlayADController extends BaseADController {

    public NoPlayADController(Context context) {
        super(context);
    }

    @Override
    public void show() {
        if (listener != null) {
            listener.onADPrepare(this);
            listener.onADStart(this);
            listener.onADEnd(this, 0);
        }
    }

    @Override
    public int getADType() {
        return effectiveBean.adType;
    }

    @Override
    public boolean canSkip() {
        return false;
    }
}
