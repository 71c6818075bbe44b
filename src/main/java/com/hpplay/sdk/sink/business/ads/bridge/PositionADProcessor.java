package com.hpplay.sdk.sink.business.ads.bridge;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.bean.ADRequestBean;
import com.hpplay.sdk.sink.business.ads.ADRequestListener;
import com.hpplay.sdk.sink.business.ads.AdEventListener;
import com.hpplay.sdk.sink.business.ads.bridge.front.ADPatch;
import com.hpplay.sdk.sink.business.ads.bridge.front.SingleVideoPatch;
import com.hpplay.sdk.sink.business.ads.cloud.ADRequest;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.ads.model.ADItem;
import com.hpplay.sdk.sink.business.ads.model.AdConfig;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The ad of one position of a cast (1 before the video, 2 on pause, 3 on leaving, 4 after it):
 * asks the ad server, keeps the valid ads, shows the first in a container through its controller,
 * reports it and tells the bridge when it loads, starts and ends. An ad that can be skipped ends
 * on BACK or OK.
 */
public class PositionADProcessor extends ProcessDataReport implements ADRequestListener, AdEventListener {
    private static final String TAG = "AD_PositionADProcessor";
    private static final List<Integer> MEDIA_TYPES = Arrays.asList(1, 2, 3);
    private final Context context;
    private final ADPatch patch;
    private final ADRequest request;
    private ViewGroup container;
    private boolean showWhenLoaded;
    private String requestId;
    List<ADBean.DataBean> ads;
    BaseADController controller;

    public PositionADProcessor(Context context, int position) {
        super(context);
        this.context = context;
        init(null, position);
        patch = new SingleVideoPatch(context);
        request = new ADRequest(context);
        request.setListener(this);
    }

    /** Asks for the ads of this position; they are shown as soon as they come if showWhenLoaded. */
    public void load(OutParameters playInfo, ViewGroup container, boolean showWhenLoaded) {
        init(playInfo, getPosition());
        this.container = container;
        this.showWhenLoaded = showWhenLoaded;
        dismiss = false;
        ads = null;
        ADRequestBean bean = new ADRequestBean();
        bean.adPosition = String.valueOf(getPosition());
        requestId = UUID.randomUUID().toString();
        bean.requestId = requestId;
        bean.tryCount = 1;
        if (playInfo != null) {
            bean.sessionId = playInfo.sessionID;
            bean.uri = playInfo.urlID;
            bean.sourceUid = playInfo.sourceUid;
            bean.sourceUA = playInfo.userAgent;
            bean.url = playInfo.getPlayUrl();
        }
        request.requestAd(bean);
    }

    @Override
    public void onResult(String adPosition, ADBean bean) {
        List<ADBean.DataBean> valid = request.getValidAds(bean, MEDIA_TYPES);
        ads = valid == null || valid.isEmpty() ? null : valid;
        SinkLog.i(TAG, "onResult " + adPosition + " ads " + (ads == null ? 0 : ads.size()));
        if (callback instanceof AdBridge) {
            ((AdBridge) callback).onAdsLoaded(this);
        }
        if (ads == null) {
            if (callback != null) {
                callback.onADEnd(this, -1);
            }
        } else if (showWhenLoaded) {
            show(container);
        }
    }

    public boolean hasAd() {
        return ads != null;
    }

    public boolean isShowing() {
        return controller != null;
    }

    /** Shows the first ad in the container; false when there is none to show. */
    public boolean show(ViewGroup into) {
        if (ads == null || into == null || controller != null) {
            return false;
        }
        container = into;
        patch.dispatchAds(ads, ad -> {
            ADItem item = ad == null ? null : toADItem(ad);
            if (item != null) {
                item.requestId = requestId;
            }
            BaseADController c = item == null ? null : patch.createController(item);
            if (c == null) {
                SinkLog.w(TAG, "show no controller");
                if (callback != null) {
                    callback.onADEnd(this, -1);
                }
                return;
            }
            c.setADItem(item);
            c.setEffectiveBean(toAdConfig(ad));
            c.setListener(this);
            controller = c;
            container.addView(c, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            c.show();
        });
        return controller != null;
    }

    /** Ends the ad shown (it reports its end), and forgets the ads. */
    public void dismiss() {
        BaseADController c = controller;
        if (c != null) {
            c.release();
        }
        ads = null;
    }

    public void release() {
        request.release();
        dismiss();
        callback = null;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        if (controller == null) {
            return false;
        }
        int code = event.getKeyCode();
        boolean skipKey = code == KeyEvent.KEYCODE_BACK || code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER;
        if (!skipKey || !controller.canSkip()) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dismiss = true;
            dismiss();
        }
        return true;
    }

    @Override
    public void onADPrepare(BaseADController c) {
        reportLoad(c);
        if (callback != null) {
            callback.onADLoad(this, c.getADType());
        }
    }

    @Override
    public void onADStart(BaseADController c) {
        reportSuccess(c);
        if (callback != null) {
            callback.onADStart(this, c.getADType());
        }
    }

    @Override
    public void onADEnd(BaseADController c, int duration) {
        reportEnd(c, duration);
        if (controller == c) {
            controller = null;
            if (c.getParent() instanceof ViewGroup) {
                ((ViewGroup) c.getParent()).removeView(c);
            }
        }
        if (callback != null) {
            callback.onADEnd(this, c.getADType());
        }
    }

    @Override
    public void onADError(BaseADController c, String error) {
        reportError(c, error);
    }

    @Override
    public void onADPatch(BaseADController c, int duration) {
        SinkLog.i(TAG, "onADPatch " + duration);
    }

    public static ADItem toADItem(ADBean.DataBean ad) {
        ADItem item = new ADItem();
        item.adId = ad.adId;
        item.materialId = ad.materialId;
        item.planId = ad.planId;
        item.mediaType = ad.t;
        item.playMode = ad.playMode;
        item.qrType = ad.qrType;
        item.showUrl = ad.showUrl;
        item.showUrls = ad.showUrls;
        item.endUrls = ad.endUrls;
        item.toastUrls = ad.toastUrls;
        item.reportExtra = ad.reportExtra;
        return item;
    }

    public static AdConfig toAdConfig(ADBean.DataBean ad) {
        AdConfig config = new AdConfig();
        config.adType = ad.adType;
        config.position = ad.position;
        config.duration = ad.duration * 1000;
        config.sourceUrl = ad.surl;
        config.videoUrl = ad.surl;
        config.md5 = ad.md5;
        config.cacheStrategy = ad.cacheStrategy;
        config.fileSize = ad.fileSize;
        config.maxPlayTime = ad.maxPlayTime;
        config.skipTime = ad.skipTime;
        config.skipText = ad.skipText;
        config.skipTips = ad.skipTips;
        config.tipText = ad.tipText;
        config.showAdLabel = ad.showAdLabel;
        config.style = ad.style;
        config.title = ad.title;
        config.titlePosition = ad.titlePosition;
        config.qrUrl = ad.qrUrl;
        config.customMonitors = ad.customMonitors;
        return config;
    }
}
