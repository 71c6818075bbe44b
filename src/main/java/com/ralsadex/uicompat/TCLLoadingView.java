/*
 * A plain view that runs a frame-by-frame AnimationDrawable set as its background, starting it
 * when the view reports visible and stopping it when hidden or detached.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TCLLoadingView extends View {
    public AnimationDrawable animation;

    public TCLLoadingView(Context context) {
        this(context, null);
    }

    public TCLLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The background is captured only once here, so a background set later in code is never
        // animated; any other drawable type leaves animation null and the view inert.
        Drawable background = this.getBackground();
        if (background instanceof AnimationDrawable) {
            animation = ((AnimationDrawable) background);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animation != null) {
            animation.stop();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // visibility is the new value for changedView, which may be this view or one of its
        // ancestors.
        super.onVisibilityChanged(changedView, visibility);
        if (animation != null) {
            if (visibility == VISIBLE) {
                animation.start();
            } else {
                animation.stop();
            }
        }
    }
}
