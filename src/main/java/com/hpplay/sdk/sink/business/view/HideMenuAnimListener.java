package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Applies each animated height to the menu view of a MirrorTipView while it closes; at 0 it is gone. */
public class HideMenuAnimListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    private final MirrorTipView owner;
    private final View menuView;

    public HideMenuAnimListener(MirrorTipView owner, View menuView) {
        this.owner = owner;
        this.menuView = menuView;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = menuView.getLayoutParams();
        if (params == null) {
            return;
        }
        int height = (Integer) animation.getAnimatedValue();
        params.height = height;
        menuView.setLayoutParams(params);
        if (height == 0) {
            menuView.setVisibility(View.GONE);
        }
    }
}
