/*
 * Decides whether each incoming cast or cloud-user connection may go ahead, asks the user when
 * needed, and carries out the answer. connectCast is the entry point for local casts. It drops
 * forbidden casts and lets exempt ones through, holds back a second stream that belongs to a cast
 * already being prompted (sameCastInfo), and asks PreemptManager for an auth result. That result
 * either lets the cast start, parks it and opens the option prompt, or shows the blocked tip and
 * stops it. Parked casts wait in playInfos and preemptBeans under their play key until the prompt
 * calls userOption with that key, which resumes the cast through the Dispatcher or stops it.
 * getInstance must run first, and setDispatcher before an accepted cast can be resumed.
 */
package com.hpplay.sdk.sink.business.preempt;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.hisense.hitv.hicloud.StartAppUtil;
import com.hpplay.sdk.sink.adapter.AdapterHelper;
import com.hpplay.sdk.sink.adapter.AdapterConfig;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.api.PreemptInfo;
import com.hpplay.sdk.sink.bean.cloud.NetCastConnectBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.business.TipActivity;
import com.hpplay.sdk.sink.business.PreemptDialog;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.cloud.CastFailureReporter;
import com.hpplay.sdk.sink.cloud.CloudReporter;
import com.hpplay.sdk.sink.middleware.CastControlManager;
import com.hpplay.sdk.sink.pass.PassDataBuilder;
import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.pass.PassDeviceInfo;
import com.hpplay.sdk.sink.pass.bean.HarassBean;
import com.hpplay.sdk.sink.preempt.PreemptCallback;
import com.hpplay.sdk.sink.preempt.PreemptManager;
import com.hpplay.sdk.sink.preempt.PreemptSaver;
import com.hpplay.sdk.sink.preempt.model.PreemptAuth;
import com.hpplay.sdk.sink.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.preempt.model.PreemptDevice;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.CastUtils;
import com.hpplay.sdk.sink.util.IntentSender;
import com.hpplay.sdk.sink.util.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PreemptProcessor {

    /**
     * Created by the first getInstance call and kept from then on, together with the Context
     * passed at that time.
     */
    private static PreemptProcessor instance = null;
    private final String tag = "PT_PreemptProcessor";
    private final boolean preemptEnabled = true;
    private PreemptManager preemptManager;
    /**
     * Looked up by id in userOption for user-type ids and for id type 4; a missing entry makes
     * userOption return after saving the option.
     */
    private Map<String, NetCastUserBean> castUserBeans = new HashMap<>();
    /**
     * Casts waiting for the user's choice after auth result 499, keyed by OutParameters.getKey();
     * entries are removed one at a time by handleStop and all at once by release.
     */
    private Map<String, OutParameters> playInfos = new HashMap<>();
    /**
     * The auth input for each parked cast, under the same key as playInfos; userOption needs it to
     * save the choice and mark the device preempted, and returns early without it.
     */
    private Map<String, PreemptBean> preemptBeans = new HashMap<>();
    private Session session;
    /**
     * The cast that last opened the option prompt; lastOptionTime holds its wall-clock time in ms,
     * or -1 when no prompt is pending.
     */
    private OutParameters lastOptionPlayInfo = null;
    private OutParameters currentPlayInfo = null;
    private long lastOptionTime = -1;
    /**
     * A second stream judged to be part of the cast in lastOptionPlayInfo; connectCast holds it
     * back, and userOption or stopConnect then starts or stops it together with the prompted cast.
     */
    private OutParameters sameCastInfo = null;
    /**
     * Created on first use in startActivity with the calling thread's Looper, so delayed launches
     * need that thread to have one.
     */
    private Handler handler = null;

    /**
     * Option codes passed to userOption; userOption also handles the raw values 4 and 5, which
     * have no constant.
     */
    public static final int OPTION_NONE   = 0;
    public static final int OPTION_ACCEPT = 1;
    public static final int OPTION_REJECT = 2;
    public static final int OPTION_IGNORE = 3;

    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED  = 2;
    public static final int STATUS_REJECTED   = 3;
    public static final int STATUS_TIMEOUT    = 4;
    public static final int STATUS_CANCELED   = 5;
    public static final int STATUS_FAILED     = 6;

    public static final int ACTION_SHOW_OPTION = 1;
    public static final int ACTION_SHOW_BLACK  = 2;
    public static final int ACTION_QUERY       = 3;
    public static final int ACTION_CONNECT     = 4;
    public static final int ACTION_DISCONNECT  = 5;

    /**
     * userOption looks up user ids in castUserBeans and pass ids in playInfos, and only logs query
     * ids; it also accepts id type 4.
     */
    public static final int ID_TYPE_USER  = 1;
    public static final int ID_TYPE_PASS  = 2;
    public static final int ID_TYPE_QUERY = 3;

    /**
     * Bound to this instance so that PreemptManager callbacks reach the processor; registered with
     * the manager in the constructor.
     */
    private PreemptCallback preemptCallback = new PreemptCallbackImpl(this);

    private Dispatcher dispatcher;
    Context context;

    /**
     * Registers the callback right away, so the manager can report back from the moment the
     * instance exists.
     */
    private PreemptProcessor(Context context) {
        this.context = context;
        preemptManager = PreemptManager.getInstance(context);
        preemptManager.setPreemptCallback(preemptCallback);
        session = Session.getInstance();
    }

    /**
     * Not synchronized; a Context passed after the first call is ignored.
     */
    public static PreemptProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new PreemptProcessor(context);
        }
        return instance;
    }

    /**
     * Only preempt modes 2, 3 and 4 prompt. With the dongle feature a dialog is tried first, and
     * the activity is used only when the dialog throws. showType 100 marks the option prompt,
     * while showBlackView uses 2.
     */
    private void showOptionView(int netType, String id, int idType, OutParameters playInfo) {
        int preemptMode = preemptManager.getPreemptMode();
        if (preemptMode != 2 && preemptMode != 3 && preemptMode != 4) {
            SinkLog.w(tag, "showOptionView ignore, preemptMode:" + preemptMode);
            return;
        }
        if (Feature.isHisiDongle() && startDialog(context, 100, netType, id, idType, playInfo)) {
            return;
        }
        startActivity(1, 100, netType, id, idType, playInfo);
        SinkLog.i(tag, "showOptionView start new user ac");
    }

    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Stores the position only when Utils.isSameCast matches the cast last seen by connectCast,
     * and sets positionUnit to 1 alongside it; false tells the caller that nothing was stored.
     */
    public boolean updatePosition(OutParameters playInfo, int position) {
        if (currentPlayInfo != null && Utils.isSameCast(currentPlayInfo.getKey(), playInfo)) {
            SinkLog.i(tag, "updatePosition entry/out: " + currentPlayInfo.getKey() + "/" + playInfo.getKey() + " position:" + position);
            currentPlayInfo.position = position;
            currentPlayInfo.positionUnit = 1;
            return true;
        } else {
            SinkLog.i(tag, "updatePosition ignore");
            return false;
        }
    }

    /**
     * Ends the cast and its paired stream together. The cast is put into outParamsMap under its
     * own key and under the paired key, stop is notified with code 107, the end of both streams is
     * reported, and then both are stopped on the bridge. The second argument to bridge.stop is
     * true only when hasActiveCasts finds no active cast.
     */
    private void stopConnect(OutParameters playInfo) {
        SinkLog.i(tag, "stopConnect");
        BridgeContext.getInstance().outParamsMap.put(playInfo.getKey(), playInfo);
        if (sameCastInfo != null) {
            BridgeContext.getInstance().outParamsMap.put(sameCastInfo.getKey(), playInfo);
        }
        CastControlManager.getInstance().notifyStop(playInfo.sessionID, 107);
        reportEnd(playInfo);
        if (sameCastInfo != null) {
            reportEnd(sameCastInfo);
        }
        if (hasActiveCasts()) {
            SinkLog.i(tag, "stopConnect " + playInfo.getKey());
            BridgeContext.getInstance().bridge.stop(playInfo.getKey(), false);
            if (sameCastInfo != null) {
                SinkLog.i(tag, "stopConnect mSameCastInfo  " + sameCastInfo.getKey());
                BridgeContext.getInstance().bridge.stop(sameCastInfo.getKey(), false);
            }
        } else {
            SinkLog.i(tag, "stopConnect " + playInfo.getKey());
            BridgeContext.getInstance().bridge.stop(playInfo.getKey(), true);
            if (sameCastInfo != null) {
                SinkLog.i(tag, "stopConnect mSameCastInfo " + sameCastInfo.getKey());
                BridgeContext.getInstance().bridge.stop(sameCastInfo.getKey(), true);
            }
        }
    }

    /**
     * Accepts a cloud user with no prompt: it sends a connect message with st 2 and std 0 for the
     * user's sid, then tells the server listener with code 0. preemptBean is only checked for
     * null.
     */
    public boolean connectNet(PreemptBean preemptBean, NetCastUserBean netCastUserBean) {
        if (preemptBean == null || netCastUserBean == null) {
            SinkLog.i(tag, "connectNet ignore,invalid input preemptBean: " + preemptBean + " userBean: " + netCastUserBean);
            return false;
        }

        NetCastConnectBean connectBeean = new NetCastConnectBean();
        connectBeean.sid = netCastUserBean.sid;

        connectBeean.st = 2;
        connectBeean.std = 0;
        notifyCastConnect(connectBeean);
        IServerListener sl = ServerTaskManager.getInstance();
        if (sl != null) {
            sl.onConnect(0, CastUtils.toUserInfo(netCastUserBean));
        }
        return true;
    }

    /**
     * Returns true when the cast may start now. It returns false when the cast is held (paired
     * stream or waiting prompt) or stopped. The checks run in order: forbidden, exempt,
     * one-to-multi, paired stream, then auth, and the first check that matches decides the result.
     */
    public boolean connectCast(PreemptBean preemptBean, OutParameters playInfo) {
        if (preemptBean == null || playInfo == null) {
            SinkLog.i(tag, "connectCast play ignore,invalid input preemptBean: " + preemptBean + " playInfo: " + playInfo);
            return false;
        }

        SinkLog.i(tag, "connectCast playInfo out: " + System.identityHashCode(playInfo));
        // Set before any filtering, so updatePosition tracks even a cast that is stopped or held
        // below.
        currentPlayInfo = playInfo;
        // A non-zero forbidden code stops the cast; a toast is shown only when Feature has a
        // description for that code.
        int errorCode = AdapterHelper.getForbiddenCode(context, preemptBean.sourceType, playInfo.protocol, playInfo.castType == Bridge.CASTTYPE_MIRROR);
        if (errorCode != 0) {
            SinkLog.w(tag, "connectCast forbiddenCast");
            String forbiddentips = Feature.getForbiddenDes(errorCode);
            if (!TextUtils.isEmpty(forbiddentips)) {
                ToastHelper.showToast(context, forbiddentips, 0);
            }
            stopConnect(playInfo);
            return false;
        }

        // Exempt sources skip the prompt entirely; for netType 101 the sender still receives the
        // same st 2 / std 3 harass reply as in the 200 case.
        if (CastStateUtil.isPreemptExempt(playInfo.sourceUid)) {
            if (preemptBean.netType == 101) {
                HarassBean harassBean = new HarassBean();
                harassBean.st = 2;
                harassBean.std = 3;
                connectLocal(playInfo.sourceUid, playInfo.realSessionID, harassBean);
            }
            return true;
        }

        if (!TextUtils.isEmpty(playInfo.sourceUid)) {
            NetCastUserBean user = PublicCastClient.getInstance().getUserBean(playInfo.sourceUid);

            // A sender flagged one_to_multi starts with no prompt and no harass reply.
            if (user != null && user.one_to_multi != 0) {
                SinkLog.i(tag, "connectCast, is one to multi,not show harass tip");
                return true;
            }
        }

        // An audio mirror over PROTOCOL_LELINK_FP followed by a video URL cast from the same
        // sourceIp within 4000 ms counts as one cast. For example, with lastOptionTime 10 000 and
        // a new cast at 13 500, the gap is 3 500 ≤ 4 000, so the new cast is held as sameCastInfo;
        // at 14 500 the gap is 4 500 and the cast goes on to auth.
        if (lastOptionPlayInfo != null && TextUtils.equals(lastOptionPlayInfo.sourceIp, playInfo.sourceIp)) {
            if (lastOptionPlayInfo.protocol == Bridge.PROTOCOL_LELINK_FP && lastOptionPlayInfo.mimeType == Bridge.MIMETYPE_AUDIO
                    && lastOptionPlayInfo.castType == Bridge.CASTTYPE_MIRROR && playInfo.protocol == Bridge.PROTOCOL_LELINK_FP
                    && playInfo.castType == Bridge.CASTTYPE_URL && playInfo.mimeType == Bridge.MIMETYPE_VIDEO
                    && (System.currentTimeMillis() - lastOptionTime <= 4000)) {
                SinkLog.i(tag, "connectCast same video cast");
                sameCastInfo = playInfo;
                return false;
            }
        }

        SinkLog.i(tag, "connectCast play space: " + (System.currentTimeMillis() - lastOptionTime));
        // Two mirror streams, each audio or video, that Utils.isAboutSameCast relates are also
        // held together, with no time limit.
        if (lastOptionPlayInfo != null && (lastOptionPlayInfo.castType == Bridge.CASTTYPE_MIRROR && playInfo.castType == Bridge.CASTTYPE_MIRROR && (playInfo.mimeType == Bridge.MIMETYPE_AUDIO || playInfo.mimeType == Bridge.MIMETYPE_VIDEO) && (lastOptionPlayInfo.mimeType == Bridge.MIMETYPE_AUDIO || lastOptionPlayInfo.mimeType == Bridge.MIMETYPE_VIDEO) && Utils.isAboutSameCast(lastOptionPlayInfo, playInfo))) {
            SinkLog.i(tag, "connectCast same mirror cast");
            sameCastInfo = playInfo;
            return false;
        }

        // Cleared here so that an unrelated cast does not inherit an old pairing when userOption
        // or stopConnect later runs.
        sameCastInfo = null;
        PreemptAuth authResult = preemptManager.getAuth(preemptBean);
        if (authResult == null) {
            SinkLog.i(tag, "connectCast play ignore,never should be here");
            return false;
        }
        // shouldShowPreemptView always passes result 200; otherwise a hidden prompt means the
        // listener is told and the cast is stopped at once.
        if (!shouldShowPreemptView(preemptBean, authResult)) {
            SinkLog.i(tag, "connectCast ignore,don't show preemt view");
            stopConnect(playInfo);
            return false;
        }
        // Result 200 starts the cast, 499 parks it and prompts, and 453 replies to the sender,
        // shows the blocked tip and stops it. Any other value returns false without stopping
        // anything.
        switch (authResult.authResult) {
            case 200:
                if (preemptBean.netType == 101) {
                    HarassBean harassBean = new HarassBean();
                    harassBean.st = 2;
                    harassBean.std = 3;
                    connectLocal(playInfo.sourceUid, playInfo.realSessionID, harassBean);
                }
                return true;
            case 499:
                // Stored before the prompt opens, so userOption and handleStop can find the cast
                // by getKey when the user answers or the cast ends.
                lastOptionPlayInfo = playInfo;
                lastOptionTime = System.currentTimeMillis();
                SinkLog.i(tag, "connectCast playInfo key: " + playInfo.getKey());
                playInfos.put(playInfo.getKey(), playInfo);
                preemptBeans.put(playInfo.getKey(), preemptBean);
                if (preemptBean.netType == 101) {
                    HarassBean harassBean = new HarassBean();
                    harassBean.st = 1;
                    harassBean.std = 0;

                    connectLocal(playInfo.sourceUid, playInfo.realSessionID, harassBean);
                }
                // The break leads to return false: the cast stays waiting until userOption resumes
                // it through the dispatcher.
                showOptionView(preemptBean.netType, playInfo.getKey(), ID_TYPE_PASS, playInfo);
                break;
            case 453:
                // For netType 101 the reply goes as pass-through harass data; otherwise a cloud
                // connect message is sent, but only if PublicCastClient knows the sender's user.
                if (preemptBean.netType == 101) {
                    HarassBean harassBean = new HarassBean();
                    harassBean.st = 3;
                    harassBean.std = 3;

                    connectLocal(playInfo.sourceUid, playInfo.realSessionID, harassBean);
                } else {
                    NetCastUserBean user = PublicCastClient.getInstance().getUserBean(playInfo.sourceUid);
                    if (user != null) {
                        NetCastConnectBean connectBean = new NetCastConnectBean();
                        connectBean.sid = user.sid;
                        connectBean.st = 3;
                        connectBean.std = 3;
                        notifyCastConnect(connectBean);
                    }
                }
                // The tip is started before stopConnect, so it still appears once the cast is
                // gone; showBlackView can skip it because of mode or rate limit.
                showBlackView(preemptBean.netType, playInfo.getKey(), ID_TYPE_PASS, playInfo);
                stopConnect(playInfo);
                return false;
            default:
                return false;
        }
        return false;
    }

    /**
     * Any entry in BridgeContext.activeCasts counts, including the cast being stopped if it is
     * still registered there.
     */
    final boolean hasActiveCasts() {
        return BridgeContext.getInstance().activeCasts.size() > 0;
    }

    /**
     * Converts info twice, so the saver and the manager each get their own PreemptDevice object.
     */
    public void saveInfoToManager(PreemptInfo info) {
        PreemptSaver.getInstance(context).saveDevice(PreemptDevice.fromInfo(info));
        PreemptManager.getInstance(context).saveDevice(PreemptDevice.fromInfo(info));
    }

    /**
     * True when the preview-view flag in DeviceStore is set or the result is 200. Otherwise any
     * preempt listener gets onRejectConnect, with listType taken from the saved device or 100 when
     * none is saved, and the method returns false.
     */
    private boolean shouldShowPreemptView(PreemptBean preemptBean, PreemptAuth authResult) {
        SinkLog.i(tag, "connectCast getPreemptViewShow:" + DeviceStore.isPreviewViewShow());
        SinkLog.i(tag, "connectCast authResult.authResult:" + authResult.authResult);
        if (DeviceStore.isPreviewViewShow() || authResult.authResult == 200) {
            return true;
        }
        if (Session.getInstance().mPreemptListener != null) {
            PreemptInfo info = preemptBean.toPreemptInfo();
            PreemptDevice saveInfo = authResult.device;
            if (saveInfo == null) {
                info.listType = 100;
            } else {
                info.listType = saveInfo.listType;
            }
            Session.getInstance().mPreemptListener.onRejectConnect(info);

        }
        return false;
    }

    /**
     * Removes only the first parked cast that matches, through the iterator so the map is not
     * changed during a for-each. If that cast was the prompted one, the prompt state is cleared,
     * and a related paired stream is cleared too.
     */
    public void handleStop(OutParameters playInfo) {
        if (playInfo == null || TextUtils.isEmpty(playInfo.getKey())) {
            SinkLog.w(tag, "handleStop invalid input");
            return;
        }
        Iterator<String> iterator = playInfos.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            OutParameters originPlayInfo = playInfos.get(key);
            if (Utils.isSameCast(originPlayInfo.getKey(), playInfo)) {
                iterator.remove();
                SinkLog.i(tag, "handleStop remove playInfo " + originPlayInfo);
                if (lastOptionPlayInfo != null && Utils.isSameCast(originPlayInfo.getKey(), lastOptionPlayInfo)) {
                    SinkLog.i(tag, "handleStop remove equal mLastOptionPlayInfo");
                    lastOptionPlayInfo = null;
                    lastOptionTime = -1;
                }
                if (Utils.isAboutSameCast(playInfo, sameCastInfo)) {
                    sameCastInfo = null;
                }
                return;
            }
        }
    }

    /**
     * Saves option 1 for accept, 2 for reject, and 3 for any other value, including 4, 5 and
     * OPTION_NONE. Only a reject also saves the device to PreemptManager. The id type then decides
     * how the answer reaches the sender.
     */
    public void userOption(int option, String id, int idType) {
        PreemptBean preemptBean = preemptBeans.get(id);
        if (preemptBean == null) {
            SinkLog.w(tag, "userOption, can not find valid input preemptBean");
            return;
        }

        SinkLog.i(tag, "userOption, option: " + option);
        if (option == OPTION_ACCEPT) {
            PreemptSaver.getInstance(context).saveOption(preemptBean, 1);
        } else if (option == OPTION_REJECT) {
            PreemptSaver.getInstance(context).saveOption(preemptBean, 2);
            PreemptManager.getInstance(context).saveDevice(PreemptSaver.getInstance(context).toDevice(preemptBean));
        } else {
            PreemptSaver.getInstance(context).saveOption(preemptBean, 3);
        }
        // Accept and ignore mark the device preempted and notify the server listener; the connect
        // message is sent for every option, with st and std left at their defaults for unlisted
        // options.
        if (idType == ID_TYPE_USER) {
            NetCastUserBean userBean = castUserBeans.get(id);
            if (userBean == null) {
                SinkLog.w(tag, "userOption can not find valid castUserBean");
                return;
            }
            NetCastConnectBean connectBeean = new NetCastConnectBean();
            connectBeean.sid = userBean.sid;
            switch (option) {
                case OPTION_ACCEPT:
                case OPTION_IGNORE:
                    preemptManager.markPreempted(preemptBean);
                    connectBeean.st = 2;
                    connectBeean.std = 2;
                    IServerListener sl = ServerTaskManager.getInstance();
                    if (sl != null) {
                        sl.onConnect(0, CastUtils.toUserInfo(userBean));
                    }
                    break;
                case OPTION_REJECT:
                case 4:
                    connectBeean.st = 3;
                    connectBeean.std = 2;
                    break;
                case 5:
                    connectBeean.st = 3;
                    connectBeean.std = 1;
                    break;
                default:
                    break;
            }
            notifyCastConnect(connectBeean);
        } else if (idType == 4) {
            NetCastUserBean userBean = castUserBeans.get(id);
            if (userBean == null) {
                SinkLog.w(tag, "userOption can not find valid castUserBean");
                return;
            }
            switch (option) {
                case OPTION_ACCEPT:
                case OPTION_IGNORE:
                    preemptManager.markPreempted(preemptBean);
                    break;
            }
        } else if (idType == ID_TYPE_PASS) {
            // Falls back to the paired stream when only that is known, for example after
            // handleStop removed the parked cast.
            OutParameters playInfo = playInfos.get(id);
            if (playInfo == null && sameCastInfo == null) {
                SinkLog.w(tag, "userOption can not find valid playInfo");
                return;
            }
            if (playInfo == null) {
                playInfo = sameCastInfo;
            }
            HarassBean harassBean = new HarassBean();
            boolean isRealStopSelfCast = false;
            switch (option) {
                case OPTION_ACCEPT:
                case OPTION_IGNORE:
                    harassBean.st = 2;
                    harassBean.std = 2;
                    isRealStopSelfCast = false;
                    break;
                case OPTION_REJECT:
                case 4:
                    harassBean.st = 3;
                    harassBean.std = 2;
                    isRealStopSelfCast = true;
                    break;
                case 5:
                    harassBean.st = 3;
                    harassBean.std = 1;
                    isRealStopSelfCast = true;
                    break;
                case OPTION_NONE:
                default:
                    break;
            }
            // The harass reply is sent for every option; for OPTION_NONE it carries the bean's
            // default st and std.
            connectLocal(playInfo.sourceUid, playInfo.realSessionID, harassBean);
            // Reject, 4 and 5 stop the cast and its pair. Accept and ignore mark the device
            // preempted and resume the cast, plus its related paired stream, through the
            // dispatcher; with no dispatcher set, nothing resumes.
            if (isRealStopSelfCast) {
                stopConnect(playInfo);
            } else {
                preemptManager.markPreempted(preemptBean);
                if (dispatcher != null) {
                    dispatcher.startCastAfterPreempt(playInfo);
                    if (Utils.isAboutSameCast(playInfo, sameCastInfo)) {
                        dispatcher.startCastAfterPreempt(sameCastInfo);
                    }
                }
            }
            // Cleared after any pass-type answer so the next cast is judged fresh by the
            // paired-stream checks in connectCast.
            lastOptionPlayInfo = null;
            lastOptionTime = -1;
            sameCastInfo = null;
        } else if (idType == ID_TYPE_QUERY) {
            SinkLog.i(tag, "userOption ID_TYPE_QUERY do nothing " + id);
        }
    }

    /**
     * Only mode 2 shows the tip; mode 1 with an active manager instead posts
     * WHAT_TIP_TEMP_RESTRICT to the bridge handler. Tips are rate-limited by a stored record: at
     * most 3 within one hour of the first tip.
     */
    public void showBlackView(int netType, String id, int idType, OutParameters playInfo) {
        int preemptMode = preemptManager.getPreemptMode();
        if (preemptMode != 2) {

            SinkLog.w(tag, "showBlackView ignore, preemptMode:" + preemptMode);
            if (preemptMode == 1
                    && PreemptManager.getInstance(context).isActive()
                    && BridgeContext.getInstance().bridge.mHandler != null) {
                BridgeContext.getInstance().bridge.mHandler.obtainMessage(Bridge.WHAT_TIP_TEMP_RESTRICT).sendToTarget();
            }
            return;
        }

        // record format: <first tip time>*<tip count>
        String tipRecord = DeviceStore.getBlackTipRecord();
        long tipTime = 0;
        int blackTipRecord = 0;
        boolean shouldShowTip = false;
        // A missing or malformed record leaves tipTime at 0, so the expiry branch below starts a
        // new record; an unreadable count becomes 0 but keeps a time that did parse.
        if (!TextUtils.isEmpty(tipRecord) && tipRecord.contains("*")) {
            String[] strs = tipRecord.split("\\*");
            if (strs.length > 1) {
                try {
                    tipTime = Long.parseLong(strs[0]);
                    blackTipRecord = Integer.parseInt(strs[1]);
                } catch (Exception e) {
                    SinkLog.w(tag, e);
                    blackTipRecord = 0;
                }
            }
        }

        // For example, with a record of "T*1", a tip at T+10 s makes the count 2 and shows; T+20 s
        // makes 3 and shows; T+30 s is blocked at 3; and after T+3 600 000 ms the record restarts
        // as "now*1". The 500 ms check compares against the first tip time, not the latest one.
        if (System.currentTimeMillis() - tipTime > 60 * 60 * 1000) {//last tip time has expired. means show first tip
            blackTipRecord = 1;
            shouldShowTip = true;
            DeviceStore.setBlackTipRecord(System.currentTimeMillis() + "*1");
        } else {
            if ((System.currentTimeMillis() - tipTime) < 500) {
                SinkLog.w(tag, "tip space less than 500ms");
            } else if (blackTipRecord < 3) {
                blackTipRecord++;
                DeviceStore.setBlackTipRecord(tipTime + "*" + blackTipRecord);
                shouldShowTip = true;
            }
        }
        SinkLog.i(tag, "onConnect blackCount: " + blackTipRecord);
        if (shouldShowTip) {
            startActivity(1, 2, netType, id, idType, playInfo);
            SinkLog.i(tag, "onConnect start black user ac");
        }
    }

    /**
     * Returns false only when building or showing the dialog throws, letting showOptionView fall
     * back to the activity. When the feature flag is set, screen-saver cancel broadcasts go out
     * first so the dialog is visible.
     */
    private boolean startDialog(Context ctx, int showType, int netType, String id, int idType, OutParameters playInfo) {
        if (Feature.FEATURE_SIGNAL_SOURCE_CHANGE_HISENSE) {
            IntentSender.sendBroadcast(context, new Intent("com.jamdeo.intent.SCREENSAVER_CANCEL"));
            IntentSender.sendBroadcast(context, new Intent("com.jamdeo.screensaver.intent.SCREENSAVER_CANCEL"));
            IntentSender.sendBroadcast(context, new Intent("com.jamdeo.intent.screensaver.INPUT_EVENT"));
        }
        SinkLog.i(tag, "startDialog netType:" + netType);
        try {
            PreemptDialog dialog = new PreemptDialog(ctx, showType, netType, id, idType, playInfo);
            dialog.show();
        } catch (Exception e) {
            SinkLog.w(tag, "startDialog fail", e);
            return false;
        }
        return true;
    }

    /**
     * Takes one of two routes. If tip start mode is non-zero, the vendor launch is not disabled
     * and the feature flag is set, StartAppUtil gets JSON params naming TipActivity and the id
     * fields. Otherwise a plain intent starts TipActivity with the same fields as extras.
     */
    private void startActivity(int type, int showType, int netType, String id, int idType, OutParameters playInfo) {
        if (DeviceStore.getTipStartMode() != 0 && !AdapterConfig.disableHisenseStart
                && Feature.FEATURE_SIGNAL_SOURCE_CHANGE_HISENSE) {
            IntentSender.sendBroadcast(context, new Intent("com.jamdeo.intent.SCREENSAVER_CANCEL"));
            IntentSender.sendBroadcast(context, new Intent("com.jamdeo.screensaver.intent.SCREENSAVER_CANCEL"));
            IntentSender.sendBroadcast(context, new Intent("com.jamdeo.intent.screensaver.INPUT_EVENT"));

            // The returned fragment is spliced in as elements of the startupUrl array, between the
            // className entry and vodParam.
            String idInfo = buildIdParams(type, showType, netType, id, idType);
            String params = "{\"startupType\":4,\"startupUrl\":[" +
                    "{\"key\":\"startupType\",\"value\":1,\"type\":\"int\"}," +
                    "{\"key\":\"packageName\",\"value\":\"" +
                    context.getPackageName() +
                    "\",\"type\":\"String\"}," +
                    "{\"key\":\"className\",\"value\":\"com.hpplay.sdk.sink.business.TipActivity\",\"type\":\"String\"}," +
                    idInfo +
                    "," +
                    "{\"key\":\"vodParam\"," +
                    "\"value\":{\"category_ids\":[]," +
                    "\"title\":\"\"," +
                    "\"id\":0," +
                    "\"filters\":[]," +
                    "\"typeCode\":0}," +
                    "\"type\":\"String\"}" +
                    "]}\n";
            SinkLog.i(tag, "startActivity hisense param:" + params);
            // While the screen saver is dreaming the launch is delayed 1200 ms, and on a rotating
            // screen 1000 ms; both tasks end in startHisenseApp.
            if (Feature.isHisenseSceenSaveDreaming(context)) {
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new HisenseScreenSaverTask(this, params), 1200L);
            } else if (Feature.isHisenseRotate()) {
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new HisenseRotateTask(this, params), 1000L);
            } else {
                StartAppUtil.getInstance().startApp(context, params);
            }
        } else {
            Intent intent = new Intent(context, TipActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("showtype", showType);
            intent.putExtra("nettype", netType);
            intent.putExtra("id", id);
            intent.putExtra("idType", idType);
            if (playInfo != null) {
                intent.putExtra("playInfo", playInfo.toBundle());
            }
            // Needed because context need not be an Activity, and Android requires a new task when
            // starting an activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentSender.startActivity(context, intent);
        }
    }

    /**
     * Each field becomes a {"key","value","type"} object. The objects are joined by commas with no
     * brackets, so the caller can place them inside an array. id is URL-encoded as UTF-8, so "a b"
     * is sent as "a+b". Any exception yields an empty string.
     */
    private String buildIdParams(int type, int showType, int netType, String id, int idType) {
        try {
            JSONObject typeUrl = new JSONObject();
            typeUrl.put("key", "type");
            typeUrl.put("value", type);
            typeUrl.put("type", "int");

            JSONObject showtypeUrl = new JSONObject();
            showtypeUrl.put("key", "showtype");
            showtypeUrl.put("value", showType);
            showtypeUrl.put("type", "int");

            JSONObject nettypeUrl = new JSONObject();
            nettypeUrl.put("key", "nettype");
            nettypeUrl.put("value", netType);
            nettypeUrl.put("type", "int");

            JSONObject idUrl = new JSONObject();
            idUrl.put("key", "id");
            idUrl.put("value", URLEncoder.encode(id, "utf-8"));
            idUrl.put("type", "String");

            JSONObject idTypeUrl = new JSONObject();
            idTypeUrl.put("key", "idType");
            idTypeUrl.put("value", idType);
            idTypeUrl.put("type", "int");

            return typeUrl.toString()
                    + "," + showtypeUrl.toString()
                    + "," + nettypeUrl.toString()
                    + "," + idUrl.toString()
                    + "," + idTypeUrl.toString();
        } catch (Exception e) {
            SinkLog.w(tag, e);
            return "";
        }
    }

    /**
     * Every connect message is also reported to CloudReporter under its sid with true.
     */
    private void notifyCastConnect(NetCastConnectBean connectBean) {
        PublicCastClient.getInstance().sendConnectMessage(connectBean);
        CloudReporter.getInstance().report(connectBean.sid, true);
    }

    /**
     * Sends only when PassManager has device info with a non-empty sessionId for uid; otherwise
     * the reply is dropped with a warning. The data is built from realSessionID and the harass
     * bean, and the send result is only logged.
     */
    private void connectLocal(String uid, String realSessionID, HarassBean harassBean) {
        // 根据传入的UID获取SessionID信息
        PassDeviceInfo info = PassManager.getInstance().getDeviceInfo(uid);
        if (null == info || TextUtils.isEmpty(info.sessionId)) {
            SinkLog.w(tag, "connectLocal get passSessionID failed " + info);
            return;
        }

        SinkLog.i(tag, "connectLocal result: " + BridgeContext.getInstance().bridge.sendPassThroughData(
                uid,
                PassDataBuilder.buildHarassData(context, realSessionID, harassBean),
                4
        ));
    }

    /**
     * Picks the end report by mimeType; any other mime type reports nothing. Video ends are
     * reported with zeros, an empty string and -1 for the extra fields.
     */
    private void reportEnd(OutParameters in) {
        if (in == null) {
            SinkLog.i(tag, "reportEnd ignore, invalid input");
            return;
        }
        SinkLog.i(tag, "reportEnd");
        switch (in.mimeType) {
            case Bridge.MIMETYPE_AUDIO:
                SinkLog.i(tag, "reportEnd MIMETYPE_AUDIO");
                CastFailureReporter.reportAudioEnd(in);
                break;
            case Bridge.MIMETYPE_VIDEO:
                SinkLog.i(tag, "reportEnd MIMETYPE_VIDEO");
                CastFailureReporter.reportVideoEnd(in, 0, 0, "", 0L, 0L, -1);
                break;
            case Bridge.MIMETYPE_PHOTO:
                CastFailureReporter.reportPhotoEnd(in);
                SinkLog.i(tag, "reportEnd MIMETYPE_PHOTO");
                break;
        }
    }

    public void saveInfo(PreemptInfo info) {
        PreemptSaver.getInstance(context).saveInfo(info);
    }

    public void saveInfoWithType(PreemptInfo info, int listType) {
        PreemptSaver.getInstance(context).saveDeviceWithType(PreemptDevice.fromInfo(info), listType);
    }

    /**
     * Loads devices stored under listType and keeps only non-null ones whose own listType equals
     * dataType. For example, loadDevices(1) returning devices with listType 1, 2 and 1 and a
     * dataType of 1 gives two infos.
     */
    public List<PreemptInfo> getPreemptInfos(int listType, int dataType) {
        List<PreemptDevice> devices = PreemptSaver.getInstance(context).loadDevices(listType);
        List<PreemptInfo> infos = new ArrayList<>();
        for (PreemptDevice device : devices) {
            if (device != null && device.listType == dataType) {
                infos.add(device.toPreemptInfo());
            }
        }
        return infos;
    }

    /**
     * Empties the pending maps and releases the manager. The singleton, the prompt state,
     * sameCastInfo and currentPlayInfo remain.
     */
    public void release() {
        SinkLog.i(tag, "release");
        castUserBeans.clear();
        playInfos.clear();
        preemptBeans.clear();
        if (preemptManager != null) {
            preemptManager.release();
        }
    }


    /** Starts the Hisense player app with the launch params (the delayed tasks end here). */
    final void startHisenseApp(String params) {
        StartAppUtil.getInstance().startApp(context, params);
    }
}
