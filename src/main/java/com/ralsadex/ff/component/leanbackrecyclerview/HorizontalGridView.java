package com.ralsadex.ff.component.leanbackrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * A grid that scrolls horizontally; it tells whether a held DPAD key is scrolling it.
 */
public class HorizontalGridView extends BaseGridView {
    private boolean mListenLongScroll;
    private boolean mLongClick;

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager.setOrientation(HORIZONTAL);
        initBaseGridViewAttributes(context, attrs);
    }

    public void setListenLongClickScroll(boolean listen) {
        mListenLongScroll = listen;
    }

    public boolean isListenerLongScroll() {
        return mListenLongScroll;
    }

    public boolean isLongClickScrolling() {
        return mLongClick;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mListenLongScroll) {
            mLongClick = event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() > 0;
        }
        return super.dispatchKeyEvent(event);
    }
}
