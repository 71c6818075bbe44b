package com.ralsadex.tcast.biz.manager;

import com.ralsadex.adsdk.ui.adview.AdMultiScreenView;
import com.ralsadex.component.middleware.util.NewPcmState;

/** Whether an ad of a type may be shown: ads must be on, and the cloud must allow that position. */
public class AdManager {
    private AdManager() {
    }

    public static boolean isAdEnabled(AdMultiScreenView.AdType type) {
        if (!NewPcmState.isAdEnabled()) {
            return false;
        }
        String switchId = type == AdMultiScreenView.AdType.FRONT ? "tv_ads_switch_before" : "tv_ads_switch_after";
        return NewPcmState.getInstance().getCloudFunctionValue(switchId);
    }
}
