package com.hpplay.sdk.sink.business.ads.bridge;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.bean.PostADBean;
import com.hpplay.sdk.sink.business.ads.view.BackADView;
import com.hpplay.sdk.sink.business.ads.view.PauseADView;
import com.hpplay.sdk.sink.cloud.CloudConfig;
import com.hpplay.sdk.sink.middleware.OutsideADProcessor;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.ArrayList;

/**
 * The ads of a cast: the patch before the video (position 1), the pause ad (2), the back ad (3) and
 * the post ads shown after the video (4). The SDK's own player screen uses the shared instance
 * (init with its ad layout); a host player gets its own bridge through OutsideADProcessor, which
 * is told when each ad loads, starts and ends. The host's ads need the cloud's ad switch on.
 */
public class AdBridge implements BridgeCallback {
    private static final String TAG = "AD_AdBridge";
    private static AdBridge sInstance;
    private Context context;
    private RelativeLayout adLayout;
    private AdProcessCallback callback;
    private PositionADProcessor patchAD;
    private PositionADProcessor pauseAD;
    private PositionADProcessor backAD;
    private PositionADProcessor postAD;
    private PauseADView pauseView;
    private BackADView backView;
    private ViewGroup pauseParent;
    private ViewGroup backParent;
    private volatile PostADBean.DataBean postAdData;

    public AdBridge() {
        AdBridgeManager.add(this);
    }

    public static synchronized AdBridge getInstance() {
        if (sInstance == null) {
            sInstance = new AdBridge();
        }
        return sInstance;
    }

