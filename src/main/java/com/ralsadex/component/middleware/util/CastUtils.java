package com.ralsadex.component.middleware.util;

import android.content.Context;

import com.ralsadex.allcast.sdk.utils.ConstantUtil;

/** What the cast screens decide alike: which casts get a front ad, and the record of a cast shown. */
public final class CastUtils {
    private CastUtils() {
    }

    /** Only video played from a URL (AirPlay or DLNA) gets an ad in front of it. */
    public static boolean isAdFree(int castType) {
        return castType != ConstantUtil.CastType.AIRPLAY_VIDEO && castType != ConstantUtil.CastType.DMR_VIDEO;
    }

    /** A cast is on screen: counted as a cast start of the given protocol on that screen. */
    public static void notifyCastStarted(Context context, String protocol) {
        CastReporter.reportCastStart(protocol, context.getClass().getSimpleName());
    }
}
