package com.hpplay.sdk.sink.redirect;

import com.hpplay.sdk.sink.api.RedirectBean;

public class RedirectReporter {
    private RedirectReporter() {
    }
    private static RedirectReporter sInstance;
    public static synchronized RedirectReporter getInstance() {
        if (sInstance == null) {
            sInstance = new RedirectReporter();
        }
        return sInstance;
    }
    public void report(String p0, RedirectBean p1) {
    }
}
