/*
 * Extends PhotoView with a public scale getter plus drag and zoom helpers that act on the
 * inherited animation matrix. zoomTo scales about the image centre. postTranslateToBounds then
 * uses computeFitOffset to centre the image where it is smaller than the view, or to pull it flush
 * to an edge, and executeTranslate applies the result.
 */
package com.ralsadex.tcast.biz.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ralsadex.multiscreeninteractiontv.UI.view.photoview.PhotoView;

public class TCLPhotoView extends PhotoView{

    public TCLPhotoView(Context context) {
        super(context);
    }

    public TCLPhotoView(Context context, AttributeSet attr){
        super(context, attr);
    }


    public float getScale() {
        return mScale;
    }

    protected void postTranslateToBounds(boolean animate, boolean isTopVertical) {
        final RectF fit = computeFitOffset(animate, isTopVertical);
        final float deltaX = fit.left;
        if (deltaX != 0 || fit.top != 0) {
            mAnimaMatrix.postTranslate(deltaX, fit.top);
        }
    }

    /**
     * isTopVertical turns on the vertical pass and animate turns on the horizontal one. The deltas
     * come back in left and top, with right and bottom left at zero.
     */
    protected RectF computeFitOffset(boolean animate, boolean isTopVertical) {
        final RectF rect = mImgRect;
        final float height = rect.height(), width = rect.width();
        float deltaX = 0, deltaY = 0;

            // Check if want to translate vertical
            if (isTopVertical) {
                final float viewHeight = getHeight();

                // Example: an image 400 high in a view 1000 high, with its top at 100, gives
                // deltaY = (1000 - 400) / 2 - 100 = 200, which moves the top to 300 and leaves a
                // 300 gap above and below.
                if (height < viewHeight) {
                    // center vertically it it's height less than view's height
                    deltaY = (viewHeight - height) / 2 - rect.top;
                } else if (rect.top > 0) {
                    // move to the top
                    deltaY = -rect.top;
                } else if (rect.bottom < viewHeight) {
                    // move to the bottom
                    deltaY = getHeight() - rect.bottom;
                }
            }

            // Check if want to translate horizontal
            if (animate) {
                final float viewWidth = getWidth();

                if (width < viewWidth) {
                    // center horizontally if it's width less than view's width
                    deltaX = (viewWidth - width) / 2 - rect.left;
                } else if (rect.left > 0) {
                    // move to left border
                    deltaX = -rect.left;
                } else if (rect.right < viewWidth) {
                    // move to right border
                    deltaX = viewWidth - rect.right;
                }
            }

        return new RectF(deltaX, deltaY, 0, 0);
    }

    public void onDrag(float dx, float dy) {
        // The running translation totals are truncated to int, while the matrix receives the exact
        // dx and dy.
        mTranslateX = (int) (mTranslateX - dx);
        mTranslateY = (int) (mTranslateY - dy);
        mAnimaMatrix.postTranslate(dx, dy);
        executeTranslate();


    }
    public void zoomTo(float scale, float focalX, float focalY) {

        // A scale below 1.04 snaps to 1, so a nearly unzoomed pinch ends fully unzoomed.
        if(scale < 1.04f) scale = 1.0f;
        final float centerX =  mImgRect.centerX();
        final float centerY =   mImgRect.centerY();
        // clamp the applied zoom to [1, 4]
        final float targetZoom = Math.min(4.0f, Math.max(scale, 1.0f));
        // The matrix already holds the old mScale, so it is multiplied by the ratio. Going from 2
        // to a requested 5, targetZoom clamps to 4 and the factor is 2.
        mAnimaMatrix.postScale(targetZoom / mScale, targetZoom / mScale, centerX, centerY);
        postTranslateToBounds(true,true);
        executeTranslate();
        // mScale is updated last because the ratio above needs the previous value.
        mScale = targetZoom;


    }
}
