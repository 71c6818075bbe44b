/*
 * Implements IADControl on top of an AdBridge and turns the bridge's load and end reports into
 * ADBean events for an IADStatusCallback. config must come first: it stores the context and
 * container and looks up the play info for the key in Session.sourceMap. Each load method checks
 * these through checkContainer before asking the bridge. Any load that does not happen is reported
 * as an onStop with type -1, at position 1 for a video patch, 2 for a pause ad and 3 for a back
 * ad. After release the bridge is null, and each public method then only logs.
 */
package com.hpplay.sdk.sink.middleware;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.ad.IADControl;
import com.hpplay.sdk.sink.ad.IADStatusCallback;
import com.hpplay.sdk.sink.business.AdPlayStateManager;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.ads.bridge.AdBridge;
import com.hpplay.sdk.sink.business.ads.bridge.AdProcessCallback;
import com.hpplay.sdk.sink.business.ads.bridge.DismissableReport;
import com.hpplay.sdk.sink.business.ads.bridge.ProcessDataReport;
import com.hpplay.sdk.sink.cloud.CloudConfig;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class OutsideADProcessor implements IADControl, AdProcessCallback {
    private final String TAG = "AD_OutsideADProcessor";
    private AdBridge adBridge;
    private Context context;
    private RelativeLayout container;
    /**
     * Cleared by release, so bridge callbacks arriving afterwards are dropped.
     */
    private IADStatusCallback statusCallback;
    private OutParameters playInfo;

    public OutsideADProcessor() {
        SinkLog.i(TAG, "OutsideADProcessor " + this);
        adBridge = new AdBridge();
        adBridge.setCallback(this);
    }

    /**
     * Fails when released, when config has not supplied context, container and a key found in the
     * session, or when cloud config says ads should go to the SDK's own player.
     */
    private boolean checkContainer() {
        if (adBridge == null) {
            SinkLog.w(TAG, "checkContainer invalid ad processor, already released " + this);
            return false;
        }
        if (playInfo == null || context == null || container == null) {
            SinkLog.w(TAG, "checkContainer invalid input context:" + context + " container:" + container);
            return false;
        }
        if (CloudConfig.getInstance().shouldUseSdkAdPlayer()) {
            SinkLog.w(TAG, "checkContainer should play ad with examplesoft's player");
            return false;
        }
        return true;
    }

    @Override
    public void config(String key, Context context, RelativeLayout container) {
        // On invalid input the earlier configuration is kept as it was.
        if (TextUtils.isEmpty(key) || context == null || container == null) {
            SinkLog.w(TAG, "config invalid input key: " + key + " context: " + context + "  container:" + container);
            return;
        }
        SinkLog.i(TAG, "config " + this);
        this.context = context;
        this.container = container;
        // May be null if the key has no entry; later loads then fail in checkContainer.
        playInfo = getPlayInfo(key);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        if (adBridge == null) {
            SinkLog.w(TAG, "handleKeyEvent invalid ad processor, already released, " + this);
            return false;
        }
        SinkLog.i(TAG, "handleKeyEvent " + event.getKeyCode() + " " + event.getAction());
        // Returns true only when the bridge consumes the event.
        if (adBridge.handleKeyEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public void loadAD() {
        SinkLog.i(TAG, "loadAD " + this);
        loadVideoPatchAD();
    }

    public boolean loadVideoPatchAD() {
        boolean ret = false;
        if (checkContainer()) {
            ret = adBridge.loadVideoPatchAD(context, container, playInfo);
        }
        SinkLog.i(TAG, "loadVideoPatchAD " + ret + " this:" + this);
        if (!ret) {
            // Reports position 1 as having no ad, so the listener is not left waiting.
            callbackNoneAD(1);
        } else {
            // Only a successful load is recorded with AdPlayStateManager, under the play info's
            // key.
            AdPlayStateManager.getInstance().onVideoPatchAdLoaded(playInfo.getKey());
        }
        return ret;
    }

    public boolean loadPauseAD() {
        boolean ret = false;
        if (checkContainer()) {
            ret = adBridge.loadPauseAD(context, container, playInfo);
        }
        SinkLog.i(TAG, "loadPauseAD " + ret + " this:" + this);
        if (!ret) {
            // Position 2 marks the pause ad.
            callbackNoneAD(2);
        }
        return ret;
    }

    public void showPauseAD() {
        if (adBridge == null) {
            SinkLog.w(TAG, "showPauseAD ignore, already released " + this);
            return;
        }
        adBridge.showPauseAD();
    }

    public void dismissPauseAD() {
        if (adBridge == null) {
            SinkLog.w(TAG, "dismissPauseAD ignore, already released " + this);
            return;
        }
        adBridge.dismissPauseAD();
    }

    public boolean loadBackAD() {
        boolean ret = false;
        if (checkContainer()) {
            ret = adBridge.loadBackAD(context, container, playInfo);
        }
        SinkLog.i(TAG, "loadBackAD " + ret + " this:" + this);
        if (!ret) {
            // Position 3 marks the back ad, the same position onADLoad checks before pausing
            // playback.
            callbackNoneAD(3);
        }
        return ret;
    }

    public void showBackAD() {
        if (adBridge == null) {
            SinkLog.w(TAG, "showBackAD ignore, already released " + this);
            return;
        }
        adBridge.showBackAD();
    }

    public void dismissBackAD() {
        if (adBridge == null) {
            SinkLog.w(TAG, "dismissBackAD ignore, already released " + this);
            return;
        }
        adBridge.dismissBackAD();
    }

    @Override
    public void release() {
        SinkLog.i(TAG, "release " + this);
        if (adBridge == null) {
            SinkLog.w(TAG, "release ignore, already released " + this);
            return;
        }
        // Callbacks are cleared after the bridge is released; a second release call only logs.
        adBridge.release();
        statusCallback = null;
        adBridge = null;
    }

    @Override
    public void setADStatusCallback(IADStatusCallback callback) {
        SinkLog.i(TAG, "setADStatusCallback  statusCallback:" + callback + "  this:" + this);
        statusCallback = callback;
    }

    @Override
    public void onADEnd(ProcessDataReport report, int type) {
        SinkLog.w(TAG, "onADEnd status callback: " + statusCallback + " this:" + this);
        // With no listener, this returns before BusinessManager is told that the ad ended.
        if (statusCallback == null) {
            return;
        }
		// Type 1001 ends without notifying BusinessManager; every other type notifies it.
		if (type != 1001) {
		   BusinessManager.getInstance().onAdEnd();
		}
        ADBean item = createAdBean(type, report.getPosition());
        // The dismiss flag is copied only when the report carries one.
        if (report instanceof DismissableReport) {
            item.dismiss = ((DismissableReport) report).getDismiss();
        }
        statusCallback.onStop(item);
    }

    @Override
    public void onADStart(ProcessDataReport report, int type) {
        SinkLog.w(TAG, "onADStart status callback: " + statusCallback + " this:" + this);
    }

    @Override
    public void onADLoad(ProcessDataReport report, int type) {
        SinkLog.w(TAG, "onADLoad status callback: " + statusCallback + " this:" + this);
        if (statusCallback == null) {
            return;
        }
        // Only types 1000 and 1001 reach the listener.
        if (type != 1000 && type != 1001) {
            SinkLog.w(TAG, "onADLoad invalid ad type " + type + "  " + this);
            return;
        }
        int position = report.getPosition();
        // A type-1000 ad at position 3, the back ad, pauses both the reverse-control player and
        // the bridge session before it starts.
        if (position == 3 && type == 1000) {
            SinkLog.i(TAG, "onADLoad will show back ad,pause player here");
            Session.getInstance();
            if (OutsideReverseControl.getInstance() != null) {
                OutsideReverseControl.getInstance().pause(false);
            } else {
                SinkLog.w(TAG, "onADLoad invalid ExternalReverseControl");
            }
            if (playInfo != null) {
                BridgeContext.getInstance().bridge.pause(playInfo.getKey());
            } else {
                SinkLog.w(TAG, "onADLoad invalid playInfo");
            }
        }
        ADBean item = createAdBean(type, position);
        statusCallback.onStart(item);
    }

    /**
     * Puts the given type into the ADBean and the position into adPos.
     */
    private ADBean createAdBean(int type, int position) {
        ADBean item = new ADBean(type);
        item.adPos = position;
        return item;
    }

    private void callbackNoneAD(int position) {
        SinkLog.w(TAG, "callbackNoneAD status callback:" + statusCallback + " this:" + this);
        if (statusCallback == null) {
            return;
        }
        // Type -1 marks that no ad was loaded at this position.
        ADBean item = createAdBean(-1, position);
        statusCallback.onStop(item);
    }

    /**
     * Looks up the key in Session.sourceMap and returns null, after logging, when it is absent.
     */
    private OutParameters getPlayInfo(String key) {
        OutParameters playInfo = Session.getInstance().sourceMap.get(key);
        if (playInfo == null) {
            SinkLog.w(TAG, "getPlayInfo can not find valid playInfo, key: " + key + " this:" + this);
        }
        return playInfo;
    }
}
