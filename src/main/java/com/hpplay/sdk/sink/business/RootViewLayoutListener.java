package com.hpplay.sdk.sink.business;

import android.view.View;
import com.hpplay.sdk.sink.util.Utils;

/**
 * Where the screen size is taken from the root view (Feature.isUseViewSize), keeps Utils' screen
 * size at the root view's size after each layout; a dialog's root does not span the screen and
 * leaves it.
 */
public class RootViewLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    private final BaseActivity owner;
    private final View content;
    private final boolean dialog;

    public RootViewLayoutListener(BaseActivity owner, View content, boolean dialog) {
        this.owner = owner;
        this.content = content;
        this.dialog = dialog;
    }

    public void onGlobalLayout() {
        if (dialog) {
            return;
        }
        int width = content.getWidth();
        int height = content.getHeight();
        if (width != Utils.SCREEN_WIDTH || height != Utils.SCREEN_HEIGHT) {
            Utils.updateScreenWidth(width, height);
        }
    }
}
