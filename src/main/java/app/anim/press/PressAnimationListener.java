/*
 * Connects the end of a scale animation to an AnimerUtils press callback. When the scale ends, the
 * stored view is handed to the callback, and a null callback is skipped.
 */
package app.anim.press;

import android.view.View;

import com.ralsadex.ff.component.animer.utils.AnimerUtils;

import anim.scale.ScaleEndListener;

public final class PressAnimationListener implements ScaleEndListener {
    private final AnimerUtils.PressAnimationCallback callback;
    private final View view;

    @Override
    public final void onAnimationEnd(float startScaleX, float startScaleY, boolean animing) {
        if (callback != null) callback.onAnimationEnd(view);
    }


    public PressAnimationListener(AnimerUtils.PressAnimationCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }
}
