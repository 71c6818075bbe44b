package com.ralsadex.component.middleware.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view whose marquee runs without focus (it always reports itself focused). */
public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
