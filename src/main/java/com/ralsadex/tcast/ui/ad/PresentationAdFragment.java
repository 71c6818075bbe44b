package com.ralsadex.tcast.ui.ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.adsdk.ui.adview.AdMultiScreenView;
import com.ralsadex.adsdk.ui.base.AdViewListener;
import com.ralsadex.allcast.presentation.activity.PresentationCallback;

import cast.core.player.base.presentation.PresentationFragment;

/**
 * The ad PresentationActivity shows in front of a cast; when the ad closes or fails, it ends and
 * the cast behind it is shown.
 */
public class PresentationAdFragment extends PresentationFragment implements AdViewListener {
    private AdMultiScreenView.AdType adType = AdMultiScreenView.AdType.FRONT;
    private AdMultiScreenView adView;

    public void setAdType(AdMultiScreenView.AdType adType) {
        this.adType = adType;
    }

    public void setAdCallback(PresentationCallback callback) {
        setPresentationCallback(callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adView = new AdMultiScreenView(inflater.getContext());
        adView.setmAdViewListener(this);
        return adView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adView.show(adType);
    }

    /** Back closes the ad when it allows it; the casts stay. Otherwise back goes to the activity. */
    @Override
    public boolean onBackPressed(boolean pressIntoMainActivity) {
        return adView == null || !adView.onBack();
    }

    @Override
    public void onFragmentReplaced() {
        super.onFragmentReplaced();
        if (adView != null) {
            adView.releaseForce();
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(int errorCode) {
        terminate(0);
    }

    @Override
    public void onAdClosed() {
        terminate(0);
    }

    @Override
    public void onClickResult(boolean result, boolean extra) {
    }

    @Override
    public void onAdLoadExtra() {
    }

    @Override
    public void onClickImgDismiss() {
    }
}
