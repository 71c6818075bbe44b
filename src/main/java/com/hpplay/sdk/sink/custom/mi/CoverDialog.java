package com.hpplay.sdk.sink.custom.mi;

import android.app.Activity;
import android.widget.FrameLayout;

import com.hpplay.sdk.sink.business.dialog.CommonDialog;
import com.hpplay.sdk.sink.business.dialog.ConfirmDialog;
import com.hpplay.sdk.sink.business.dialog.DialogListener;
import com.hpplay.sdk.sink.util.Resource;

/** Covers the player screen while the Mi-style player gets ready; its button closes it. */
public class CoverDialog implements DialogListener {
    private final Activity activity;
    private CommonDialog dialog;

    public CoverDialog(Activity activity) {
        this.activity = activity;
    }

    public CommonDialog show() {
        dialog = new ConfirmDialog(Resource.getString("mi_cover"), Resource.getString("mi_cover_close"))
                .setContext(activity).setListener(this)
                .show((FrameLayout) activity.findViewById(android.R.id.content));
        return dialog;
    }

    public boolean isShowing() {
        return dialog != null && dialog.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
        dismiss();
    }
}
