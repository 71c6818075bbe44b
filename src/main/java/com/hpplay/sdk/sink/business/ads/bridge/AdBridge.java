package com.hpplay.sdk.sink.business.ads.bridge;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import com.hpplay.sdk.sink.bean.PostADBean;
import com.hpplay.sdk.sink.middleware.OutsideADProcessor;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class AdBridge {
    public AdBridge() {
    }
    public Object dismissBackAD() {
        return null;
    }
    public Object dismissPauseAD() {
        return null;
    }
    private static AdBridge sInstance;
    public static synchronized AdBridge getInstance() {
        if (sInstance == null) {
            sInstance = new AdBridge();
        }
        return sInstance;
    }
    public PostADBean.DataBean getPostAdData() {
        return null;
    }
    public Object hideAd() {
        return null;
    }
    public Object onMenuResume() {
        return null;
    }
    public static void release() {
    }
    public Object resumeAdLayout() {
        return null;
    }
    public Object showBackAD() {
        return null;
    }
    public Object showPauseAD() {
        return null;
    }
    public Object showPauseAd() {
        return null;
    }
    public boolean handleKeyEvent(KeyEvent p0) {
        return false;
    }
    public Object setCallback(OutsideADProcessor p0) {
        return null;
    }
    public Object init(Context p0, RelativeLayout p1, OutParameters p2) {
        return null;
    }
    public boolean loadBackAD(Context p0, RelativeLayout p1, OutParameters p2) {
        return false;
    }
    public boolean loadPauseAD(Context p0, RelativeLayout p1, OutParameters p2) {
        return false;
    }
    public boolean loadVideoPatchAD(Context p0, RelativeLayout p1, OutParameters p2) {
        return false;
    }
}
