package com.ralsadex.adsdk.callback;

import android.app.Dialog;

/**
 * The default body of AdClickListener.onShow: show the landing-page dialog handed over.
 */
public final class AdClickListenerHelper {

    private AdClickListenerHelper() {
    }

    public static void showDialog(AdClickListener listener, Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
