/*
 * Compound tip view that inflates view_wireless_right_tip into itself and keeps its guide text
 * view for later text changes.
 */
package com.ralsadex.multiscreeninteractiontv.UI.view.weight;

import com.ralsadex.MultiScreenInteraction_TV.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralsadex.uicompat.TCLTextView;

public class WirelessRightTipView extends ConstraintLayout {
    public Context mContext;

    public TCLTextView tvTip;

    public WirelessRightTipView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public WirelessRightTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.view_wireless_right_tip, this);
        // Looked up after inflation so that setText can reach the text view directly.
        tvTip = view.findViewById(R.id.tv_wireless_guide);
    }

    /**
     * Skips null or empty strings, leaving the current tip text unchanged.
     */
    public void setText(String rightTip) {
        if (!TextUtils.isEmpty(rightTip)) {
            tvTip.setText(rightTip);
        }
    }


}
