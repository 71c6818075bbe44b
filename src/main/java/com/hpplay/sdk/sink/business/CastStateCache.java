package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.util.CastStateUtil;

/** When the SDK stops, no cast runs any more. */
public class CastStateCache {

    public static void release() {
        CastStateUtil.setState("stop");
    }
}
