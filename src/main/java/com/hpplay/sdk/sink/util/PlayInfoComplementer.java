package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.text.TextUtils;
import com.hpplay.sdk.sink.bean.LelinkDeviceBean;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;

/**
 * Fills in, in place, what a cast's message left out about its sender from what the sender told at
 * connect time (Session.mSourceDeviceInfoMap, by its uid), its MAC from the ARP table, and the
 * TV's own address.
 */
public class PlayInfoComplementer {

    public static void complement(Context context, OutParameters playInfo) {
        if (playInfo == null) {
            return;
        }
        LelinkDeviceBean device = TextUtils.isEmpty(playInfo.sourceUid) ? null
                : Session.getInstance().mSourceDeviceInfoMap.get(playInfo.sourceUid);
        if (device != null) {
            playInfo.sourceDeviceName = orElse(playInfo.sourceDeviceName, device.name);
            playInfo.sourceAPPVersion = orElse(playInfo.sourceAPPVersion, device.appVer);
            playInfo.sourceSDKVersion = orElse(playInfo.sourceSDKVersion, device.sdkVer);
            playInfo.sourceID = orElse(playInfo.sourceID, device.appID);
            if (playInfo.sourceDeviceType < 0 && device.platform > 0) {
                playInfo.sourceDeviceType = device.platform;
            }
        }
        if (TextUtils.isEmpty(playInfo.sourceMac) && !TextUtils.isEmpty(playInfo.sourceIp)) {
            playInfo.sourceMac = MacAddressUtil.getMacByIp(playInfo.sourceIp);
        }
        if (TextUtils.isEmpty(playInfo.sinkIp) && context != null) {
            playInfo.sinkIp = Session.getInstance().getIPAddress(context);
        }
    }

    private static String orElse(String value, String fallback) {
        return TextUtils.isEmpty(value) && fallback != null ? fallback : value;
    }
}
