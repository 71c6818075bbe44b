package com.hpplay.sdk.sink.prepare;

import android.content.Context;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class CastPreparer {
    public CastPreparer() {
    }
    private static CastPreparer sInstance;
    public static synchronized CastPreparer getInstance() {
        if (sInstance == null) {
            sInstance = new CastPreparer();
        }
        return sInstance;
    }
    public Object prepare(OutParameters p0, Context p1, Object p2) {
        return null;
    }
}
