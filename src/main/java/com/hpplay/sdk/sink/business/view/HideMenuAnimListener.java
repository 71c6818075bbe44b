package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;

public class HideMenuAnimListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public HideMenuAnimListener() {
    }
    public void onAnimationUpdate(ValueAnimator p0) {
    }
}
