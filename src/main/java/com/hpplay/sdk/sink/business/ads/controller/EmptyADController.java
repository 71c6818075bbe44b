/*
 * Controller with no view of its own: show and release keep the base behaviour, getADType reports
 * the config's ad type or -1 with a warning when no config was set, and skipping is never allowed.
 */
package com.hpplay.sdk.sink.business.ads.controller;

import android.content.Context;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class EmptyADController extends BaseADController {
    private final String logTag = "EmptyADController";

    public EmptyADController(Context context) {
        super(context);
    }

    @Override
    public int getADType() {
        if (effectiveBean == null) {
            SinkLog.w(logTag, "getADType null EffectiveBean, never should be here");
            return -1;
        }
        return effectiveBean.adType;
    }

    @Override
    public boolean canSkip() {
        return false;
    }
}
