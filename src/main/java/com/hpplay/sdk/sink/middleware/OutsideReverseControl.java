/*
 * Sits between the SDK and an outside player's IReverseControl. Seek, position and duration calls
 * pass straight through. Start, pause and stop are sent to the outside player, mirrored into the
 * bridge and recorded as a per-key state number in stateMap; start and pause do this only when the
 * outside player reports success. onCast checks BusinessManager's state for one info type and
 * defers the cast through a main-looper Handler message when that state is not 0 or 4.
 * updatePlayInfo sets the current play and resets stateMap. OutsideActiveControl also writes
 * stateMap through updateState, and stop relies on those values so that a key is not stopped
 * twice.
 */
package com.hpplay.sdk.sink.middleware;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.business.AdPlayStateManager;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.cloud.CloudConfig;
import com.hpplay.sdk.sink.connection.ConnectionManager;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.PlayerStateFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * 外部播放器的反向控制：转发控制命令并记录每个key的播放状态
 */
public class OutsideReverseControl implements IReverseControl {

    /**
     * Set by setOutsideReverseControl and cleared by removeOutsideReverseControl; while it is
     * null, the getters return 0 and start and pause return false.
     */
    private IReverseControl outsideControl;
    IServerListener serverListener;
    Handler handler;
    /**
     * Holds the last deferred cast. It is cleared when a cast is dispatched directly, and stop
     * compares its key to cancel the delayed message.
     */
    CastInfo pendingCast;
    private static OutsideReverseControl instance;
    private final String logTag = "AD_OutsideReverseControl";
    final int delayMessageId = 1;
    final long delayMillis = 200;
    final int retryLimit = 10;
    private OutsideADProcessor adProcessor;
    private OutParameters playInfo = null;
    /**
     * Maps a key to its last recorded state number; stop treats 6 or higher as already stopped.
     */
    private Map<String, Integer> stateMap = new HashMap<>();

    private OutsideReverseControl() {
        // The handler runs on the main looper, so deferred messages are handled on the main
        // thread.
        handler = new Handler(Looper.getMainLooper(), new ReverseHandlerCallback(this));
    }

    public static synchronized OutsideReverseControl getInstance() {
        if (CloudConfig.getInstance().isDisabled()) {
            return null;
        }
        if (instance == null) {
            instance = new OutsideReverseControl();
        }
        return instance;
    }

    public static void releaseInstance() {
        instance = null;
    }

