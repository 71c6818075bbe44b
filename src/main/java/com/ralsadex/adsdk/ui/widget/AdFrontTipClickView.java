/*
 * Tip bar with a text and an optional click button. setShowTxt stores the text and whether a
 * button is wanted, and refreshBtn shows the button only in full-screen layout, then sets the text
 * margins to match. reLayout applies the base class's text size and height and then refreshes the
 * button.
 */
package com.ralsadex.adsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.adsdk.ui.R;

public class AdFrontTipClickView extends AdFrontTipBaseView {
    /**
     * init assigns these fields from the base constructor, and they have no initializers, which
     * would otherwise reset them.
     */
    private View mViewChild;
    private TextView mViewTxt;
    private TextView mViewClick;
    private boolean mIsShowBtn;

    public AdFrontTipClickView(Context context) {
        super(context);
    }

    public AdFrontTipClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        mViewChild = LayoutInflater.from(mContext).inflate(R.layout.adsdk_ui_vod_click, this, true);
        mViewTxt = mViewChild.findViewById(R.id.adsdk_ui_tv_vodclick_txt);
        mViewClick = mViewChild.findViewById(R.id.adsdk_ui_tv_vodclick_click);
    }

    @Override
    public void reLayout() {
        mViewTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);

        MarginLayoutParams params = (MarginLayoutParams) mViewChild.getLayoutParams();
        params.height = mViewHeight;
        mViewChild.setLayoutParams(params);

        refreshBtn();
    }

    private void refreshBtn() {
        // mIsFull is false until reLayout(true) has run, so the button stays hidden before then
        // even when it was requested.
        if (mIsFull&&mIsShowBtn) {
            mViewClick.setVisibility(VISIBLE);
        } else {
            mViewClick.setVisibility(GONE);
        }

        MarginLayoutParams params = (MarginLayoutParams) mViewTxt.getLayoutParams();
        params.leftMargin = mViewPadding;
        if (mViewClick.getVisibility() == VISIBLE) {
            // With the button visible, the text sits right against it; otherwise the text gets the
            // padding on both sides.
            params.rightMargin = 0;
        } else {
            params.rightMargin = mViewPadding;
        }
        mViewTxt.setLayoutParams(params);
    }

    public void setShowTxt(String txt, boolean isShowBtn) {
        if (mViewTxt != null) {
            mViewTxt.setText(txt);
        }

        mIsShowBtn = isShowBtn;

        refreshBtn();
    }
}
