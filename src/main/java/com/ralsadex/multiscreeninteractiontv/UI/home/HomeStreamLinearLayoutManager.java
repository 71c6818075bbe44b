/*
 * A LinearLayoutManager whose constructors pass straight to the superclass and whose focus-search
 * hook hands the decision back to the superclass unchanged, so layout and focus behave as in the
 * base class.
 */
package com.ralsadex.multiscreeninteractiontv.UI.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

public class HomeStreamLinearLayoutManager extends LinearLayoutManager {

    public HomeStreamLinearLayoutManager(Context context) {
        super(context);
    }

    public HomeStreamLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public HomeStreamLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Public timestamp field, zero until set from outside the class.
     */
    public long lastReboundTime = 0;

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        return super.onInterceptFocusSearch(focused, direction);
    }
}
