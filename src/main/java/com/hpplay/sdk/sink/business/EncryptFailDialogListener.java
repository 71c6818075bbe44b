package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.business.dialog.DialogListener;

/** The encryption-failure tip's button closes the tip page, as BACK does. */
public class EncryptFailDialogListener implements DialogListener {
    private final TipActivityEntity owner;

    public EncryptFailDialogListener(TipActivityEntity owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
        if (owner.mCommonDialog != null) {
            owner.mCommonDialog.dismiss();
            owner.mCommonDialog = null;
        }
        owner.mActivity.finish();
    }
}
