package com.hpplay.sdk.sink.util;

import android.content.Context;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class PlayInfoComplementer {
    public PlayInfoComplementer() {
    }
    public static Object complement(Context p0, OutParameters p1) {
        return null;
    }
}
