/*
 * Handles messages posted on the Bridge handler. processBusiness goes first: it takes UI and
 * business messages (pass-through data, toasts, the blacklist view, and turning cast and mirror on
 * or off), and a consumed message stops there. Every other message must carry an OutParameters
 * object. Those are routed by what to the owner's dispatcher, the server task manager, the
 * session's auth-code callback, the play controller or the Session singleton. handleMessage
 * returns false on every path.
 */
package com.hpplay.sdk.sink.protocol;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.bean.LelinkDeviceBean;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.middleware.CastControlManager;
import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;
import com.hpplay.sdk.sink.store.ConPrefrence;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ApiSupport;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.PublishInfoUtil;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.CastUtils;
import com.hpplay.sdk.sink.util.UrlTimeoutChecker;
import com.hpplay.sdk.sink.util.MacAddressUtil;

import java.net.URLDecoder;

/**
 * Handler callback
 */
class MessageCallback implements Handler.Callback {
    private static final String TAG = "Bridge";
    /**
     * Supplies the shared state this callback works on: mDispatcher, mHandler, mSession and
     * mServerTaskManager, plus helpers such as forceStopAll, configureDrama and findServiceID.
     */
    final Bridge owner;

    MessageCallback(Bridge owner) {
        this.owner = owner;
    }

