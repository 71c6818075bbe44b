/*
 * Receives playback callbacks from an outside player, keyed by a cast key, and fans each one out
 * to several places. Most callbacks are forwarded to the bridge's IActiveControl, which is
 * captured once at construction. The matching state number is recorded in OutsideReverseControl,
 * and ads are loaded, shown or dismissed through OutsideADProcessor. Success, failure and end are
 * reported at most once per key through CloudReporter. Most callbacks first require that
 * updatePlayInfo has set a play info with the same key; complete, setError and the reporting steps
 * of setDuration and stop run without that match. Both this class and OutsideReverseControl return
 * null from getInstance while CloudConfig is disabled, so every use of them is null-checked.
 */
package com.hpplay.sdk.sink.middleware;

import android.text.TextUtils;

import com.hpplay.sdk.sink.api.IActiveControl;
import com.hpplay.sdk.sink.business.AdPlayStateManager;
import com.hpplay.sdk.sink.cloud.CloudConfig;
import com.hpplay.sdk.sink.cloud.CloudReporter;
import com.hpplay.sdk.sink.multiple.IMultipleActiveControl;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 外部播放器的主动控制：转发给内部回调，同步反向控制状态并上报播放结果
 */
public class OutsideActiveControl implements IMultipleActiveControl {
    /**
     * Created lazily by getInstance; after releaseInstance the next getInstance builds a new
     * object, which reads the bridge again.
     */
    private static OutsideActiveControl instance;
    public static final int STATE_IDLE = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_STOP = 3;

    private OutsideADProcessor adProcessor;
    /**
     * Read once in the constructor, so if the bridge is null at that moment, forwarding is skipped
     * for the whole life of this instance.
     */
    private IActiveControl innerControl;
    /**
     * The current play, set by updatePlayInfo and cleared only by a matching removePlayInfo.
     * checkKey compares against its key, and it is the object passed to
     * OutsideReverseControl.updateState, even when a callback's key differs from it.
     */
    private OutParameters playInfo;
    private final String logTag = "AD_OutsideActiveControl";
    //key对应的上报状态：1成功，2失败，3结束
    private Map<String, Integer> reportStates = new HashMap<>();


    /**
     * Passes only when a play info exists and its key equals the given key under TextUtils.equals,
     * so a null key passes only if the play info's key is also null.
     */
    private boolean checkKey(String key) {
        if (playInfo == null) {
            SinkLog.w(logTag, "checkCast failed, invalid Outside PlayInfo");
            return false;
        }
        if (!TextUtils.equals(playInfo.getKey(), key)) {
            SinkLog.w(logTag, "checkCast key not equal current playInfo," + "key: " + key + " \n " + playInfo);
            return false;
        }
        return true;
    }

    /**
     * The gate lets a report through when the key has no entry or its entry is 0, and drops it
     * once any outcome (1, 2 or 3) is stored. A missing entry is first stored as 0, so a key whose
     * bean is missing or whose mime type is not handled stays at 0 and is tried again on the next
     * call.
     */
    private void reportSuccess(String key) {
        Integer state = reportStates.get(key);
        if (state == null) {
            reportStates.put(key, 0);
        } else {
            if (state < 1) {
                //continue
            } else {
                SinkLog.i(logTag, "reportSuccess ignore,should be reported");
                return;
            }
        }
        // The bean comes from Session's sourceMap rather than from playInfo, so keys other than
        // the current play can still be reported.
        OutParameters bean = Session.getInstance().sourceMap.get(key);
        if (bean == null) {
            SinkLog.i(logTag, "reportSuccess ignore, can not find reportBean");
            return;
        }
        boolean report = false;
        switch (bean.mimeType) {
            case 101:
                report = true;
                break;
            case 102:
                report = true;
                break;
            case 103:
                report = true;
                break;
            default:
                SinkLog.i(logTag, "reportSuccess ignore, unknown mime type");
                break;
        }
        if (report) {
            // The state advances only when a report is actually sent.
            reportStates.put(key, 1);
            CloudReporter.getInstance().reportSuccess(bean, "");
        }
    }

    /**
     * Uses the same gate as reportSuccess, so once a key has reported success a later failure is
     * dropped, and the reverse also holds; a key produces at most one of the two.
     */
    private void reportFailed(String key) {
        Integer state = reportStates.get(key);
        if (state == null) {
            reportStates.put(key, 0);
        } else {
            if (state < 1) {
                //continue
            } else {
                SinkLog.i(logTag, "reportFailed ignore,should be reported");
                return;
            }
        }
        OutParameters bean = Session.getInstance().sourceMap.get(key);
        if (bean == null) {
            SinkLog.i(logTag, "reportFailed ignore, can not find reportBean");
            return;
        }
        boolean report = false;
        // Each of the three accepted mime types sends its own event code, passed unchanged to
        // CloudReporter.reportFailed.
        String reportEvent = "";
        switch (bean.mimeType) {
            case 101:
                report = true;
                reportEvent = "100103100";
                break;
            case 102:
                report = true;
                reportEvent = "100103001";
                break;
            case 103:
                report = true;
                reportEvent = "100103200";
                break;
            default:
                SinkLog.i(logTag, "reportFailed ignore, unknown mime type");
                break;
        }
        if (report) {
            reportStates.put(key, 2);
            CloudReporter.getInstance().reportFailed(bean, reportEvent, null, null);
        }
    }

