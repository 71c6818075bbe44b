package com.ralsadex.adsdk.callback;

import android.app.Dialog;

/**
 * Callback regarding ad click
 *
 */
public interface AdClickListener {

    /**
     * Callback for ldp dialog
     * @param dlg
     */
    void onShow(Dialog dlg);

    /**
     * Page jump result
     * @param isSuccess result
     * @param isSpecial jump to special page, e.g. market
     */
    void onPageJump(boolean isSuccess, boolean isSpecial);

    /**
     * Callback back event, quit TV-PDL
     */
    void onBack();
}
