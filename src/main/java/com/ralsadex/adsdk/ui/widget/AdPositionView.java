/*
 * Horizontal row of page indicators. setCount rebuilds one background-selector View per position,
 * and setSelectPos marks one of them selected. The XML attributes pos_count and pos_initPos make
 * the same calls at inflation, where -1 means the attribute is unset.
 */
package com.ralsadex.adsdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.R;

public class AdPositionView extends LinearLayout {
    private static final String TAG = "AdPositionView";
    private int mCurPos = 0;

    private Context mContext;

    public AdPositionView(Context context) {
        this(context, null);
    }

    public AdPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdPositionView);
        if (typedArray != null) {
            int count = typedArray.getInt(R.styleable.AdPositionView_pos_count, -1);
            if (count != -1) {
                // The count is applied before the position because setSelectPos ignores any
                // position not below the current child count.
                setCount(count);
            }

            int pos = typedArray.getInt(R.styleable.AdPositionView_pos_initPos, -1);
            if (pos != -1) {
                setSelectPos(pos);
            }

            typedArray.recycle();
        }
    }

    public void setCount(int count) {
        removeAllViews();

        int size = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_24);

        int gap = mContext.getResources().getDimensionPixelSize(R.dimen.adsdk_ui_size_8);
        for (int i = 0; i < count; i++) {
            View view = new View(mContext);
            // New indicators keep the earlier selection; if mCurPos is not below the new count,
            // none is selected.
            view.setSelected(mCurPos == i);
            view.setBackgroundResource(R.drawable.adsdk_ui_selector_adpos_bg);
            // Each indicator is size wide and gap tall, and every indicator after the first is
            // spaced gap from its left neighbour.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, gap);
            if (i > 0) {
                params.leftMargin = gap;
            }
            addView(view, params);
        }
    }

    public void setSelectPos(int pos) {
        SelfLog.show(TAG, "setSelectPos pos:" + pos);
        // Out-of-range positions, including any given before setCount, are ignored and leave
        // mCurPos unchanged. For example, with 3 indicators, pos 1 selects the middle one and pos
        // 3 does nothing.
        if (pos > -1 && pos < getChildCount()) {
            mCurPos = pos;
            for (int i = 0; i < getChildCount(); i++) {
                if (i == pos) {
                    getChildAt(i).setSelected(true);
                } else {
                    getChildAt(i).setSelected(false);
                }
            }
        }
    }
}
