package com.hpplay.sdk.sink.business.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.hpplay.sdk.sink.business.dialog.CommonDialog;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class DialogWrapper {
    public DialogWrapper(FrameLayout p0) {
    }
    public Object dismiss() {
        return null;
    }
    public TextView getContentView() {
        return null;
    }
    public View getLoadingView() {
        return null;
    }
    public TextView getTitleView() {
        return null;
    }
    public Object release() {
        return null;
    }
    public Object onConfigurationChanged(Configuration p0) {
        return null;
    }
    public Object init(Activity p0, OutParameters p1, boolean p2) {
        return null;
    }
    public CommonDialog show(Activity p0, String p1, String p2, String p3) {
        return null;
    }
}
