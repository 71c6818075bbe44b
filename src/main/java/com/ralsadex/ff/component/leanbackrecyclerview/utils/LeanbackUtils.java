/*
 * Maps a RecyclerView's first or last attached child, in child order, to its adapter position
 * through the layout manager. Both lookups return -1 when there is no child or no layout manager.
 */
package com.ralsadex.ff.component.leanbackrecyclerview.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 获取{@link RecyclerView} 中子View的位置
 */
public class LeanbackUtils {

    /**
     * 获取第一个子View对应的adapter位置
     */
    public static int findFirstVisibleViewPosition(RecyclerView viewGroup) {
        // With no children getChildAt returns null, which getViewPosition turns into -1.
        View firstChild = viewGroup.getChildAt(0);
        return getViewPosition(viewGroup, firstChild);
    }

    /**
     * 获取最后一个子View对应的adapter位置
     */
    public static int findLastVisibleViewPosition(RecyclerView viewGroup) {
        // With zero children the index is -1, which getChildAt treats as out of range and answers
        // with null, giving -1.
        View lastChild = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        return getViewPosition(viewGroup, lastChild);
    }


    /**
     * view或LayoutManager为空时返回 -1
     */
    public static int getViewPosition(RecyclerView viewGroup, View view) {
        if (null == view) return -1;
        RecyclerView.LayoutManager layoutManager = viewGroup.getLayoutManager();
        if (null == layoutManager) return -1;
        return layoutManager.getPosition(view);
    }


}
