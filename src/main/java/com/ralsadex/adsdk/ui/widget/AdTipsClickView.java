/*
 * Tip row of left text, an image and right text, inflated from a layout. At inflation, the XML
 * attributes tip_click_img, tip_click_left and tip_click_right can fill the parts without changing
 * their visibility. At runtime, setTipContent sets all three parts and hides each one that is
 * given nothing.
 */
package com.ralsadex.adsdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.adsdk.ui.R;

public class AdTipsClickView extends LinearLayout {
    private TextView mViewLeft;
    private TextView mViewRight;
    private ImageView mViewImg;
    private Context mContext;

    public AdTipsClickView(Context context) {
        this(context, null);
    }

    public AdTipsClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.adsdk_ui_tip_click, this, true);
        mViewLeft = view.findViewById(R.id.adsdk_ui_tv_viewtip_left);
        mViewRight = view.findViewById(R.id.adsdk_ui_tv_viewtip_right);
        mViewImg = view.findViewById(R.id.adsdk_ui_iv_viewtip_img);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdTipsClickView);
        if (array != null) {
            int imgId = array.getResourceId(R.styleable.AdTipsClickView_tip_click_img, -1);
            // getResourceId returns the -1 default when the attribute is absent, so the image from
            // the layout stays.
            if (imgId != -1) {
                mViewImg.setImageResource(imgId);
            }

            String txtLeft = array.getString(R.styleable.AdTipsClickView_tip_click_left);
            if (!TextUtils.isEmpty(txtLeft)) {
                mViewLeft.setText(txtLeft);
            }

            String txtRight = array.getString(R.styleable.AdTipsClickView_tip_click_right);
            if (!TextUtils.isEmpty(txtRight)) {
                mViewRight.setText(txtRight);
            }

            array.recycle();
        }
    }

    /**
     * Each call replaces what the XML attributes set, and a part hidden here shows again only when
     * a later call gives it content.
     */
    public void setTipContent(String left,int imgId,String right) {
        if (TextUtils.isEmpty(left)) {
            mViewLeft.setVisibility(GONE);
        } else {
            mViewLeft.setVisibility(VISIBLE);
            mViewLeft.setText(left);
        }

        // Valid resource ids are positive, so an id of 0 or below hides the image instead of
        // loading it.
        if (imgId < 1) {
            mViewImg.setVisibility(GONE);
        } else {
            mViewImg.setVisibility(VISIBLE);
            mViewImg.setImageResource(imgId);
        }

        if (TextUtils.isEmpty(right)) {
            mViewRight.setVisibility(GONE);
        } else {
            mViewRight.setVisibility(VISIBLE);
            mViewRight.setText(right);
        }
    }
}
