package com.hpplay.sdk.sink.prepare;

import android.content.Context;

import com.hpplay.sdk.sink.bean.LelinkDeviceBean;
import com.hpplay.sdk.sink.protocol.OutParameters;

/** Called for every cast before its screen opens; nothing in the SDK shows what it prepares, so it does nothing. */
public class CastPreparer {
    private CastPreparer() {
    }
    private static CastPreparer sInstance;
    public static synchronized CastPreparer getInstance() {
        if (sInstance == null) {
            sInstance = new CastPreparer();
        }
        return sInstance;
    }
    public void prepare(OutParameters playInfo, Context context, LelinkDeviceBean sourceInfo) {
    }
}
