package com.hpplay.sdk.sink.redirect;

import android.content.Context;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class RedirectHandler {
    public RedirectHandler() {
    }
    public static int redirect(Context p0, OutParameters p1) {
        return 0;
    }
}
