// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): the mirror's surface view.
package com.huawei.castpluskit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class HiSightSurfaceView extends SurfaceView {
    public HiSightSurfaceView(Context context) {
        super(context);
    }

    public HiSightSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
