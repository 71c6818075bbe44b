/*
 * Holds the display and focus settings for one horizontal row: the adapter, an item decoration,
 * spacing, padding, row height, movement modes, an exposure listener and a pending scroll
 * position. It is a plain mutable holder with no logic of its own. RowListPresenter reads every
 * field on each bind and copies it onto a reused HorizontalGridView. The presenter also writes
 * mScrollToPosition back, so one instance is state shared between the caller and the presenter. -1
 * in the padding and scroll fields, and 0 in mRowHeight, mean "not set".
 */
package com.ralsadex.ff.component.leanbackrecyclerview.row;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.ff.component.leanbackrecyclerview.BaseGridView;
import com.ralsadex.ff.component.leanbackrecyclerview.ItemBridgeAdapter;

/**
 * 列表行封装类，可以指定列表元素的间隔，边距，头尾焦点循环移动等配置
 * 1.可以配合{@link RowListPresenter} {@link BaseGridView} 共同使用
 */
public class ListRow {
    /**
     * The presenter compares this by reference and only calls setAdapter when the grid holds a
     * different instance, so reusing one adapter across binds keeps it attached.
     */
    public ItemBridgeAdapter mAdapter;

    /**
     * Installed at decoration slot 0 of the grid; null makes the presenter remove whatever
     * decoration a recycled grid held in that slot.
     */
    public RecyclerView.ItemDecoration mItemDecoration;

    public int mHorizontalSpacing;
    /**
     * -1 keeps the padding given to the presenter's constructor; any other value on either side
     * makes the presenter reset both sides from this row.
     */
    public int mRightPadding = -1;
    public int mLeftPadding = -1;
    public boolean mOpenCycleMove;
    public boolean mOpenMoveEnjambment;
    public boolean mOpenMoveEnjambmentHeadToTail;
    /**
     * Applied only when non-zero, so a recycled grid keeps the height of the last row that set
     * one.
     */
    public int mRowHeight;
    /**
     * -1 means no scroll on bind. After scrolling, the presenter resets this to 0 unless
     * mCloseFocusMemory is true, so later binds scroll to position 0 instead.
     */
    public int mScrollToPosition = -1;
    public BaseGridView.OnExposureListener mOnExposureListener;
    /**
     * Passed together with mOnExposureListener to the grid's setOnExposureListener.
     */
    public boolean mFilterRepetition;
    public boolean mOpenBoundAnim;
    /**
     * Read by the presenter only to decide whether mScrollToPosition is reset after a scroll.
     */
    public boolean mCloseFocusMemory;
    public boolean mListenLongClickScroll;

    public void setScrollToPosition(int position) {
        this.mScrollToPosition = position;
    }

    public int getScrollToPosition() {
        return mScrollToPosition;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.mHorizontalSpacing = horizontalSpacing;
    }

    public int getHorizontalSpacing() {
        return mHorizontalSpacing;
    }

    public void setAdapter(ItemBridgeAdapter adapter) {
        mAdapter = adapter;
    }

    public ItemBridgeAdapter getAdapter() {
        return mAdapter;
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decor) {
        mItemDecoration = decor;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return mItemDecoration;
    }

    /**
     * 设置行高，0表示不设置
     */
    public void setRowHeight(int rowHeight) {
        mRowHeight = rowHeight;
    }

    public int getRowHeight() {
        return mRowHeight;
    }

    /**
     * 设置容器左padding
     */
    public void setLeftPadding(int leftPadding) {
        mLeftPadding = leftPadding;
    }

    public int getLeftPadding() {
        return mLeftPadding;
    }

    /**
     * 设置容器右padding
     */
    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
    }

    public int getRightPadding() {
        return mRightPadding;
    }

    /**
     * 打开循环移动模式
     */
    public void setOpenCycleMove(boolean openCycleMove) {
        mOpenCycleMove = openCycleMove;
    }

    /**
     * 是否打开循环移动模式
     */
    public boolean isOpenCycleMove() {
        return mOpenCycleMove;
    }

    /**
     * 打开移动溢出模式
     */
    public void setOpenMoveEnjambment(boolean openMoveEnjambment) {
        mOpenMoveEnjambment = openMoveEnjambment;
    }

    /**
     * 是否打开移动溢出模式
     */
    public boolean isOpenMoveEnjambment() {
        return mOpenMoveEnjambment;
    }

    /**
     * 打开移动溢出模式，首尾相连模式
     */
    public void setOpenMoveEnjambmentHeadToTail(boolean openMoveEnjambmentHeadToTail) {
        mOpenMoveEnjambmentHeadToTail = openMoveEnjambmentHeadToTail;
    }

    /**
     * 是否打开移动溢出，首尾相连模式
     */
    public boolean isOpenMoveEnjambmentHeadToTail() {
        return mOpenMoveEnjambmentHeadToTail;
    }

    /**
     * 设置曝光控件监听器
     */
    public void setOnExposureListener(BaseGridView.OnExposureListener onExposureListener) {
        mOnExposureListener = onExposureListener;
    }

    public BaseGridView.OnExposureListener getOnExposureListener() {
        return mOnExposureListener;
    }

    /**
     * 设置视图是否过滤重复出现的曝光点
     *
     * @param filterMode 曝光点过滤模式,true则默认过滤重复曝光点
     */
    public void setFilterRepetition(boolean filterMode) {
        mFilterRepetition = filterMode;
    }

    public boolean isFilterRepetition() {
        return mFilterRepetition;
    }

    /**
     * 设置是否打开回弹动画
     */
    public void setOpenBoundAnim(boolean open) {
        mOpenBoundAnim = open;
    }

    public boolean isOpenBoundAnim() {
        return mOpenBoundAnim;
    }

    /**
     * 当前Row关闭focus恢复
     * 默认是打开的
     */
    public void setCloseFocusMemory(boolean close) {
        mCloseFocusMemory = close;
    }

    public boolean isCloseFocusMemory() {
        return mCloseFocusMemory;
    }

    /**
     * 设置HorizontalGridView是否监听长按事件
     */
    public void setListenLongClickScroll(boolean isListen) {
        mListenLongClickScroll = isListen;
    }

    public boolean isListenLongClickScroll() {
        return mListenLongClickScroll;
    }
}
