package com.hpplay.sdk.sink.custom;

import com.hpplay.sdk.sink.pincode.PinCodeInfo;

/** The PIN code shown in conference mode: the receiver's PIN code, checked again on refresh. */
public class ConferenceManager {
    private static ConferenceManager sInstance;

    public static synchronized ConferenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConferenceManager();
        }
        return sInstance;
    }

    public String getPinCode() {
        PinCodeInfo info = PinCodeInfo.getInstance();
        return info == null ? null : info.getPinCode();
    }

    void refresh() {
        PinCodeInfo info = PinCodeInfo.getInstance();
        if (info != null) {
            info.check();
        }
    }
}
