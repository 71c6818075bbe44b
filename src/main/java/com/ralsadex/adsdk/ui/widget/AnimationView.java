package com.ralsadex.adsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame animation: shows the drawables of its data one after another, mAnimTime ms each, and
 * starts over when mIsRepeat is set.
 */
public class AnimationView extends LinearLayout {

    protected int mAnimTime = 100;
    protected boolean mIsRepeat;
    private final ImageView mImageView;
    private List<AnimData> mData = new ArrayList<>();
    private int mIndex;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            if (mData.isEmpty() || getVisibility() != VISIBLE) {
                return;
            }
            if (mIndex >= mData.size()) {
                if (!mIsRepeat) {
                    return;
                }
                mIndex = 0;
            }
            mImageView.setImageResource(mData.get(mIndex++).mFilePath);
            postDelayed(this, mAnimTime);
        }
    };

    public AnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<AnimData> data) {
        mData = data == null ? new ArrayList<>() : data;
    }

    public void start() {
        removeCallbacks(mNextFrame);
        mIndex = 0;
        post(mNextFrame);
    }

    public void pause() {
        removeCallbacks(mNextFrame);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextFrame);
        super.onDetachedFromWindow();
    }

    public static class AnimData {
        public int mFilePath;
    }
}
