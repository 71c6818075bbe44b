package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.view.View;

/** Applies each animated height to a device row that is being shrunk away. */
public class CellShrinkUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    private final PreemptDeviceManagerView owner;
    private final android.view.ViewGroup.LayoutParams params;
    private final View cell;

    public CellShrinkUpdateListener(PreemptDeviceManagerView owner, android.view.ViewGroup.LayoutParams params, View cell) {
        this.owner = owner;
        this.params = params;
        this.cell = cell;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        params.height = (Integer) animation.getAnimatedValue();
        cell.setLayoutParams(params);
    }
}
