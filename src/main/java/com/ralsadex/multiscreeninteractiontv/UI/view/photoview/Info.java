package com.ralsadex.multiscreeninteractiontv.UI.view.photoview;

import android.graphics.RectF;

/**
 * A snapshot of a {@link PhotoView}'s transform: the image's rectangle on screen, its rotation,
 * scale and translation. Handing it back to animaTo returns the view to that state.
 */
public class Info {
    public final RectF mImgRect = new RectF();
    public float mDegrees;
    public float mScale;
    public float mTranslateX;
    public float mTranslateY;

    public Info(RectF imgRect, float degrees, float scale, float translateX, float translateY) {
        mImgRect.set(imgRect);
        mDegrees = degrees;
        mScale = scale;
        mTranslateX = translateX;
        mTranslateY = translateY;
    }
}
