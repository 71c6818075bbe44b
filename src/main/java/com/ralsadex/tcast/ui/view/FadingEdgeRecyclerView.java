/*
 * Extends RecyclerView so that, when padding is not clipped, its fading edges are drawn at the
 * view bounds instead of inside the padding, with the bottom edge switched off.
 */
package com.ralsadex.tcast.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FadingEdgeRecyclerView extends RecyclerView {
    public FadingEdgeRecyclerView(Context context) {
        super(context);
    }
    public FadingEdgeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public FadingEdgeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected int getBottomPaddingOffset() {
        // With clipping on, the standard padding-inset fade region is kept.
        if (this.getClipToPadding()) {
            return 0;
        }
        // The offsets are added to the padded drawing bounds. Negative left/top and positive
        // right/bottom cancel the padding, so for 16px of padding the fade moves 16px outward to
        // the view edge.
        return getPaddingBottom();
    }

    @Override
    protected int getLeftPaddingOffset() {
        if (this.getClipToPadding()) {
            return 0;
        }
        return -getPaddingLeft();
    }

    @Override
    protected int getRightPaddingOffset() {
        if (this.getClipToPadding()) {
            return 0;
        } else {
            return getPaddingRight();
        }
    }

    @Override
    protected int getTopPaddingOffset() {
        if (this.getClipToPadding()) {
            return 0;
        } else {
            return -getPaddingTop();
        }
    }

    @Override
    protected boolean isPaddingOffsetRequired() {
        // The framework applies the padding offsets only when this returns true, matching the
        // non-clipping cases above.
        return !this.getClipToPadding();
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // A strength of zero means no bottom fade is drawn, whatever the scroll position.
        return 0;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return true;
    }

    @Override
    protected boolean onSetAlpha(int alpha) {
        // Returning false leaves alpha to the framework instead of the view applying it itself.
        return false;
    }
}
