/*
 * Base for the front ad tip bars. The constructor calls the subclass's init to inflate its views.
 * reLayout(boolean) then loads the full-screen or windowed sizes, padding, margin and time prefix
 * into protected fields and calls the subclass's reLayout to apply them. Until reLayout(boolean)
 * runs, those fields are zero or null.
 */
package com.ralsadex.adsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralsadex.adsdk.ui.R;

public abstract class AdFrontTipBaseView extends RelativeLayout {
    private static final String TAG = "AdVodTipBaseView";
    protected Context mContext;
    protected boolean mIsFull;
    protected int mViewHeight;
    protected int mTextSize;
    protected int mViewPadding;
    protected int mMarginInterval;
    protected String mTimePre;

    public AdFrontTipBaseView(Context context) {
        this(context, null);
    }

    public AdFrontTipBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdFrontTipBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // init runs inside this constructor, before subclass field initializers. Any subclass
        // field set in init must therefore have no initializer, or it is overwritten afterwards.
        init();
    }

    protected abstract void init();

    protected abstract void reLayout();

    public void reLayout(boolean isFull) {
        mIsFull = isFull;
        // Full screen uses the larger resources and the vod variant of the time prefix; windowed
        // mode uses the smaller ones.
        if (isFull) {
            mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_text_32);
            mViewHeight = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_80);
            mViewPadding = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_40);
            mTimePre = mContext.getResources().getString(R.string.adsdk_ui_tip1_left_pre_vod);
            mMarginInterval = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_40);
        } else {
            mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_text_24);
            mViewHeight = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_48);
            mViewPadding = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_24);
            mTimePre = mContext.getResources().getString(R.string.adsdk_ui_tip1_left_pre);
            mMarginInterval = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_17);
        }

        reLayout();
    }
}
