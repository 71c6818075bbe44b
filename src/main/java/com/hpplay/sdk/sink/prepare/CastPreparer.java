package com.hpplay.sdk.sink.prepare;

import android.content.Context;
import com.hpplay.sdk.sink.protocol.OutParameters;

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
    public void prepare(OutParameters p0, Context p1, Object p2) {
    }
}
