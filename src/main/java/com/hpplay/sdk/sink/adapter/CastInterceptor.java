package com.hpplay.sdk.sink.adapter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * Drops a URL cast that a sender pushes again right after this receiver stopped it, so a stopped
 * cast does not come straight back.
 */
public class CastInterceptor {
    static final long REPUSH_WINDOW_MS = 3000;
    private static CastInterceptor sInstance;
    private String mStoppedUrl;
    private String mStoppedSource;
    private long mStopTime;

    public static synchronized CastInterceptor getInstance() {
        if (sInstance == null) {
            sInstance = new CastInterceptor();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    public boolean intercept(OutParameters last, OutParameters playInfo) {
        if (playInfo == null || playInfo.castType != 1 || mStoppedUrl == null) {
            return false;
        }
        boolean repush = mStoppedUrl.equals(playInfo.getPlayUrl())
                && TextUtils.equals(mStoppedSource, playInfo.sourceIp)
                && SystemClock.elapsedRealtime() - mStopTime < REPUSH_WINDOW_MS;
        if (!repush) {
            mStoppedUrl = null;
        }
        return repush;
    }

    /** Remembers a URL cast stopped by this receiver (type 0 is a stop of everything). */
    public void onStopCast(OutParameters playInfo, int type) {
        if (playInfo == null || playInfo.castType != 1 || type != 0) {
            return;
        }
        mStoppedUrl = playInfo.getPlayUrl();
        mStoppedSource = playInfo.sourceIp;
        mStopTime = SystemClock.elapsedRealtime();
    }
}
