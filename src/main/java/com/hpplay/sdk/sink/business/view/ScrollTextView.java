package com.hpplay.sdk.sink.business.view;

import android.app.Activity;
import android.view.WindowManager;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.dialog.CommonDialog;

public class ScrollTextView {
    public ScrollTextView(Activity p0, WindowManager p1) {
    }
    public Object addView() {
        return null;
    }
    public Object hide() {
        return null;
    }
    public CommonDialog show() {
        return null;
    }
    public Object setPlayController(PlayController p0) {
        return null;
    }
}