    /** Releases the shared bridge; the next getInstance makes a new one. */
    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.releaseAll();
            sInstance = null;
        }
    }

    public void setCallback(OutsideADProcessor callback) {
        this.callback = callback;
    }

    /** The SDK player screen's ad layout for this cast; the pause ad is fetched ahead. */
    public void init(Context context, RelativeLayout layout, OutParameters playInfo) {
        this.context = context;
        this.adLayout = layout;
        if (!adsAllowed()) {
            return;
        }
        pauseAD = processor(pauseAD, 2);
        pauseAD.load(playInfo, null, false);
    }

    public boolean loadVideoPatchAD(Context context, RelativeLayout container, OutParameters playInfo) {
        if (!adsAllowed()) {
            return false;
        }
        this.context = context;
        patchAD = processor(patchAD, 1);
        patchAD.load(playInfo, container, true);
        return true;
    }

    public boolean loadPauseAD(Context context, RelativeLayout container, OutParameters playInfo) {
        if (!adsAllowed()) {
            return false;
        }
        this.context = context;
        pauseParent = container;
        pauseAD = processor(pauseAD, 2);
        pauseAD.load(playInfo, null, false);
        return true;
    }

    public boolean loadBackAD(Context context, RelativeLayout container, OutParameters playInfo) {
        if (!adsAllowed()) {
            return false;
        }
        this.context = context;
        backParent = container;
        backAD = processor(backAD, 3);
        backAD.load(playInfo, null, false);
        return true;
    }

    /** Ads are shown only while the cloud's ad switch allows them. */
    private static boolean adsAllowed() {
        boolean allowed = CloudConfig.getInstance().isUrlCastAdEnabled();
        if (!allowed) {
            SinkLog.i(TAG, "ads switched off by the cloud");
        }
        return allowed;
    }

    /** Asks for the ads to show after the video of a URL cast; getPostAdData has them once they come. */
    public void loadPostAD(Context context, OutParameters playInfo) {
        this.context = context;
        postAdData = null;
        postAD = processor(postAD, 4);
        postAD.load(playInfo, null, false);
    }

    public PostADBean.DataBean getPostAdData() {
        return postAdData;
    }

    public void clearPostAD() {
        postAdData = null;
        if (postAD != null) {
            postAD.release();
            postAD = null;
        }
    }

    public void showPauseAD() {
        if (pauseAD == null || !pauseAD.hasAd() || pauseAD.isShowing() || pauseParent == null) {
            return;
        }
        pauseView = new PauseADView(context);
        pauseParent.addView(pauseView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (pauseAD.show(pauseView.getContainer())) {
            pauseView.show();
        } else {
            removePauseView();
        }
    }

    /** The SDK player was paused: its pause ad is shown in the ad layout. */
    public void showPauseAd() {
        pauseParent = adLayout;
        showPauseAD();
    }

    public void dismissPauseAD() {
        if (pauseAD != null && pauseAD.isShowing()) {
            pauseAD.controller.release();
        }
        removePauseView();
    }

    public void showBackAD() {
        if (backAD == null || !backAD.hasAd() || backAD.isShowing() || backParent == null) {
            return;
        }
        backView = new BackADView(context);
        backParent.addView(backView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (backAD.show(backView.getContainer())) {
            backView.showButtons();
            backView.requestExitFocus();
        } else {
            removeBackView();
        }
    }

    public void dismissBackAD() {
        if (backAD != null && backAD.isShowing()) {
            backAD.controller.release();
        }
        removeBackView();
    }

    /** The SDK player started again: the pause ad goes. */
    public void hideAd() {
        dismissPauseAD();
    }

    /** Keeps the ad layout above the player's views. */
    public void resumeAdLayout() {
        if (adLayout != null) {
            adLayout.bringToFront();
        }
    }

    /** The player menu was closed: the ad layout is put back on top. */
    public void onMenuResume() {
        resumeAdLayout();
    }

    /**
     * Keys go first to the ad shown: a skippable ad ends on BACK or OK; on the back ad, OK on the
     * exit button leaves it (dismissed) and BACK closes it.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (patchAD != null && patchAD.handleKeyEvent(event)) {
            return true;
        }
        if (backAD != null && backAD.isShowing() && backView != null) {
            int code = event.getKeyCode();
            boolean exit = code == KeyEvent.KEYCODE_BACK
                    || (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER)
                    && backView.getExitButton() != null && backView.getExitButton().isFocused();
            if (exit) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    backAD.dismiss = true;
                    dismissBackAD();
                }
                return true;
            }
        }
        return pauseAD != null && pauseAD.handleKeyEvent(event);
    }

    @Override
    public void onADLoad(ProcessDataReport report, int type) {
        if (callback != null) {
            callback.onADLoad(report, type);
        }
    }

    @Override
    public void onADStart(ProcessDataReport report, int type) {
        if (callback != null) {
            callback.onADStart(report, type);
        }
    }

    @Override
    public void onADEnd(ProcessDataReport report, int type) {
        if (report == postAD) {
            return;
        }
        if (report == pauseAD) {
            removePauseView();
        } else if (report == backAD) {
            removeBackView();
        }
        if (callback != null) {
            callback.onADEnd(report, type);
        }
    }

    /** The post ads arrived (or none): they are kept for the end of the video. */
    void onAdsLoaded(PositionADProcessor processor) {
        if (processor != postAD || processor.ads == null) {
            return;
        }
        PostADBean.DataBean data = new PostADBean.DataBean();
        data.ad_list = new ArrayList<>(processor.ads);
        ADBean.DataBean first = processor.ads.get(0);
        data.ad_hint = first.tipText;
        SinkLog.i(TAG, "post ads " + data.ad_list.size());
        postAdData = data;
    }

    private PositionADProcessor processor(PositionADProcessor current, int position) {
        if (current != null) {
            current.release();
        }
        PositionADProcessor processor = new PositionADProcessor(context, position);
        processor.setCallback(this);
        return processor;
    }

    private void removePauseView() {
        if (pauseView != null && pauseView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pauseView.getParent()).removeView(pauseView);
        }
        pauseView = null;
    }

    private void removeBackView() {
        if (backView != null && backView.getParent() instanceof ViewGroup) {
            ((ViewGroup) backView.getParent()).removeView(backView);
        }
        backView = null;
    }

    void releaseAll() {
        for (PositionADProcessor p : new PositionADProcessor[]{patchAD, pauseAD, backAD, postAD}) {
            if (p != null) {
                p.release();
            }
        }
        patchAD = pauseAD = backAD = postAD = null;
        removePauseView();
        removeBackView();
        postAdData = null;
        callback = null;
        AdBridgeManager.remove(this);
    }
}
