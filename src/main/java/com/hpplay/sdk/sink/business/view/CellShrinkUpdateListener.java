package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.view.View;
import com.hpplay.sdk.sink.business.widget.LayoutParams;

public class CellShrinkUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public CellShrinkUpdateListener(PreemptDeviceManagerView p0, android.view.ViewGroup.LayoutParams p1, View p2) {
    }
    public void onAnimationUpdate(ValueAnimator p0) {
    }
}
