package com.hpplay.sdk.sink.business.widget;

import android.view.ViewGroup;
import android.widget.ImageView;

/** Keeps the cached frame of a DynamicSurfaceView the size of its texture. */
public class TextureLayoutListener implements LayoutChangedListener {
    private final DynamicSurfaceView owner;

    public TextureLayoutListener(DynamicSurfaceView owner) {
        this.owner = owner;
    }

    public void onLayoutChanged(int width, int height) {
        ImageView cache = owner.getCacheImgView();
        ViewGroup.LayoutParams params = cache == null ? null : cache.getLayoutParams();
        if (params == null || (params.width == width && params.height == height)) {
            return;
        }
        params.width = width;
        params.height = height;
        cache.setLayoutParams(params);
    }
}
