package com.hpplay.sdk.sink.redirect;

import com.hpplay.sdk.sink.api.RedirectBean;
import com.hpplay.sdk.sink.cloud.CloudReporter;

/** Reports what became of a cast's redirection to another app to the cloud, with the cast's url and keys. */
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
    public void report(String type, RedirectBean bean) {
        if (bean != null) {
            CloudReporter.getInstance().reportRedirect(type, bean);
        }
    }
}
