package com.ralsadex.uicompat.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The box around an input field that casts its shadow.
 */
public class ShadowContainer extends FrameLayout {
    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(getResources().getDisplayMetrics().density * 4);
    }
}
