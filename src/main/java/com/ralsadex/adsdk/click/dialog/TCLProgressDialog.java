package com.ralsadex.adsdk.click.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Loading dialog shown while a click's picture downloads.
 */
public class TCLProgressDialog extends Dialog {

    public TCLProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
