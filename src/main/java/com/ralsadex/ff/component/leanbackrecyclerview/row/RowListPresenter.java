/*
 * Renders a ListRow item into a HorizontalGridView inflated from a layout. onCreateViewHolder
 * applies the constructor padding once. onBindViewHolder then copies the row's settings onto the
 * possibly recycled grid: adapter, spacing, decoration and padding change only when they differ,
 * while every mode flag is re-applied on each bind. Partial binds with payloads handle only a
 * "stopLongClickScroll" signal and never run the full bind.
 */
package com.ralsadex.ff.component.leanbackrecyclerview.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralsadex.ff.component.leanbackrecyclerview.HorizontalGridView;
import com.ralsadex.ff.component.leanbackrecyclerview.Presenter;
import com.ralsadex.ff.component.leanbackrecyclerview.R;

import java.util.List;

/**
 * 列表行中Row容器的封装，
 * 1.RowListPresenter{@link RowListPresenter}对行容器化封装{@link ListRow}进行渲染管理；
 * 2.封装实现视图初始化及容器配置
 */
public class RowListPresenter extends Presenter {

    public final int mPaddingLeft;
    public final int mPaddingRight;

    /**
     * @param paddingLeft  容器左padding
     * @param paddingRight 容器右padding
     */
    public RowListPresenter(int paddingLeft, int paddingRight) {
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        HorizontalGridView gridView = (HorizontalGridView) LayoutInflater.from(context)
                .inflate(R.layout.leanback_item_row_list, parent, false);
        // Top and bottom padding are forced to 0; left and right act as defaults that a ListRow
        // padding other than -1 overrides at bind.
        gridView.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
        return new ViewHolder(gridView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item, int position) {
        HorizontalGridView gridView = (HorizontalGridView) viewHolder.view;
        ListRow listRow = (ListRow) item;
        // 关闭条目动画
        gridView.setItemAnimator(null);
        // Reference check: a recycled grid keeps its adapter when the row carries the same
        // instance.
        if (gridView.getAdapter() != listRow.getAdapter()) {
            gridView.setAdapter(listRow.getAdapter());
        }

        // A row height of 0 leaves the grid's current height, which on a recycled view may come
        // from an earlier row.
        if (listRow.getRowHeight() != 0) {
            gridView.setRowHeight(listRow.getRowHeight());
        }

        if (gridView.getHorizontalSpacing() != listRow.getHorizontalSpacing()) {
            gridView.setHorizontalSpacing(listRow.getHorizontalSpacing());
        }

        // 第0个decoration固定为Row的decoration，不同时替换
        if (gridView.getItemDecorationCount() == 0) {
            if (null != listRow.getItemDecoration()) {
                gridView.addItemDecoration(listRow.getItemDecoration(), 0);
            }
        } else if (gridView.getItemDecorationAt(0) != listRow.getItemDecoration()) {
            gridView.removeItemDecorationAt(0);
            if (null != listRow.getItemDecoration()) {
                gridView.addItemDecoration(listRow.getItemDecoration(), 0);
            }
        }
        // && binds tighter than ||, so this fires when either side is set and differs. Both stored
        // values are then passed as they are, including a -1 on the other side, and top and bottom
        // become 0.
        if (listRow.getLeftPadding() != -1 && listRow.getLeftPadding() != gridView.getPaddingLeft()
                || listRow.getRightPadding() != -1 && listRow.getRightPadding() != gridView.getPaddingRight()) {
            gridView.setPadding(listRow.getLeftPadding(), 0, listRow.getRightPadding(), 0);
        }
        // These flags are set unconditionally so a recycled grid never keeps the previous row's
        // modes.
        gridView.setOnExposureListener(listRow.isFilterRepetition(), listRow.getOnExposureListener());
        gridView.setMoveEnjambment(listRow.isOpenMoveEnjambment());
        gridView.setEnjambmentMoveHeadToTail(listRow.isOpenMoveEnjambmentHeadToTail());
        gridView.setCycleMove(listRow.isOpenCycleMove());
        gridView.setOpenBoundAnim(listRow.isOpenBoundAnim());
        gridView.setListenLongClickScroll(listRow.isListenLongClickScroll());

        if (listRow.getScrollToPosition() != -1) {
            gridView.scrollToPosition(listRow.getScrollToPosition());
            // With focus memory closed, the position is left unchanged and every later bind
            // scrolls there again.
            if (!listRow.isCloseFocusMemory()) {
                // 未关闭focus恢复时，滚动后将位置重置为0
                listRow.setScrollToPosition(0);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item, List<Object> payloads, int position) {
        // An empty payload list means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, item, position);
        } else {
            HorizontalGridView gridView = (HorizontalGridView) viewHolder.view;
            // Only the first payload is inspected; any other signal is ignored and the view is not
            // rebound.
            Object signal = payloads.get(0);
            if ("stopLongClickScroll".equals(signal)) {
                gridView.notifyStopLongClickScroll();
            }
        }
    }

    /**
     * Nothing is released here; the grid keeps its adapter, decoration and listener until the next
     * bind.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    @Override
    public boolean hasFocusable() {
        return true;
    }
}
