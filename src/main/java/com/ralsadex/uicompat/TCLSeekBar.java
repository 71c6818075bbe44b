/*
 * A SeekBar whose constructors, after the super call, set the left and right padding to half the
 * thumb size and the top and bottom padding to zero, replacing any padding from XML.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TCLSeekBar extends SeekBar {

    public TCLSeekBar(Context context) {
        super(context);
        applyPadding();
    }

    public final void applyPadding() {
        // Example: a 40 px thumb size gives 20 px on each side; the int cast drops any fraction.
        int p = (int) (getResources().getDimension(R.dimen.element_tcl_seekbar_thumb_height_width) / 2);
        setPadding(p, 0, p, 0);
    }

    public TCLSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyPadding();
    }

    public TCLSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyPadding();
    }
}
