/*
 * Computes scrollbar offset, extent and range for a RecyclerView from the first and last laid-out
 * children, using the same logic as the AndroidX linear layout helpers. With smooth scrollbars
 * off, the values are item counts. With smooth scrollbars on, each value is estimated in pixels
 * from the average child size across the laid-out span, so the three results stay consistent with
 * one another. All three methods return 0 when there are no children, no items or a missing end
 * child.
 */
package com.ralsadex.ff.component.leanbackrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.OrientationHelper;

public class ScrollbarHelper {

    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientationHelper,
                                          View startChild, View endChild, RecyclerView.LayoutManager layoutManager,
                                          boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 ||
                startChild == null || endChild == null) {
            return 0;
        }
        // The min and max make the result independent of which child is passed as start or end.
        final int firstVisibleChildPosition = Math.min(layoutManager.getPosition(startChild),
                layoutManager.getPosition(endChild));

        final int lastVisibleChildPosition = Math.max(layoutManager.getPosition(startChild),
                layoutManager.getPosition(endChild));

        // In reverse layout the items before the viewport are those after the last visible one;
        // for 100 items with the last visible at 14, this gives 100 - 14 - 1 = 85.
        final int itemsBefore = reverseLayout
                ? Math.max(0, state.getItemCount() - lastVisibleChildPosition - 1)
                : Math.max(0, firstVisibleChildPosition);
        if (!smoothScrollbarEnabled) {
            return itemsBefore;
        }
        final int laidOutArea = Math.abs(orientationHelper.getDecoratedEnd(endChild)
                - orientationHelper.getDecoratedStart(startChild));
        final int itemRange = Math.abs(layoutManager.getPosition(startChild)
                - layoutManager.getPosition(endChild)) + 1;
        // Example: positions 10 to 14 spanning 500 px gives itemRange 5 and 100 px per item. With
        // padding 0 and the start child scrolled 30 px off screen, the offset is 10 * 100 + (0 -
        // (-30)) = 1030.
        final float avgSizePerRow = (float) laidOutArea / itemRange;

        return Math.round(itemsBefore * avgSizePerRow + (orientationHelper.getStartAfterPadding()
                - orientationHelper.getDecoratedStart(startChild)));
    }

    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientationHelper,
                                          View startChild, View endChild, RecyclerView.LayoutManager layoutManager,
                                          boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 ||
                startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return Math.abs(layoutManager.getPosition(startChild)
                    - layoutManager.getPosition(endChild)) + 1;
        }
        final int extend = orientationHelper.getDecoratedEnd(endChild)
                - orientationHelper.getDecoratedStart(startChild);
        // The visible extent is capped at the layout's total space, so children extending past the
        // edges cannot make it exceed the viewport.
        return Math.min(orientationHelper.getTotalSpace(), extend);
    }

    public static int computeScrollRange(RecyclerView.State state,
                                         OrientationHelper orientationHelper,
                                         View startChild, View endChild,
                                         RecyclerView.LayoutManager layoutManager,
                                         boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0
                || state.getItemCount() == 0
                || startChild == null
                || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return state.getItemCount();
        }

        int laidOutArea = orientationHelper.getDecoratedEnd(endChild)
                - orientationHelper.getDecoratedStart(startChild);
        // Estimates the full content length as the average item size times the item count; 500 px
        // over 5 items with 100 items in total gives 10000.
        return (int) (((float) laidOutArea
                / (Math.abs(layoutManager.getPosition(startChild)
                - layoutManager.getPosition(endChild)) + 1)) * state.getItemCount());
    }
}
