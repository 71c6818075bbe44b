/*
 * Extends TextureView so that the width and height from its most recent layout params become its
 * measured size. It also reports each new params size to an optional listener.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.view.TextureView;
import android.view.ViewGroup;

public class ClipTextureView extends TextureView {
    private int mWidth;
    private int mHeight;
    private LayoutChangedListener mListener;

    public ClipTextureView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so those params fall back to
        // normal measuring.
        if (mWidth > 0 && mHeight > 0) {
            setMeasuredDimension(mWidth, mHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setLayoutChangedListener(LayoutChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mWidth = params.width;
        mHeight = params.height;
        super.setLayoutParams(params);
        // The listener is called on every setLayoutParams, even when the size has not changed.
        if (mListener != null) {
            mListener.onLayoutChanged(mWidth, mHeight);
        }
    }
}
