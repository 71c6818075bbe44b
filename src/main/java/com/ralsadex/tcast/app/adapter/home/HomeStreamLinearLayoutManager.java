/*
 * A LinearLayoutManager that stops focus from leaving the list at either end. Moving right from
 * the last item, or left from the first, keeps focus where it is and plays a StreamMaskAnimator on
 * the item's parent instead. Index errors thrown during layout are logged rather than thrown.
 */
package com.ralsadex.tcast.app.adapter.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.component.middleware.util.TimeUtils;
import com.ralsadex.ff.component.animer.mask.StreamMaskAnimator;
import com.ralsadex.component.middleware.util.AppLogger;

public class HomeStreamLinearLayoutManager extends LinearLayoutManager {

    /**
     * Time of the last edge animation from TimeUtils.now(); both edges share it.
     */
    private long lastInterceptTime = 0;

    public HomeStreamLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public HomeStreamLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {

        try {
            if (direction == View.FOCUS_RIGHT && getPosition(focused) == getItemCount() - 1) {
                // Allows at most one animation per 500 of TimeUtils.now(). For example, presses at
                // 1000, 1300 and 1600 animate at 1000 and 1600 only, yet all three keep focus
                // because focused is returned.
                if (TimeUtils.now() - lastInterceptTime > 500) {
                    lastInterceptTime = TimeUtils.now();
                    // post defers the animation until after the current key event; the last
                    // argument is 0 here and 2 at the left edge.
                    focused.post(() -> StreamMaskAnimator.start(focused.getContext(), (View) focused.getParent(), 0));
                }

                return focused;
            } else if (direction == View.FOCUS_LEFT && getPosition(focused) == 0) {
                if (TimeUtils.now() - lastInterceptTime > 500) {
                    lastInterceptTime = TimeUtils.now();
                    focused.post(() -> StreamMaskAnimator.start(focused.getContext(), (View) focused.getParent(), 2));
                }

                return focused;
            }
        } catch (ClassCastException e) {
        }

        return super.onInterceptFocusSearch(focused, direction);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException during layout is logged and swallowed, so this layout pass
        // ends early instead of crashing the app.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            AppLogger.logException("HomeStreamLinearLayoutManager", e);
        }
    }
}
