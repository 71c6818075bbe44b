package com.hpplay.sdk.sink.business.ads.controller;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.hpplay.sdk.sink.business.dialog.CommonDialog;
import com.hpplay.sdk.sink.protocol.OutParameters;
import java.util.List;

public class VideoPostAdController {
    public VideoPostAdController(Activity p0, List<Object> p1, FrameLayout p2, OutParameters p3) {
    }
    public View getView() {
        return null;
    }
    public Object release() {
        return null;
    }
    public boolean handleKeyEvent(KeyEvent p0) {
        return false;
    }
    public void setCanShowVideoPostAD(boolean p0) {
    }
    public CommonDialog show(String p0, int p1) {
        return null;
    }
}
