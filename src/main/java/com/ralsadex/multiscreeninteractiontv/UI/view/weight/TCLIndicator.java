/*
 * Draws a row or column of identical dots with one larger selection view that slides over them.
 * init inflates the layout, reads sizes from dimension resources and orientation and count from
 * XML attributes, sizes the selection view along the chosen axis, adds the dots and selects index
 * 0. setSelectIndex moves the selection by a fixed stride of dot size plus spacing per index, with
 * a 200 ms animation.
 */
package com.ralsadex.multiscreeninteractiontv.UI.view.weight;

import com.ralsadex.MultiScreenInteraction_TV.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public class TCLIndicator extends RelativeLayout {

    public View mSelectView;
    public LinearLayout mLinearLayout;

    /**
     * Overwritten in init from the orientation attribute; setSelectIndex uses it to pick the
     * animated axis.
     */
    public boolean mIsVertical = true;
    public int selectViewSize;
    public int normalViewSize;
    public int space;

    public TCLIndicator(Context context) {
        this(context, null);
    }

    public TCLIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.element_layout_indicator, this, true);
        mLinearLayout = view.findViewById(R.id.ll_element_indicator_views);
        mSelectView = view.findViewById(R.id.element_indicator_select_view);

        selectViewSize = getResources().getDimensionPixelSize(R.dimen.element_tcl_indicator_select_size);
        normalViewSize = getResources().getDimensionPixelSize(R.dimen.element_tcl_indicator_size);
        space = getResources().getDimensionPixelSize(R.dimen.element_tcl_indicator_normal_view_space);

        // Half the gap left after one dot's size, applied at both ends of the dot container: space
        // 20 and dot 8 give 6.
        int padding = (space - normalViewSize) >> 1;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCLIndicator);
        // Orientation defaults to vertical and the dot count to 2 when the attributes are absent.
        int orientation = typedArray.getInt(R.styleable.TCLIndicator_ElementIndicatorOrientation, LinearLayout.VERTICAL);
        int count = typedArray.getInt(R.styleable.TCLIndicator_ElementIndicatorCount, 2);
        typedArray.recycle();

        RelativeLayout.LayoutParams selectParams = (LayoutParams) mSelectView.getLayoutParams();
        mIsVertical = orientation == LinearLayout.VERTICAL;
        // The selection view keeps the dot's thickness across the axis and takes the larger size
        // along it.
        if (mIsVertical) {
            mLinearLayout.setPadding(0, padding, 0, padding);
            selectParams.width = normalViewSize;
            selectParams.height = selectViewSize;
        } else {
            mLinearLayout.setPadding(padding, 0, padding, 0);
            selectParams.width = selectViewSize;
            selectParams.height = normalViewSize;
        }

        mLinearLayout.setOrientation(orientation);
        Drawable drawable = getResources().getDrawable(R.drawable.element_indicator_normal_view);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            dot.setBackgroundDrawable(drawable);
            LinearLayout.LayoutParams normalParams = new LinearLayout.LayoutParams(normalViewSize, normalViewSize);
            // Every dot after the first is preceded by space, so dot i starts at i times (space +
            // normalViewSize).
            if (i != 0) {
                if (mIsVertical) {
                    normalParams.topMargin = space;
                } else {
                    normalParams.setMarginStart(space);
                }
            }
            mLinearLayout.addView(dot, normalParams);
        }
        // Runs only after all dots are added, because setSelectIndex checks the child count.
        setSelectIndex(0);
    }

    /**
     * Indexes outside the dot count are ignored. For example, space 20, dot 8 and index 2
     * translate by 56 px.
     */
    public void setSelectIndex(int index) {
        if (index >= mLinearLayout.getChildCount() || index < 0) {
            return;
        }
        if (mIsVertical) {
            mSelectView.animate().translationY((space + normalViewSize) * index).setDuration(200).start();
        } else {
            // 从右向左的布局方向时反向移动
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                mSelectView.animate().translationX(-(space + normalViewSize) * index).setDuration(200).start();
            } else {
                mSelectView.animate().translationX((space + normalViewSize) * index).setDuration(200).start();
            }
        }
    }
}
