package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;

public class ShowMenuAnimListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public ShowMenuAnimListener() {
    }
    public void onAnimationUpdate(ValueAnimator p0) {
    }
}
