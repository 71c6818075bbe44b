package com.ralsadex.ff.component.leanbackrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The grids' common base: a RecyclerView on {@link GridLayoutManager} that keeps the selected
 * (focused) position, spaces its items and scrolls the focused item into view.
 */
public abstract class BaseGridView extends RecyclerView {
    public static boolean sDebug = false;

    /** Keeps the focused item aligned at the start of the grid. */
    public static final int FOCUS_SCROLL_ALIGNED = 0;
    /** Scrolls only as far as the focused item needs to be seen. */
    public static final int FOCUS_SCROLL_ITEM = 1;

    public interface OnExposureListener {
        void onExposure(List<Integer> positions);
    }

    public final GridLayoutManager mLayoutManager;
    public OnExposureListener mOnExposureListener;
    public boolean mFilterRepetition;
    public final List<Integer> mRepetitionIndexList = new ArrayList<>();
    private int mSelectedPosition = NO_POSITION;
    private int mFocusScrollStrategy = FOCUS_SCROLL_ALIGNED;
    private int mItemSpacing;

    public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new GridLayoutManager(context);
        setLayoutManager(mLayoutManager);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull State state) {
                // The spacing goes before each line after the first, so the items of a line of
                // several rows (columns) start level.
                if (mLayoutManager.getSpanSizeLookup().getSpanGroupIndex(parent.getChildAdapterPosition(view),
                        mLayoutManager.getSpanCount()) > 0) {
                    if (mLayoutManager.getOrientation() == HORIZONTAL) outRect.left = mItemSpacing;
                    else outRect.top = mItemSpacing;
                }
            }
        });
    }

    /** Reads the item spacing (android:horizontalSpacing / android:verticalSpacing). */
    public void initBaseGridViewAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing});
        int spacing = a.getDimensionPixelSize(mLayoutManager.getOrientation() == HORIZONTAL ? 0 : 1, mItemSpacing);
        a.recycle();
        setItemSpacing(spacing);
    }

    public void setItemSpacing(int spacing) {
        mItemSpacing = spacing;
        invalidateItemDecorations();
    }

    public void setFocusScrollStrategy(int scrollStrategy) {
        mFocusScrollStrategy = scrollStrategy;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        View view = mLayoutManager.findViewByPosition(position);
        if (view != null) view.requestFocus(); else scrollToPosition(position);
    }

    public void setOnExposureListener(boolean filterRepetition, OnExposureListener listener) {
        mFilterRepetition = filterRepetition;
        mOnExposureListener = listener;
        mRepetitionIndexList.clear();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        mSelectedPosition = getChildAdapterPosition(child);
        if (mFocusScrollStrategy == FOCUS_SCROLL_ALIGNED && child != null) {
            boolean horizontal = mLayoutManager.getOrientation() == HORIZONTAL;
            int offset = horizontal ? child.getLeft() - getPaddingLeft() : child.getTop() - getPaddingTop();
            if (offset != 0) smoothScrollBy(horizontal ? offset : 0, horizontal ? 0 : offset);
        }
    }
}