    /**
     * Returns true only when the message was consumed. An unknown what returns false, as does a
     * pass-through message whose obj is the wrong type, so both go on to the OutParameters stage
     * in handleMessage.
     */
    private boolean processBusiness(Message message) {
        boolean handled = false;
        switch (message.what) {
            case Bridge.WHAT_PASS_THROUGH: {
                if (message.obj != null && (message.obj instanceof PassThroughData)) {
                    PassManager.getInstance().dispatch((PassThroughData) message.obj);
                    handled = true;
                } else {
                    SinkLog.w(TAG, "processBusiness invalid PassthroughMessage " + message.obj);
                }

                break;
            }
            case Bridge.WHAT_TIP_BLACK_USER: {
                if (message.obj != null && (message.obj instanceof PreemptBean)) {
                    PreemptProcessor.getInstance(Bridge.mContext).showBlackView(101,
                            ((PreemptBean) message.obj).preemptInfo, 3, null);
                    handled = true;
                } else {
                    SinkLog.w(TAG, "processBusiness invalid InputPreemptBean " + message.obj);
                    // A bad obj is still marked handled, so this what never reaches the
                    // OutParameters stage.
                    handled = true;
                }

                break;
            }
            case Bridge.WHAT_TOAST: {
                // obj must be a String or null, or the cast throws.
                ToastHelper.show(Bridge.mContext, ((String) message.obj), ToastHelper.DURATION_SHORT);
                handled = true;
                break;
            }
            case Bridge.WHAT_STOP_CAST_TIMEOUT: {
                ToastHelper.show(Bridge.mContext, Resource.getString("KEY_network_error"),
                        ToastHelper.DURATION_LONG);
                // A network error turns off both cast and mirror. A later WHAT_STOP_UI sets
                // both back together. A queued one is cancelled when WHAT_SERVER_CAST accepts a cast.
                owner.mDispatcher.setCastEnabled(false);
                owner.mDispatcher.setMirrorEnabled(false);
                handled = true;
                break;
            }
            case Bridge.WHAT_TIP_TEMP_RESTRICT: {
                ToastHelper.show(Bridge.mContext, Resource.getString("temp_forbid_preemp"), ToastHelper.DURATION_SHORT);
                handled = true;
                break;
            }
            case Bridge.WHAT_STOP_UI: {
                // The unboxing needs a non-null Boolean; null or another type throws.
                boolean enabled = (Boolean) message.obj;
                owner.mDispatcher.setCastEnabled(enabled);
                owner.mDispatcher.setMirrorEnabled(enabled);
                handled = true;
                break;
            }
            default:
                break;
        }

        return handled;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Stays false everywhere, so under the Handler.Callback contract the Handler's own
        // handleMessage still runs after this one.
        boolean result = false;
        if (processBusiness(message)) {
            return result;
        }

        if (message.what == Bridge.WHAT_CONTROL_STOPPED || message.what == Bridge.WHAT_SERVER_CAST) {
            CastStateUtil.record("handleMessage");
        }

        // Any obj that is not OutParameters, including null, ends handling here with only a
        // warning.
        OutParameters parameters = message.obj instanceof OutParameters ? (OutParameters) message.obj : null;
        if (parameters == null) {
            SinkLog.w(TAG, "Warning: null info from bridge! ");
            return result;
        }

        switch (message.what) {
            case Bridge.WHAT_CONTROL_PLAYED: {
                owner.mDispatcher.handlePlayControl(parameters);
                break;
            }
            case Bridge.WHAT_CONTROL_PAUSED: {
                owner.mDispatcher.handlePauseControl(parameters);
                break;
            }
            case Bridge.WHAT_CONTROL_STOPPED: {
                // stopReason 100 and 101 both force-stop everything. For 101, a lelink video first
                // reports state 103 and result -1 for its session through CastControlManager.
                // Other reasons skip the forced stop but still reach the branch below.
                if (parameters.stopReason == 100) {
                    owner.forceStopAll();
                } else if (parameters.stopReason == 101) {
                    if (parameters.mimeType == Bridge.MIMETYPE_VIDEO && parameters.protocol == Bridge.PROTOCOL_LELINK) {
                        CastControlManager controlManager = CastControlManager.getInstance();
                        if (controlManager != null) {
                            controlManager.reportState(parameters.sessionID, 103);
                            controlManager.reportResult(parameters.sessionID, -1);
                        }
                    }
                    owner.forceStopAll();
                }

                // With assistant mode on, a protocol 2, castType 1, mimeType 102 stop keeps the
                // player running, and dispatchControlStop is skipped. Mode 1 also queues a toast
                // through WHAT_TOAST, which processBusiness handles.
                if (DeviceStore.getFpAssistantMode() != 0 && parameters.protocol == Bridge.PROTOCOL_LELINK_FP
                        && parameters.castType == Bridge.CASTTYPE_URL && parameters.mimeType == Bridge.MIMETYPE_VIDEO) {
                    SinkLog.i(TAG, "do not stop player");
                    if (DeviceStore.getFpAssistantMode() == 1) {
                        owner.mHandler.obtainMessage(Bridge.WHAT_TOAST,
                                Resource.getString("lelink_fp_assistant")).sendToTarget();
                    }
                } else {
                    // The post-video ad flag is set before the dispatcher handles the stop.
                    if (BusinessManager.getInstance().getAdController() != null) {
                        BusinessManager.getInstance().getAdController().setCanShowVideoPostAD(true);
                    }

                    SinkLog.i(TAG, "handleMessage,WHAT_CONTROL_STOPPED");
                    owner.mDispatcher.handleStopControl(parameters);
                }

                break;
            }
            case Bridge.WHAT_CONTROL_SEEKTO: {
                owner.mDispatcher.handleSeekControl(parameters);
                break;
            }
            case Bridge.WHAT_CONNECT_REPORT: {
                SinkLog.i(TAG, "WHAT_CONNECT_REPORT ");
                // The MAC is looked up from the IP only when the MAC is missing and an IP is
                // present.
                if (TextUtils.isEmpty(parameters.sourceMac) && !TextUtils.isEmpty(parameters.sourceIp)) {
                    parameters.sourceMac = MacAddressUtil.getMacByIp(parameters.sourceIp);
                }

                // FP connections are kept by sessionID so later stages can find the sender's
                // parameters.
                if (parameters.protocol == Bridge.PROTOCOL_LELINK_FP && !TextUtils.isEmpty(parameters.sessionID)) {
                    Session.getInstance().mAppleDeviceInfoMap.put(parameters.sessionID, parameters);
                }

                // Device parsing and the connect report happen only when a server task manager is
                // set; otherwise the message just updates the MAC and the session map.
                if (owner.mServerTaskManager != null) {
                    String sourceCu = null;
                    String appId = null;
                    // The raw bytes are turned into a String with the platform default charset
                    // before JSON parsing.
                    if (parameters.sourceInfo != null && parameters.sourceInfo.length > 0) {
                        LelinkDeviceBean deviceBean = JsonBeanConverter.fromJson(
                                new String(parameters.sourceInfo), LelinkDeviceBean.class);
                        if (deviceBean == null) {
                            SinkLog.w(TAG, "WHAT_CONNECT_REPORT parse device failed");
                        } else {
                            // A parsed bean is used only when cu is non-empty. sync runs before
                            // appID and cu are read. The name is URL-decoded, so "My+TV" becomes
                            // "My TV"; if decoding fails, the encoded name is kept.
                            if (!TextUtils.isEmpty(deviceBean.cu)) {
                                SinkLog.i(TAG, "WHAT_CONNECT_REPORT deviceBean: " + deviceBean);
                                deviceBean.sync(parameters);
                                appId = deviceBean.appID;
                                sourceCu = deviceBean.cu;
                                if (!TextUtils.isEmpty(deviceBean.name)) {
                                    try {
                                        deviceBean.name = URLDecoder.decode(deviceBean.name, "utf-8");
                                    } catch (Exception e) {
                                        SinkLog.w(TAG, e);
                                    }
                                }

                                // Both copies are keyed by cu and made after decoding, so the
                                // saved string holds the decoded name.
                                Session.getInstance().mSourceDeviceInfoMap.put(deviceBean.cu, deviceBean);
                                ConPrefrence.getInstance().putValue(deviceBean.cu, deviceBean.toString());
                            } else {
                                SinkLog.w(TAG,
                                        "WHAT_CONNECT_REPORT invalid device info " + deviceBean);
                            }
                        }
                    } else {
                        SinkLog.i(TAG, "WHAT_CONNECT_REPORT  sourceInfo empty");
                    }

                    // appId and sourceCu stay null when sourceInfo is empty or parsing fails, but
                    // onConnect is still called with them.
                    ClientInfo clientInfo = CastUtils.createClientInfo(parameters, appId, sourceCu);
                    owner.mServerTaskManager.onConnect(0, clientInfo);
                }

                break;
            }
            case 500: {
                String pinCode = parameters.pinCode;
                SinkLog.i(TAG, "WHAT_AUTHCODE_START authcode: " + pinCode);
                // Nothing is shown when the pin is empty or no auth-code callback is registered.
                if (TextUtils.isEmpty(pinCode) || owner.mSession.mAuthCodeCallback == null) {
                    return result;
                }

                owner.mSession.mAuthCodeCallback.onShowAuthCode(pinCode, 15000);
                break;
            }
            case 501: {
                SinkLog.i(TAG, "WHAT_AUTHCODE_STOP authcode: " + parameters.pinCode);
                if (owner.mSession.mAuthCodeCallback == null) {
                    return result;
                }

                owner.mSession.mAuthCodeCallback.onDismissAuthCode();
                break;
            }
            case Bridge.WHAT_CONTROL_CLEARLIST: {
                // With the playlist feature off, each playlist command is consumed without effect.
                if (!Feature.isPlayListEnable()) {
                    break;
                }

                PlayController playController = BusinessManager.getInstance().getPlayController();
                if (playController == null) {
                    return result;
                }

                playController.handlePlaylist("clear-playlist", null);
                break;
            }
            case Bridge.WHAT_CONTROL_PLAYPREV: {
                if (!Feature.isPlayListEnable()) {
                    break;
                }

                // Playlist moves are posted to UrlTimeoutChecker rather than applied here.
                UrlTimeoutChecker.post(UrlTimeoutChecker.buildNextDrama());
                break;
            }
            case Bridge.WHAT_CONTROL_PLAYNEXT: {
                if (!Feature.isPlayListEnable()) {
                    break;
                }

                UrlTimeoutChecker.post(UrlTimeoutChecker.buildPreviousDrama());
                break;
            }
            case Bridge.WHAT_CONTROL_ASSIGN: {
                if (!Feature.isPlayListEnable()) {
                    break;
                }

                UrlTimeoutChecker.post(UrlTimeoutChecker.buildDrama(parameters.dramaID));
                break;
            }
            case Bridge.WHAT_CONTROL_APPENDLIST: {
                if (!Feature.isPlayListEnable()) {
                    break;
                }

                // configureDrama runs only when urls are present, but handlePlaylist is still
                // called, possibly with null urls.
                if (parameters.urls != null) {
                    owner.configureDrama(parameters, true);
                }

                PlayController playController = BusinessManager.getInstance().getPlayController();
                if (playController == null) {
                    return result;
                }

                playController.handlePlaylist("append-playlist", parameters.urls);
                break;
            }
            case Bridge.WHAT_SERVER_STARTED: {
                // Server state is set to 2 here, to 0 when the server stops, and to 1 by
                // StartServerListener after it starts the server.
                Session.getInstance().mServerState.set(2);
                owner.mSession.serverPort = parameters.port;
                // Publish info for indexes 0, 1 and 2 is fetched in turn, and each is stored only
                // when non-empty.
                String lelinkInfo = owner._getPublishInfo(0);
                if (!TextUtils.isEmpty(lelinkInfo)) {
                    DeviceStore.setLelinkInfo(lelinkInfo);
                }

                String dlnaInfo = owner._getPublishInfo(1);
                if (!TextUtils.isEmpty(dlnaInfo)) {
                    DeviceStore.setDlnaInfo(dlnaInfo);
                }

                String mirrorInfo = owner._getPublishInfo(2);
                if (!TextUtils.isEmpty(mirrorInfo)) {
                    try {
                        // For "a=1&mirror=7100&b=2", splitting on "mirror=" gives "7100&b=2", and
                        // splitting that on "&" gives "7100", so the port is 7100. Without
                        // "mirror=" the index throws, conversion is skipped, and the raw string is
                        // stored.
                        Session.getInstance().mirrorPort = Integer.parseInt(mirrorInfo.split("mirror=")[1]
                                .split("&")[0]);
                        mirrorInfo = PublishInfoUtil.convert(mirrorInfo);
                    } catch (Exception e) {
                        SinkLog.w(TAG, e);
                    }

                    DeviceStore.setMirrorInfo(mirrorInfo);
                }

                // The publish info above is stored even when no server task manager is set.
                if (owner.mServerTaskManager == null) {
                    return result;
                }

                ServerInfo serverInfo = CastUtils.getServerInfo(Bridge.mContext);
                // aliasName is assigned only when the ServerInfo class has that String field,
                // which ApiSupport checks by reflection.
                if (ApiSupport.findFiledByName(serverInfo, "aliasName", "class java.lang.String")) {
                    serverInfo.aliasName = parameters.dlnaName;
                }

                // mConfictName is empty when the reported device name matches ServerInfo;
                // otherwise it holds the new name, which also replaces serverInfo.deviceName.
                if (TextUtils.equals(serverInfo.deviceName, parameters.deviceName)) {
                    owner.mSession.mConfictName = "";
                } else {
                    serverInfo.deviceName = parameters.deviceName;
                    owner.mSession.mConfictName = parameters.deviceName;
                }

                // checkHpplayDat runs before the start is reported to the server task manager.
                owner.checkHpplayDat();
                owner.mServerTaskManager.onStart(owner.findServiceID(parameters), serverInfo);
                break;
            }
            case Bridge.WHAT_SERVER_STOPED: {
                Session.getInstance().mServerState.set(0);
                if (owner.mServerTaskManager == null) {
                    return result;
                }

                owner.mServerTaskManager.onStop(owner.findServiceID(parameters));
                break;
            }
            case Bridge.WHAT_SERVER_CAST: {
                if (!owner.mDispatcher.allowCast(parameters)) {
                    // A rejected cast is never dispatched. It is reported as error 1/100 when a
                    // server task manager is set.
                    if (owner.mServerTaskManager != null) {
                        owner.mServerTaskManager.onError(owner.findServiceID(parameters), 1, 100);
                    }
                } else {
                    // An accepted cast cancels any pending network-error timeout before the cast
                    // starts.
                    owner.mHandler.removeMessages(Bridge.WHAT_STOP_CAST_TIMEOUT);
                    if (parameters.urls != null) {
                        // A cast that carries urls while the playlist feature is off is dropped
                        // here without startCast.
                        if (!Feature.isPlayListEnable()) {
                            break;
                        }

                        owner.configureDrama(parameters, false);
                    }

                    SinkLog.i(TAG, "handleMessage,WHAT_SERVER_CAST");
                    owner.mDispatcher.startCast(parameters);
                }

                break;
            }
            case Bridge.WHAT_SERVER_ERROR: {
                if (owner.mServerTaskManager == null) {
                    return result;
                }

                owner.mServerTaskManager.onError(owner.findServiceID(parameters), parameters.what, parameters.extra);
                break;
            }
            // These whats are consumed with no action, but they still require an OutParameters
            // obj.
            case Bridge.WHAT_EVENT_REPORT: {
                break;
            }
            // Media assets and FP album URLs go to the same dispatcher handler.
            case Bridge.WHAT_MEDIA_ASSETS:
            case Bridge.WHAT_LELINK_FP_ALBUM_URL: {
                owner.mDispatcher.handleMediaAssets(parameters);
                break;
            }
            case Bridge.WHAT_SERVER_INFO: {
                MacAddressUtil.reset();
                break;
            }
            case Bridge.WHAT_CONTROL_SETVOLUME: {
                owner.mDispatcher.handleVolumeControl(parameters);
                break;
            }
            case Bridge.WHAT_CONTROL_SELECTAUDIOTRACK: {
                owner.mDispatcher.handleAudiotrackSelect(parameters);
                break;
            }
            case Bridge.WHAT_PORT_ERROR: {
                // 206 is reported as error 30000 with the extra value when a server task manager
                // is set.
                if (owner.mServerTaskManager == null) {
                    return result;
                }

                owner.mServerTaskManager.onError(owner.findServiceID(parameters), 30000, parameters.extra);
                return result;
            }
            case Bridge.WHAT_DLNA_DEC: {
                break;
            }
            default: {
                SinkLog.w(TAG, "Warning: wrong info from bridge!");
                return result;
            }
        }

        return result;
    }
}
