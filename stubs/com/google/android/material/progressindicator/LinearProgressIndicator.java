// Stand-in for Material Components' LinearProgressIndicator (material >= 1.3.0, whose resources do not link with
// the build's API 29 aapt): a horizontal progress bar.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LinearProgressIndicator extends ProgressBar {
    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
