package com.ralsadex.ff.component.leanbackrecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The grids' layout: rows (columns of a vertical grid) of one size, the first head items spanning
 * a whole row.
 */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {
    private int mRowHeight;
    private int mVerticalHeadItemNum;

    public GridLayoutManager(Context context) {
        super(context, 1, VERTICAL, false);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < mVerticalHeadItemNum ? getSpanCount() : 1;
            }
        });
    }

    public void setNumRows(int numRows) {
        setSpanCount(Math.max(1, numRows));
    }

    /** The size of each row across the scroll direction, in pixels; 0 keeps the items' own size. */
    public void setRowHeight(int height) {
        mRowHeight = height;
        requestLayout();
    }

    public void setVerticalHeadItemNum(int itemNum) {
        mVerticalHeadItemNum = itemNum;
        requestLayout();
    }

    public int getVerticalHeadItemNum() {
        return mVerticalHeadItemNum;
    }

    @Override
    public void addView(View child, int index) {
        if (mRowHeight > 0) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (getOrientation() == VERTICAL) lp.width = mRowHeight; else lp.height = mRowHeight;
        }
        super.addView(child, index);
    }
}
