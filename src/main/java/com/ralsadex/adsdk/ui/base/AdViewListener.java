/*
 * Six abstract callbacks that an ad view's host implements; no behaviour is defined here.
 */
package com.ralsadex.adsdk.ui.base;

public interface AdViewListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClosed();

    void onClickResult(boolean result, boolean extra);

    void onAdLoadExtra();

    void onClickImgDismiss();
}
