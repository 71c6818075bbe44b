/*
 * Frame layout with a flag that, while set, keeps key events from its children. Touch interception
 * is left to the default behaviour while the flag is on.
 */
package com.ralsadex.tcast.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 用于拦截子View的事件的Group
 */
public class InterceptChildViewGroup extends FrameLayout {

    public InterceptChildViewGroup(Context context) {
        super(context);
    }

    /**
     * Starts true, so key events are held back until setIntercept(false) is called.
     */
    private boolean intercepting = true;


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (intercepting) {
            // Returns without calling super, so no child receives the key and the event is
            // reported as unhandled.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (intercepting) {
            // Returning false lets touch events go to children as usual.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setIntercept(boolean ignore) {
        this.intercepting = ignore;
    }

    public InterceptChildViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptChildViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