    @Override
    public int getCurrentPosition() {
        SinkLog.d(logTag, "getCurrentPosition " + outsideControl);
        if (outsideControl != null) {
            return outsideControl.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        SinkLog.i(logTag, "getDuration " + outsideControl);
        if (outsideControl != null) {
            return outsideControl.getDuration();
        }
        return 0;
    }

    /**
     * If no listener was set, one is fetched lazily from ServerTaskManager; without a listener the
     * cast is dropped and only logged.
     */
    public void onCast(int id, CastInfo castInfo) {
        if (serverListener == null) {
            SinkLog.i(logTag, "onCast mApiServerListener : " + serverListener);
            serverListener = ServerTaskManager.getInstance().getServerListener();
        }
        if (serverListener != null) {
            if (castInfo.infoType == 101) {
                int curState = BusinessManager.getInstance().getState();
                // States other than 0 and 4 defer the cast. arg2 carries id and obj carries
                // castInfo. pendingCast remembers the cast so stop() can cancel it.
                if (curState != 0 && curState != 4) {
                    //当前状态未就绪时延迟投屏
                    if (handler != null) {
                        SinkLog.i(logTag, "onCast delay 200");
                        // Removing the earlier message first leaves only one deferred cast, so
                        // rapid casts replace each other and only the latest is delivered after
                        // 200 ms.
                        handler.removeMessages(delayMessageId);
                        Message m = handler.obtainMessage(delayMessageId, 0, id, castInfo);
                        handler.sendMessageDelayed(m, delayMillis);
                        pendingCast = castInfo;
                    } else {
                        SinkLog.w(logTag, "onCast ignore,invalid handler");
                    }
                } else {
                    SinkLog.i(logTag, "onCast");
                    serverListener.onCast(id, castInfo);
                    pendingCast = null;
                    // Mime type 103 and cast type 2 are still dispatched, but they are not passed
                    // to AdPlayStateManager.onCast.
                    if (castInfo.mimeType == 103) {
                        SinkLog.i(logTag, "ep ignore 1");
                        return;
                    }
                    if (castInfo.castType == 2) {
                        SinkLog.i(logTag, "ep ignore 2");
                        return;
                    }
                    AdPlayStateManager.getInstance().onCast(castInfo.key);
                }
            } else {
                serverListener.onCast(id, castInfo);
            }
        } else {
            SinkLog.i(logTag, "onCast mApiServerListener : " + serverListener);
        }
    }

    @Override
    public boolean pause() {
        return pause(true);
    }

    public void removeOutsideReverseControl() {
        SinkLog.i(logTag, "removeOutsideReverseControl");
        outsideControl = null;
    }

    @Override
    public void seekTo(int time) {
        SinkLog.i(logTag, "seekTo " + outsideControl);
        if (outsideControl != null) {
            outsideControl.seekTo(time);
        }
    }

    public void setOutsideADProcessor(OutsideADProcessor processor) {
        this.adProcessor = processor;
    }

    public void setOutsideReverseControl(IReverseControl reverseControl) {
        SinkLog.i(logTag, "setOutsideReverseControl");
        outsideControl = reverseControl;
    }

    /**
     * The first listener is kept, and later calls are ignored while one is held.
     */
    public void setServerListener(IServerListener listener) {
        SinkLog.i(logTag, "setServerListener:" + listener);
        if (serverListener == null) {
            serverListener = listener;
        }
    }

    /**
     * The bridge and the state are updated only when the outside start returns true; with no
     * outside control the result is false and nothing is mirrored.
     */
    @Override
    public boolean start() {
        boolean result = false;
        if (outsideControl != null) {
            result = outsideControl.start();
        }
        SinkLog.i(logTag, "start " + result + " /" + outsideControl);
        if (result) {
            if (playInfo != null) {
                SinkLog.i(logTag, "insert start command for third player");
                BridgeContext.getInstance().bridge.start(playInfo.getKey());
                updateState(playInfo, 3);
            } else {
                SinkLog.i(logTag, "start, there has no valid playInfo");
            }
            if (adProcessor != null) {
                adProcessor.dismissPauseAD();
                adProcessor.dismissBackAD();
            }
        }
        return result;
    }

    /**
     * Example: updatePlayInfo stores 0 and start stores 3, so stop proceeds and stores 6, and a
     * second stop returns false. A key at -1 after an error is below 6, so it can still be
     * stopped.
     */
    @Override
    public boolean stop() {
        SinkLog.i(logTag, "stop " + outsideControl);
        if (playInfo == null || !stateMap.containsKey(playInfo.getKey())) {
            SinkLog.w(logTag, "stop outside ignore,invalid PlayInfo:" + playInfo);
            return false;
        }
        if (stateMap.get(playInfo.getKey()) >= 6) {
            SinkLog.w(logTag, "stop outside ignore, key: " + playInfo.getKey() + " already stopped");
            return false;
        }
        SinkLog.i(logTag, "insert stop command for third player " + playInfo.getKey());
        BridgeContext.getInstance().bridge.stop(playInfo.getKey(), false);
        AdPlayStateManager.getInstance().onStop(playInfo.getKey());
        updateState(playInfo, 6);
        if (pendingCast != null && handler != null && TextUtils.equals(playInfo.getKey(), pendingCast.key)) {
            SinkLog.i(logTag, "stop rm delay cast " + pendingCast.key);
            handler.removeMessages(delayMessageId);
        }
        // With an outside control, its result is returned and the connection is kept; without one,
        // the source's connection is released and false is returned.
        if (outsideControl != null) {
            return outsideControl.stop();
        }
        ConnectionManager.getInstance().release(playInfo.sourceUid);
        return false;
    }

    /**
     * Clears every key, including entries written by OutsideActiveControl. A null argument leaves
     * the map empty, so stop then returns false.
     */
    public void updatePlayInfo(OutParameters parameters) {
        SinkLog.i(logTag, "updatePlayInfo playInfo:" + parameters);
        playInfo = parameters;
        SinkLog.i(logTag, "updatePlayInfo clear state map");
        stateMap.clear();
        if (parameters != null) {
            updateState(parameters, 0);
        }
    }

    /**
     * A null play info is ignored; otherwise the new number overwrites whatever the key held, even
     * a higher one.
     */
    public void updateState(OutParameters playInfo, int state) {
        if (playInfo == null) {
            return;
        }
        SinkLog.i(logTag, "updateState key:" + playInfo.getKey() + " to state:" + PlayerStateFormatter.format(state));
        stateMap.put(playInfo.getKey(), state);
    }

    /**
     * The flag only decides whether the ads change; the bridge pause and state 4 follow whenever
     * the outside pause succeeds. The no-argument pause passes true.
     */
    public boolean pause(boolean pause) {
        boolean result = false;
        if (outsideControl != null) {
            result = outsideControl.pause();
        }
        SinkLog.i(logTag, "pause " + result + " ad:" + pause + " /" + outsideControl);
        if (result) {
            if (playInfo != null) {
                SinkLog.i(logTag, "insert pause command for third player");
                BridgeContext.getInstance().bridge.pause(playInfo.getKey());
                updateState(playInfo, 4);
            } else {
                SinkLog.i(logTag, "pause, there has no valid playInfo");
            }
        }
        if (result && pause) {
            if (adProcessor != null) {
                adProcessor.dismissBackAD();
                adProcessor.showPauseAD();
            }
        }
        return result;
    }
}
