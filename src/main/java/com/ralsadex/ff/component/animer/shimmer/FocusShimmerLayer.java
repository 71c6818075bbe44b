package com.ralsadex.ff.component.animer.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.FrameLayout;

/**
 * The layer a glow view lays over its children; it sweeps a {@link FocusedShimmerView} over them
 * inside the border padding.
 */
public class FocusShimmerLayer extends FrameLayout {
    private final FocusedShimmerView mShimmerView;
    private final Rect mPadding = new Rect();

    public FocusShimmerLayer(Context context) {
        super(context);
        setWillNotDraw(false);
        mShimmerView = new FocusedShimmerView(context);
        addView(mShimmerView, new LayoutParams(0, 0));
    }

    public void setBorderRadius(int radius) {
        mShimmerView.setBorderRadius(radius);
    }

    public void setShimmerShape(int shape) {
        mShimmerView.setShimmerShape(shape);
    }

    public void setBorderPadding(int left, int top, int right, int bottom) {
        mPadding.set(left, top, right, bottom);
    }

    /** Sweeps once over the current bounds, without asking for a new layout. */
    public void startShimmerAnimIgnoreLayoutChanges() {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        Rect bounds = new Rect(mPadding.left, mPadding.top, w - mPadding.right, h - mPadding.bottom);
        mShimmerView.playFocusedAnimation(bounds, this, 60f, w * 0.4f, 0x66, 320f, Color.WHITE & 0xFFFFFF);
    }

    public void stopShimmeranim() {
        mShimmerView.stopAnimation();
    }
}