    /**
     * The threshold here is 2, so an end is still sent after a success (1) but not after a failure
     * (2) or an earlier end (3). Example: setDuration stores 1, stop then sends the end and stores
     * 3, and a later complete finds 3 and is ignored.
     */
    private void reportEnd(String key) {
        Integer state = reportStates.get(key);
        if (state == null) {
            reportStates.put(key, 0);
        } else {
            if (state < 2) {
                //continue
            } else {
                SinkLog.i(logTag, "reportEnd ignore,should be reported");
                return;
            }
        }
        OutParameters bean = Session.getInstance().sourceMap.get(key);
        if (bean == null) {
            SinkLog.i(logTag, "reportEnd ignore, can not find reportBean");
            return;
        }
        boolean report = false;
        switch (bean.mimeType) {
            case 101:
                report = true;
                break;
            case 102:
                report = true;
                break;
            case 103:
                report = true;
                break;
            default:
                SinkLog.i(logTag, "reportEnd ignore, unknown mime type");
                break;
        }
        if (report) {
            reportStates.put(key, 3);
            // Called with fixed arguments; this class passes no measured position or duration.
            CloudReporter.getInstance().reportEnd(bean, 0L, 0L, 0, 0, -1, -1, -1);
        }
    }

    public static synchronized OutsideActiveControl getInstance() {
        if (CloudConfig.getInstance().isDisabled()) {
            return null;
        }
        if (instance == null) {
            instance = new OutsideActiveControl();
        }
        return instance;
    }

    public static void releaseInstance() {
        instance = null;
    }

    public OutsideActiveControl() {
        this.innerControl = BridgeContext.getInstance().bridge;
    }

    /**
     * Has no key check: it reports the end, forwards the call, records state 5 against the current
     * play info (which may hold another key) and tells AdPlayStateManager that the key stopped.
     */
    @Override
    public void complete(String key) {
        SinkLog.i(logTag, "complete " + innerControl);
        reportEnd(key);
        if (innerControl != null) {
            innerControl.complete(key);
        }
        if (OutsideReverseControl.getInstance() != null) {
            OutsideReverseControl.getInstance().updateState(playInfo, 5);
        }
        AdPlayStateManager.getInstance().onStop(key);
    }

    /**
     * After forwarding, records state 4 and replaces the back ad with the pause ad.
     */
    @Override
    public void pause(String key) {
        if (!checkKey(key)) {
            SinkLog.w(logTag, "pause ignore " + key);
            return;
        }
        SinkLog.i(logTag, "pause key:" + key + " " + innerControl);
        if (innerControl != null) {
            innerControl.pause(key);
        }
        if (OutsideReverseControl.getInstance() != null) {
            OutsideReverseControl.getInstance().updateState(playInfo, 4);
        }
        if (adProcessor != null) {
            adProcessor.dismissBackAD();
            adProcessor.showPauseAD();
        }
    }

    /**
     * Clears the play only when the keys match, so a late call for an earlier cast cannot wipe a
     * newer play.
     */
    public void removePlayInfo(String key) {
        if (playInfo == null) {
            SinkLog.w(logTag, "removePlayInfo ignore, invalid outside playInfo here");
            return;
        }
        if (!TextUtils.equals(playInfo.getKey(), key)) {
            SinkLog.w(logTag, "removePlayInfo ignore, unEqual key:" + key + "\n" + playInfo);
            return;
        }
        SinkLog.i(logTag, "removePlayInfo key: " + key);
        playInfo = null;
    }

    @Override
    public void seekComplete(String key, int value) {
        if (!checkKey(key)) {
            SinkLog.w(logTag, "seekComplete ignore " + key);
            return;
        }
        SinkLog.i(logTag, "seekComplete key:" + key + " " + innerControl);
        if (innerControl != null) {
            innerControl.seekComplete(key, value);
        }
    }

    @Override
    public void seekStart(String key, int value) {
        if (!checkKey(key)) {
            SinkLog.w(logTag, "seekStart ignore " + key);
            return;
        }
        SinkLog.i(logTag, "seekStart key:" + key + " " + innerControl);
        if (innerControl != null) {
            innerControl.seekStart(key, value);
        }
    }

