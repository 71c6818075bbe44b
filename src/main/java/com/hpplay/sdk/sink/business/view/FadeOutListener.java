package com.hpplay.sdk.sink.business.view;

public class FadeOutListener extends android.animation.AnimatorListenerAdapter {
    public FadeOutListener(BaseToastView p0) {
    }
}
