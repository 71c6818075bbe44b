package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Applies each animated height to the menu view of a MirrorTipView while it opens. */
public class ShowMenuAnimListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    private final MirrorTipView owner;
    private final View menuView;

    public ShowMenuAnimListener(MirrorTipView owner, View menuView) {
        this.owner = owner;
        this.menuView = menuView;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = menuView.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = (Integer) animation.getAnimatedValue();
        menuView.setVisibility(View.VISIBLE);
        menuView.setLayoutParams(params);
    }
}
