package com.hpplay.sdk.sink.redirect;

import android.content.Context;
import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * Hands a cast whose media assets name a partner app over to that app; 4 means it was handed
 * over. The partner app table comes with the cloud configuration, which this build does not
 * fetch, so no cast is handed over.
 */
public class RedirectHandler {
    private RedirectHandler() {
    }

    public static int redirect(Context context, OutParameters playInfo) {
        return 0;
    }
}
