/*
 * Extends PhotoView with programmatic rotate, move and scale, each posted onto the inherited
 * mAnimaMatrix and followed by executeTranslate, with rotations and scalings pivoting on the
 * center of mImgRect. scale() multiplies a relative factor into mScale within 0.5 to 2.5, while
 * scaleImage() sets an absolute level and recenters through getCenter and center. Both paths share
 * mScale, so each starts from the level the other left.
 */
package com.ralsadex.multiscreeninteractiontv.UI.view.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.multiscreeninteractiontv.Utils.ToastUtils;

/**
 * 描述 负责图片的基本操作
 */
public class TCLPhotoView extends PhotoView  implements ITCLImageFunction {
    /**
     * Kept to build the limit toasts in scale().
     */
    public Context mContext;
    public TCLPhotoView(Context context) {
        super(context);
        mContext=context;
    }

    public TCLPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }


    @Override
    public void rotate(float degrees) {
        // mDegrees accumulates the total rotation, while the matrix receives only this step's
        // delta.
        mDegrees+=degrees;
        float centerX= mImgRect.centerX();
        float centerY=mImgRect.centerY();
        mAnimaMatrix.postRotate(degrees,centerX,centerY);
        executeTranslate();
    }

    @Override
    public void moveBy(float x, float y) {
        mTranslateX-=x;
        mTranslateY-=y;
        mAnimaMatrix.postTranslate(x,y);
        executeTranslate();
    }

    @Override
    public void scale(float scale) {
        // The factor is relative: mScale 2.0 times 1.5 gives 3.0, which is clamped to 2.5 with a
        // toast and no matrix change.
        mScale *=scale;
        if (mScale >= 2.5F) {
            mScale = 2.5F;
            ToastUtils.toast(mContext,mContext.getString(R.string.photoMax));
            return;
        }

        if (mScale<=0.5F){
            mScale=0.5F;
            ToastUtils.toast(mContext,mContext.getString(R.string.photoMin));
            return;
        }

        float cx= mImgRect.centerX();
        float cy= mImgRect.centerY();
        mAnimaMatrix.postScale(scale,scale,cx,cy);
        executeTranslate();
    }

    /**
     * 获取缩放比例
     * mScale
     */
    public float getScale() {
        return mScale;
    }

    public void scaleImage(float scale, float x, float y) {
        // Unlike scale(), the scale is absolute: below 1.04 it snaps to 1, then it is clamped to
        // [1, 4].
        if (scale<1.04F)scale=1;
        float cx= mImgRect.centerX();
        float cy= mImgRect.centerY();
        scale=Math.min(4.0F,Math.max(scale, 1.0F));
        // The matrix already holds mScale, so only the ratio is posted: going from mScale 2 to a
        // target of 3 posts 1.5.
        mAnimaMatrix.postScale(scale/mScale,scale/mScale,cx,cy);
        center(true,true);
        executeTranslate();
        mScale=scale;
    }

    /**
     * Shifts the matrix by the offsets from getCenter, skipping the call when both are zero.
     */
    public void center(boolean horizontal, boolean vertical) {
        RectF rectF = getCenter(horizontal, vertical);
        if (rectF.left != 0 || rectF.top != 0) {
            mAnimaMatrix.postTranslate(rectF.left, rectF.top);
        }
    }


    /**
     * Returns the needed shift in the left (x) and top (y) of a RectF, with right and bottom left
     * at zero. A smaller image is centered, and a larger one is pulled to close any gap at an
     * edge.
     */
    public RectF getCenter(boolean horizontal, boolean vertical) {
        float deltaX = 0;
        float deltaY = 0;
        RectF rect=mImgRect;
        float imageHeight = rect.height();
        float imageWidth = rect.width();
        if (vertical) {
            // 图片高度小, 居中
            int height = getHeight();
            if (imageHeight < height) {
                // With view height 1080, an image 800 tall and top 100: (1080-800)/2-100 = 40.
                deltaY = (height - imageHeight) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < height) {
                deltaY = getHeight() - rect.bottom;
            }
        }

        if (horizontal) {
            // 图片宽度小, 居中
            int width = getWidth();
            if (imageWidth < width) {
                deltaX = (width - imageWidth) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < width) {
                deltaX = width - rect.right;
            }
        }
        return new RectF(deltaX, deltaY, 0, 0);
    }
}
