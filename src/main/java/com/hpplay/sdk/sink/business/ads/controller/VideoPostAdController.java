package com.hpplay.sdk.sink.business.ads.controller;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.business.BusinessEntity;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.ads.AdEventListener;
import com.hpplay.sdk.sink.business.ads.bridge.PositionADProcessor;
import com.hpplay.sdk.sink.business.ads.bridge.ProcessDataReport;
import com.hpplay.sdk.sink.business.ads.bridge.front.SingleVideoPatch;
import com.hpplay.sdk.sink.business.ads.model.ADItem;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import java.util.List;

/**
 * The ads after a cast video: they play one after another on a full screen of their own, under
 * their hint; when the last ends, or on BACK, the player screen closes. OK skips an ad that may be
 * skipped.
 */
public class VideoPostAdController implements AdEventListener {
    private static final String TAG = "AD_VideoPostAdController";
    private static final int POSITION = 4;
    private final Activity activity;
    private final List<ADBean.DataBean> ads;
    private final FrameLayout rootLayout;
    private final OutParameters playInfo;
    private final SingleVideoPatch patch;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RelativeLayout view;
    private BaseADController current;
    private int next;
    private boolean selfReport;
    private boolean released;

    public VideoPostAdController(Activity activity, List<ADBean.DataBean> ads, FrameLayout rootLayout, OutParameters playInfo) {
        this.activity = activity;
        this.ads = ads;
        this.rootLayout = rootLayout;
        this.playInfo = playInfo;
        patch = new SingleVideoPatch(activity);
    }

    public View getView() {
        return view;
    }

    public void show(String hint, int monitorWay) {
        selfReport = monitorWay == 0;
        view = new RelativeLayout(activity);
        view.setBackgroundColor(Color.BLACK);
        rootLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(hint)) {
            TextView hintView = new TextView(activity);
            hintView.setText(hint);
            hintView.setTextColor(Color.WHITE);
            hintView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(30));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.leftMargin = lp.bottomMargin = Utils.getRelativeWidth(35);
            view.addView(hintView, lp);
        }
        playNext();
    }

    private void playNext() {
        if (released) {
            return;
        }
        while (next < ads.size()) {
            ADBean.DataBean ad = ads.get(next++);
            ADItem item = PositionADProcessor.toADItem(ad);
            BaseADController c = patch.createController(item);
            if (c == null) {
                continue;
            }
            c.setADItem(item);
            c.setEffectiveBean(PositionADProcessor.toAdConfig(ad));
            c.setListener(this);
            current = c;
            view.addView(c, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            c.show();
            return;
        }
        SinkLog.i(TAG, "post ads done");
        finishScreen();
    }

    private void finishScreen() {
        BusinessEntity entity = BusinessManager.getInstance().getBusinessEntity();
        if (entity != null) {
            entity.finallyFinish();
        } else {
            release();
        }
    }

    public boolean handleKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        if (code == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                release();
                finishScreen();
            }
            return true;
        }
        if ((code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) && current != null && current.canSkip()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                current.release();
            }
            return true;
        }
        return true;
    }

    /** The sender ended the video normally: the screen may show the post ads of its next video. */
    public void setCanShowVideoPostAD(boolean flag) {
        BusinessEntity entity = BusinessManager.getInstance().getBusinessEntity();
        if (entity != null) {
            entity.setCanShowVideoPostAD(flag);
        }
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        handler.removeCallbacksAndMessages(null);
        if (current != null) {
            current.release();
            current = null;
        }
    }

    @Override
    public void onADPrepare(BaseADController c) {
        if (selfReport) {
            ProcessDataReport.sendLoadReport(playInfo, POSITION, c);
        }
    }

    @Override
    public void onADStart(BaseADController c) {
        if (selfReport) {
            ProcessDataReport.sendSuccessReport(activity, playInfo, POSITION, c);
        }
    }

    @Override
    public void onADEnd(BaseADController c, int duration) {
        if (selfReport) {
            ProcessDataReport.sendEndReport(activity, playInfo, POSITION, c, duration);
        }
        if (view != null) {
            view.removeView(c);
        }
        if (c == current) {
            current = null;
            handler.post(this::playNext);
        }
    }

    @Override
    public void onADError(BaseADController c, String error) {
        if (selfReport) {
            ProcessDataReport.sendErrorReport(playInfo, POSITION, c, error);
        }
    }

    @Override
    public void onADPatch(BaseADController c, int duration) {
    }
}