    @Override
    public void setCurrentPosition(String key, int value) {
        if (!checkKey(key)) {
            SinkLog.w(logTag, "setCurrentPosition ignore " + key);
            return;
        }
        if (innerControl != null) {
            innerControl.setCurrentPosition(key, value);
        } else {
            SinkLog.w(logTag, "setCurrentPosition invalid mInnerActiveControl, key:" + key);
        }
    }

    /**
     * AdPlayStateManager.onDuration and reportSuccess run for any key before the key check. Only a
     * matching key is forwarded, records state 2 and preloads both the pause ad and the back ad.
     */
    @Override
    public void setDuration(String key, int duration) {
        SinkLog.i(logTag, "setDuration key:" + key + " " + innerControl);
        AdPlayStateManager.getInstance().onDuration(key);
        reportSuccess(key);
        if (!checkKey(key)) {
            SinkLog.w(logTag, "setDuration ignore " + key);
            return;
        }
        SinkLog.i(logTag, "setDuration " + key);
        if (innerControl != null) {
            innerControl.setDuration(key, duration);
        }
        if (OutsideReverseControl.getInstance() != null) {
            OutsideReverseControl.getInstance().updateState(playInfo, 2);
        }
        if (adProcessor != null) {
            adProcessor.loadPauseAD();
            adProcessor.loadBackAD();
        }
    }

    /**
     * Reports the failure but does not forward it to innerControl. It records -1 against the
     * current play info whatever the key; OutsideReverseControl.updateState does nothing when that
     * play info is null.
     */
    @Override
    public void setError(String key, int what, int extra) {
        SinkLog.i(logTag, "setError " + innerControl);
        reportFailed(key);
        if (OutsideReverseControl.getInstance() != null) {
            OutsideReverseControl.getInstance().updateState(playInfo, -1);
        }
    }

    @Override
    public void setInfo(String key, int what, int extra) {
        if (!checkKey(key)) {
            SinkLog.w(logTag, "setInfo ignore " + key);
            return;
        }
        SinkLog.i(logTag, "setInfo key:" + key + " " + innerControl);
        if (innerControl != null) {
            innerControl.setInfo(key, what, extra);
        }
    }

    public void setOutsideADProcessor(OutsideADProcessor processor) {
        SinkLog.i(logTag, "setOutsideADProcessor adProcessor:" + processor);
        this.adProcessor = processor;
    }

    /**
     * After forwarding, records state 3 and dismisses both ads.
     */
    @Override
    public void start(String key) {
        if (!checkKey(key)) {
            SinkLog.w(logTag, "start ignore " + key);
            return;
        }
        SinkLog.i(logTag, "start key:" + key + " " + innerControl);
        if (innerControl != null) {
            innerControl.start(key);
        }
        if (OutsideReverseControl.getInstance() != null) {
            OutsideReverseControl.getInstance().updateState(playInfo, 3);
        }
        if (adProcessor != null) {
            adProcessor.dismissPauseAD();
            adProcessor.dismissBackAD();
        }
    }

    /**
     * A null key is dropped before any reporting. Any other key has its end reported. The rest is
     * skipped only when a play info exists with a different key, so with no play info the stop is
     * still forwarded and passed to AdPlayStateManager.
     */
    @Override
    public void stop(String key, boolean force) {
        SinkLog.i(logTag, "stop key: " + key + " forceStopConnect:" + force + " " + innerControl);
        if (key == null) {
            SinkLog.i(logTag, "stop ignore");
            return;
        }
        reportEnd(key);
        if (playInfo != null) {
            if (!TextUtils.equals(key, playInfo.getKey())) {
                SinkLog.i(logTag, "stop ignore, key not equals:" + playInfo.getKey());
                return;
            }
        }
        if (innerControl != null) {
            innerControl.stop(key, force);
        }
        if (OutsideReverseControl.getInstance() != null) {
            // Recording 6 makes OutsideReverseControl.stop ignore a later stop for the same key,
            // provided its own play info holds that key.
            OutsideReverseControl.getInstance().updateState(playInfo, 6);
        }
        AdPlayStateManager.getInstance().onStop(key);
    }

    /**
     * Replaces the play without any check and leaves reportStates untouched, so report outcomes
     * for earlier keys are kept.
     */
    public void updatePlayInfo(OutParameters parameters) {
        SinkLog.i(logTag, "updatePlayInfo " + parameters);
        this.playInfo = parameters;
    }

    @Override
    public float getPlayerVolume(String key) {
        return 0;
    }

    @Override
    public int getCurrentPosition(String key) {
        return 0;
    }

    @Override
    public int getDuration(String key) {
        return 0;
    }

    @Override
    public void updateVolume(String key) {
        if (innerControl != null) {
            innerControl.updateVolume(key);
        }
    }

    @Override
    public void setPlayerVolume(String key, float value) {

    }
}
