/*
 * Tip bubble that can switch between a right-side and a bottom style. initView inflates the layout
 * and applies the right style by default. Each style method resizes and constrains the text view,
 * swaps the background drawable, and returns layout params for the outer view. Only initView
 * applies the returned params itself, so a caller switching to the bottom style must set them on
 * this view.
 */
package com.ralsadex.multiscreeninteractiontv.UI.view.weight;

import com.ralsadex.MultiScreenInteraction_TV.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralsadex.multiscreeninteractiontv.Utils.DisPlayUtils;
import com.ralsadex.uicompat.TCLTextView;

public class WirelessTipView extends ConstraintLayout {
    public Context mContext;

    public TCLTextView tvTip;
    public ImageView img9Tip;

    public WirelessTipView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.view_wireless_tip, this);
        if (view == null) return;
        tvTip = view.findViewById(R.id.tv_wireless_guide);
        img9Tip = view.findViewById(R.id.image_9_tip);
        // The right style is the default; a null result means a child view was not found, and the
        // params stay unchanged.
        ConstraintLayout.LayoutParams params = getRightStyleLayoutParams();
        if (params != null) {
            setLayoutParams(params);
        }
    }


    public ConstraintLayout.LayoutParams getButtomLayoutParams() {
        // Bottom style: outer width 560 dp, text 511 dp with 24 dp margins at the start, top and
        // bottom.
        if (tvTip == null || img9Tip == null) return null;

        //设置底部的布局
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DisPlayUtils.dip2px(mContext, 560), LayoutParams.WRAP_CONTENT);

        //设置文字布局
        ConstraintLayout.LayoutParams paramsTV = new ConstraintLayout.LayoutParams(DisPlayUtils.dip2px(mContext, 511),
                LayoutParams.WRAP_CONTENT);
        // Pins the text to the top, start and bottom of wireless_tip_parent, which centers it
        // vertically within it.
        paramsTV.topToTop = R.id.wireless_tip_parent;
        paramsTV.startToStart = R.id.wireless_tip_parent;
        paramsTV.bottomToBottom = R.id.wireless_tip_parent;
        paramsTV.setMarginStart(DisPlayUtils.dip2px(mContext, 24));
        paramsTV.topMargin = DisPlayUtils.dip2px(mContext, 24);
        paramsTV.bottomMargin = DisPlayUtils.dip2px(mContext, 24);
        tvTip.setLayoutParams(paramsTV);

        img9Tip.setBackgroundResource(R.drawable.tip_bottom_center);
        return params;
    }

    public ConstraintLayout.LayoutParams getRightStyleLayoutParams() {
        // Right style: outer width 320 dp and text 280 dp, with no margins on the text.
        if (tvTip == null || img9Tip == null) return null;

        //设置右侧的布局
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DisPlayUtils.dip2px(mContext, 320), LayoutParams.WRAP_CONTENT);

        //设置文字布局
        ConstraintLayout.LayoutParams paramsTV = new ConstraintLayout.LayoutParams(DisPlayUtils.dip2px(mContext, 280),
                LayoutParams.WRAP_CONTENT);
        paramsTV.topToTop = R.id.wireless_tip_parent;
        paramsTV.startToStart = R.id.wireless_tip_parent;
        paramsTV.bottomToBottom = R.id.wireless_tip_parent;
        tvTip.setLayoutParams(paramsTV);

        img9Tip.setBackgroundResource(R.drawable.tip_right_center);
        return params;
    }


    /**
     * Ignores empty text and does nothing if the text view was not found during inflation.
     */
    public void setText(String rightTip) {
        if (!TextUtils.isEmpty(rightTip)) {
            if (tvTip != null) {
                tvTip.setText(rightTip);
            }
        }
    }

}
