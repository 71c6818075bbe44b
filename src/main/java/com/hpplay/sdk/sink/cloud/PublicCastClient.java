/*
 * Keeps the sink's IM (push) connection to the cloud and turns what comes in over it into local
 * actions: connect messages register a source user, push messages carry play URLs or playlist
 * edits, pass messages carry XOR-obscured payloads, and heartbeat messages can stop the current
 * play. Outbound, it reports play status, connect results, device info and pass data back to the
 * source, resolving a session id to a source uid through maps filled by the incoming connect and
 * push messages. A single instance is shared through getInstance, and the listener objects built
 * in the field initialisers call back into its package-level process and handle methods. connect
 * must run before any send reaches the IM layer, and a source must have connected or pushed before
 * its session id can be resolved.
 */
package com.hpplay.sdk.sink.cloud;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.hpplay.common.utils.EncryptUtil;
import com.hpplay.imsdk.IMConnectBean;
import com.hpplay.imsdk.IMEntrance;
import com.hpplay.imsdk.OnConnectServerListener;
import com.hpplay.imsdk.OnReceiveMessageListener;
import com.hpplay.sdk.sink.adapter.AdapterHelper;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.bean.LelinkDeviceBean;
import com.hpplay.sdk.sink.bean.cloud.CIBNHeatBean;
import com.hpplay.sdk.sink.bean.cloud.CapbilityBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastConnectBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastStatusBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUrlBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;
import com.hpplay.sdk.sink.bean.cloud.NetPassBean;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.control.ControlDispatcher;
import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;
import com.hpplay.sdk.sink.mirror.CloudMirrorEntrance;
import com.hpplay.sdk.sink.mirror.OnMirrorServerListener;
import com.hpplay.sdk.sink.pass.NetCastPassSender;
import com.hpplay.sdk.sink.pass.PassDeviceInfo;
import com.hpplay.sdk.sink.pass.PassManager;
import com.hpplay.sdk.sink.pass.bean.PlayerInfoBean;
import com.hpplay.sdk.sink.pincode.bean.DataBean;
import com.hpplay.sdk.sink.player.PlaySpeedController;
import com.hpplay.sdk.sink.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BuildConfig;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.MacAddressUtil2;
import com.hpplay.sdk.sink.util.NetworkBeanHolder;
import com.hpplay.sdk.sink.util.OrientationUtils;
import com.hpplay.sdk.sink.util.TunnelSupport;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.XorCipher;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PublicCastClient {
    private static final String TAG = "IM_PublicCastClient";

    private static final int MSG_030000FF = 50331903;

    private static final int MSG_04FFFFFF = 83886079;

    private static final int STATUS_MSG = 33555455;

    private static final int CONNECT_MSG = 33556479;

    private static final int MSG_021007FF = 34605055;

    private static final int DEVICE_INFO_MSG = 33568255;

    private static final int FLAG_ENABLED = 1;
    public static final int MSG_TYPE_DEFAULT = 33567999;
    public static final String STATUS_ERROR = "4";
    public static final String STATUS_RESUME = "5";
    public static final String STATUS_STOP_CODE = "6";
    private static final int MSG_020001FF = 33554943;
    private static final int MSG_020002FF = 33555199;
    private static final int MSG_020004FF = 33555711;
    private static final int MSG_020005FF = 33555967;
    private static final int MSG_020006FF = 33556223;
    private static final int MSG_020013FF = 33559551;
    private static final int MSG_020014FF = 33559807;
    @Deprecated
    private static final int MSG_020015FF = 33560063;
    private static final int PASS_MSG = 33560575;
    private static final int MSG_020018FF = 33560831;
    private static final int MSG_020019FF = 33561087;
    private static final int MSG_020025FF = 33564159;
    private static final int MSG_020030FF = 33566975;
    private static final int MSG_020031FF = 33567231;
    private static final int MSG_020036FF = 33568511;
    private static final int MSG_020037FF = 33568767;
    private static final int MSG_020038FF = 33569023;
    Context context;
    CloudMirrorEntrance cloudMirrorEntrance;
    private IMEntrance imEntrance = IMEntrance.getInstance();
    PublicCastListener listener;
    /**
     * Session id to source uid, filled by processConnectMsg and handleUrlBean and read by every
     * sid-based send; disconnect clears it.
     */
    private Map<String, String> sidToSourceUid = new HashMap<String, String>();
    /**
     * Source uid to the user bean from that source's connect message; sendPass refuses sources
     * that have no entry here.
     */
    Map<String, NetCastUserBean> userBeans = new HashMap<String, NetCastUserBean>();
    /**
     * Session id to media duration in milliseconds, stored by sendDuration and divided into
     * seconds by sendPeriodStatus; disconnect does not clear it.
     */
    private Map<String, Integer> durations = new HashMap<String, Integer>();
    /**
     * Session id to the last set-playlist push bean, used by getUri to fill the uri of status
     * messages.
     */
    private Map<String, NetCastUrlBean> urlBeans = new HashMap<String, NetCastUrlBean>();
    /**
     * Counts sendPeriodStatus calls so that only every third one is sent; sendStart resets it to
     * zero.
     */
    private int reportCount = 0;
    /**
     * Set by sendPause and cleared by sendStart; while set, sendPeriodStatus sends nothing.
     */
    private boolean paused = false;
    private NetCastPassSender passSender;
    private static PublicCastClient instance;
    volatile String pendingSid = null;
    OnMirrorServerListener mirrorServerListener = new MirrorServerListenerImpl(this);


    private OnReceiveMessageListener receiveMessageListener = new ReceiveMessageListenerImpl(this);
    /**
     * Bound to the main looper, so messages posted here are handled on the UI thread by
     * PublicCastHandlerCallback, which holds this client.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new PublicCastHandlerCallback(this));
    private OnConnectServerListener connectServerListener = new ConnectServerListenerImpl(this);


    /**
     * Parses a push message, first passes any pc content to processPassMsg, then returns either
     * the plain bean or, when it is marked encrypted, a new bean parsed from the AES-decrypted
     * sbody. Returns null when parsing fails, when no listener is set, or when the encrypted body
     * is missing or does not decrypt.
     */
    final NetCastUrlBean processPushMsg(String msg) {
        SinkLog.i(TAG, "processPushMsg ");
        NetCastUrlBean urlBean = NetCastUrlBean.formJSON(msg);
        if (urlBean != null && listener != null) {
            if (TextUtils.isEmpty(urlBean.pc)) {
                SinkLog.i(TAG, "onMsg Pass content is empty");
            } else {
                processPassMsg(urlBean.pc);
            }
            // For an encrypted push only the decrypted sbody is returned; fields of the outer
            // bean, such as pc, are not carried over.
            if (urlBean.isEncrypt()) {
                SinkLog.i(TAG, "onMsg aes encrypt");
                if (TextUtils.isEmpty(urlBean.sbody)) {
                    SinkLog.i(TAG, "url push encrypt error:sbody is empty");
                    return null;
                }
                String pushData = decodeAesData(urlBean.sbody);
                if (TextUtils.isEmpty(pushData)) {
                    SinkLog.i(TAG, "url push encrypt error:data is empty");
                    return null;
                }
                return JsonBeanConverter.fromJson(pushData, NetCastUrlBean.class);
            }
            SinkLog.i(TAG, "onMsg not encrypt");
            return urlBean;
        }
        SinkLog.i(TAG, "urlBean is null or listener is null");
        return null;
    }


    /**
     * Handles a connect message: records the user under its source uid, reports the connect
     * result, notifies the listener, registers pass device info when sm is present, and hands the
     * connection to the preempt processor. A message without suid is only reported as failed.
     */
    final void processConnectMsg(String msg) {
        NetCastUserBean userBean = JsonBeanConverter.fromJson(msg, NetCastUserBean.class);
        if (userBean != null && !TextUtils.isEmpty(userBean.suid)) {
            SinkLog.i(TAG, "onMsg connect, sourceUid: " + userBean.suid + "  user id: " + userBean.vuuid);
            if (!TextUtils.isEmpty(userBean.sname)) try {
                // The source name arrives URL-encoded; if decoding fails the raw value is kept and
                // only a warning is logged.
                userBean.sname = URLDecoder.decode(userBean.sname, "utf-8");
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
            // Both maps are written before the sid check below, so a later sendMsg can resolve
            // this sid to the source uid.
            this.sidToSourceUid.put(userBean.sid, userBean.suid);
            this.userBeans.put(userBean.suid, userBean);
            // An empty sid still keeps the user and the rest of the connect flow; it only changes
            // the reported result to a failure with its own code.
            if (!TextUtils.isEmpty(userBean.sid)) {
                CloudReporter.getInstance().reportConnect(true, userBean.suid, null);
            } else {
                SinkLog.w(TAG, "connect ignore, sid is null");
                CloudReporter.getInstance().reportConnect(false, userBean.suid, "100201002");
            }
            if (this.listener != null) {
                SinkLog.i(TAG, "onMsg mPublicCastListener: " + this.listener);
                this.listener.onConnect(userBean);
            }
            if (!TextUtils.isEmpty(userBean.sm)) {
                SinkLog.i(TAG, "connect sm: " + userBean.sm);
                PassDeviceInfo passDeviceInfo = new PassDeviceInfo(userBean.suid, 2, userBean.sm);
                PassManager.getInstance().addDeviceInfo(userBean.suid, passDeviceInfo);
            }
            // The device type derived from the app id becomes the cast type of the preempt request
            // that decides whether this source may take over.
            int castType = Utils.getDeviceType(userBean.app_id);
            PreemptBean preemptBean = new PreemptBean(100, castType);
            preemptBean.mac = userBean.mac;
            preemptBean.setSourceUid(userBean.suid);
            preemptBean.sname = userBean.sname;
            PreemptProcessor.getInstance(this.context).connectNet(preemptBean, userBean);
        } else {
            SinkLog.w(TAG, "connect can not find user info or suid is empty ");
            CloudReporter.getInstance().reportConnect(false, null, "100201001");
        }
    }


    /**
     * Stops the current play only when the heartbeat forbids casting (allowcast 0) and its media,
     * series and cp codes match those of the item now playing.
     */
    final void processStopPlayMsg(String msg) {
        CIBNHeatBean heartbeatBean = JsonBeanConverter.fromJson(msg, CIBNHeatBean.class);
        if (heartbeatBean == null || heartbeatBean.allowcast != 0) {
            SinkLog.w(TAG, "processStopPlayMsg,stop play,value is invalid");
            return;
        }
        PlayController controller = BusinessManager.getInstance().getPlayController();
        if (controller == null || controller.getCurrentInfo() == null) {
            SinkLog.w(TAG, "processStopPlayMsg,stop play,playController is invalid");
            return;
        }
        PlayerInfoBean playerInfoBean = PassManager.getInstance().getPlayerInfo(controller.getCurrentInfo().urlID);
        if (playerInfoBean == null || TextUtils.isEmpty(playerInfoBean.mediaCode) || TextUtils.isEmpty(playerInfoBean.mediaScode) || TextUtils.isEmpty(playerInfoBean.mediaCpcode)) {
            SinkLog.w(TAG, "processStopPlayMsg,stop play,playerInfoBean is invalid");
            return;
        }
        // All three codes must match, ignoring case; a heartbeat for another item is silently
        // ignored.
        if (playerInfoBean.mediaCode.equalsIgnoreCase(heartbeatBean.media_code) && playerInfoBean.mediaScode.equalsIgnoreCase(heartbeatBean.media_seriescode) && playerInfoBean.mediaCpcode.equalsIgnoreCase(heartbeatBean.media_cpcode))
            ControlDispatcher.getInstance().stopPlay(heartbeatBean.reason);
    }

    /**
     * Decrypts a Base64 body with AES/CBC/PKCS5Padding using the session app secret as the key.
     * For example 48 decoded bytes give a 16-byte IV and 32 bytes of cipher text. Returns null on
     * any failure: empty key, bad Base64, fewer than 16 bytes, or a decrypt error or empty result.
     */
    private String decodeAesData(String s) {
        SinkLog.i(TAG, "decodeAesData:" + s);
        String key = Session.getInstance().mAppSecret;
        if (TextUtils.isEmpty(key)) {
            SinkLog.i(TAG, "decodeAesData error: key is empty");
            return null;
        }
        byte[] bytes;
        try {
            // Flag 0 is Base64.DEFAULT, the standard alphabet.
            bytes = Base64.decode(s, 0);
        } catch (Exception e) {
            SinkLog.i(TAG, "decodeAesData error:sbody base64 decode error " + e);
            return null;
        }
        // At least 16 bytes are needed for the IV split below.
        if (bytes == null || bytes.length < 16) {
            SinkLog.i(TAG, "decodeAesData error:decodeBytes is null or length less-than 16");
            return null;
        }
        // The first 16 bytes carry the IV, the rest is the cipher text.
        byte[] iv = Arrays.copyOfRange(bytes, 0, 16);
        byte[] decode = Arrays.copyOfRange(bytes, 16, bytes.length);
        byte[] result;
        try {
            result = EncryptUtil.decryptAES(decode, key.getBytes(), "AES/CBC/PKCS5Padding", iv);
        } catch (Exception e) {
            SinkLog.i(TAG, "decodeAesData error:decryptAES error " + e);
            return null;
        }
        if (result == null) {
            SinkLog.i(TAG, "decodeAesData error:decryptAES empty");
            return null;
        }
        return new String(result);
    }


    /**
     * Decodes pass content by XOR-decrypting it with the app secret, then URL-decoding it, and
     * expects a JSON array of strings; each element is handed to PassManager.addPass. This
     * reverses encodeXorData, which URL-encodes first and XORs second.
     */
    final void processPassMsg(String content) {
        SinkLog.i(TAG, "processPassMsg");
        if (TextUtils.isEmpty(content)) {
            SinkLog.i(TAG, "processPassMsg error:data is empty");
            return;
        }
        String decodeXORData = decodeXorData(content);
        try {
            // A failed URL decode is only logged, and the XOR result is parsed as it is.
            decodeXORData = URLDecoder.decode(decodeXORData, "utf-8");
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        if (TextUtils.isEmpty(decodeXORData)) {
            SinkLog.i(TAG, "processPassMsg error:decodeXORData is empty");
            return;
        }
        List contentList = JsonBeanConverter.fromJson(decodeXORData, ArrayList.class);
        if (contentList == null || contentList.isEmpty()) {
            SinkLog.i(TAG, "processPassMsg contentList is empty");
            return;
        }
        PassManager passManager = PassManager.getInstance();
        Iterator<String> iterator = contentList.iterator();
        while (iterator.hasNext()) {
            String passContent = iterator.next();
            passManager.addPass(passContent);
        }
    }

    /**
     * URL-encodes the content as UTF-8 and then XOR-encrypts it with the app secret; an empty
     * secret is only logged and encryption still goes ahead. Returns null only if UTF-8 encoding
     * is unsupported.
     */
    private String encodeXorData(String content) {
        String key = Session.getInstance().mAppSecret;
        if (TextUtils.isEmpty(key))
            SinkLog.i(TAG, "encodeXORData appsecret is empty");
        try {
            return XorCipher.encrypt(URLEncoder.encode(content, "utf-8"), key);
        } catch (UnsupportedEncodingException e) {
            SinkLog.w(TAG, e);
            return null;
        }
    }

    /**
     * Reverses the XOR step of encodeXorData; URL decoding is left to the caller.
     */
    private String decodeXorData(String content) {
        String key = Session.getInstance().mAppSecret;
        if (TextUtils.isEmpty(key))
            SinkLog.i(TAG, "decodeXORData appsecret is empty");
        return XorCipher.decrypt(content, key);
    }


    /**
     * Looks up the uri of the last set-playlist push for this session; null when the sid is null
     * or no push was stored.
     */
    private String getUri(String sid) {
        if (sid != null) {
            NetCastUrlBean bean = this.urlBeans.get(sid);
            if (bean != null) return bean.uri;
        }
        return null;
    }

    /**
     * Before a connect result is sent, removes the cached source device entry for this session's
     * source uid when its appID equals the connected user's sc, ignoring case. Nothing is removed
     * when either app id is empty or the session is unknown.
     */
    private void checkSourceDeviceInfo(String sessionID) {
        if (TextUtils.isEmpty(sessionID) || this.sidToSourceUid.isEmpty()) return;
        String sourceUid = this.sidToSourceUid.get(sessionID);
        NetCastUserBean userBean = getInstance().getUserBean(sourceUid);
        String appId = "";
        if (userBean != null && !TextUtils.isEmpty(userBean.sc))
            appId = userBean.sc;
        SinkLog.i(TAG, "checkSourceDeviceInfoMap appid: " + appId + ",sourceUid:" + sourceUid);
        if (Session.getInstance().mSourceDeviceInfoMap != null) {
            LelinkDeviceBean lelinkDeviceBean = Session.getInstance().mSourceDeviceInfoMap.get(sourceUid);
            if (lelinkDeviceBean != null && !TextUtils.isEmpty(lelinkDeviceBean.appID) && !TextUtils.isEmpty(appId) && appId.equalsIgnoreCase(lelinkDeviceBean.appID)) {
                SinkLog.i(TAG, "checkSourceDeviceInfoMap lelinkDeviceBean.appID: " + lelinkDeviceBean.appID);
                Session.getInstance().mSourceDeviceInfoMap.remove(sourceUid);
            }
        }
    }

    /**
     * Handles a push: skip durations are always set for the pushed uri, a set-playlist push is
     * stored and passed to the listener, and any other prop_type edits the playlist of the current
     * play controller, if there is one.
     */
    final void handlePushList(String jsonString) {
        NetCastUrlBean bean = processPushMsg(jsonString);
        SinkLog.i(TAG, "handlePushList netCastUrlBean:" + bean);
        if (bean == null) return;
        PlaySpeedController.getInstance().setSkipDurations(bean.uri, bean.headDuration, bean.tailDuration);
        if ("set-playlist".equals(bean.prop_type)) {
            handleUrlBean(bean);
            return;
        }
        PlayController controller = BusinessManager.getInstance().getPlayController();
        if (controller == null) return;
        controller.updatePlaylist(bean.prop_type, bean.playlist);
    }


    /**
     * When no IM url is known, asks AuthManager to refresh it and returns without connecting. A
     * missing token only starts a token refresh, and connect still runs right away with the
     * current session values.
     */
    public void reconnect() {
        if (TextUtils.isEmpty(ApiUrls.imUrl)) {
            SinkLog.w(TAG, "reconnect ignore " + this);
            AuthManager.getInstance().refreshIm();
            return;
        }
        if (TextUtils.isEmpty(Session.getInstance().mToken)) {
            SinkLog.w(TAG, "reconnect miss token");
            AuthManager.getInstance().refreshToken();
        }
        SinkLog.i(TAG, "reconnect");
        connect();
    }


    /**
     * Builds the connect request from session data and the capability string, then starts the IM
     * connection and attaches the message and connection listeners. isImEnabled has the side
     * effect of disconnecting when the cloud switch is off.
     */
    public void connect() {
        if (!isImEnabled()) {
            SinkLog.w(TAG, "connect,im switch disable");
            return;
        }
        if (TextUtils.isEmpty(ApiUrls.imUrl)) {
            SinkLog.w(TAG, "value is invalid");
            return;
        }
        SinkLog.i(TAG, "connect " + ApiUrls.imUrl + " " + this);
        Session session = Session.getInstance();

        IMConnectBean bean = new IMConnectBean();
        bean.imUrl = ApiUrls.imUrl;
        bean.uid = "" + session.getUid();
        bean.appid = session.mAppId;
        bean.sdkVersion = 60049;
        bean.token = session.mToken;
        bean.capability = buildCapability();
        // The check comes after the request is built, so nothing is sent and no listener is
        // attached when the build has IM turned off.
        if (BuildConfig.im == 0) {
            SinkLog.w(TAG, "IM is delete when build");
            return;
        }
        this.imEntrance.connect(bean);
        this.imEntrance.setReceiveMessageListener(this.receiveMessageListener);
        this.imEntrance.setOnConnectListener(this.connectServerListener);
    }


    /**
     * Pushes a freshly built capability string over the existing IM connection, for example after
     * the RTC or playlist features change.
     */
    public void updateCapability() {
        if (this.imEntrance == null || BuildConfig.im == 0) {
            SinkLog.w(TAG, "updateCapability ignore " + BuildConfig.im);
            return;
        }
        this.imEntrance.updateCapability(buildCapability());
    }


    /**
     * Drops the IM connection and forgets all session-to-source and user mappings, so sid-based
     * sends find no target until sources connect again; urlBeans and durations are kept.
     */
    public void disconnect() {
        if (BuildConfig.im == 0) {
            SinkLog.w(TAG, "IM is delete when build");
            return;
        }
        SinkLog.i(TAG, "disconnect");
        this.imEntrance.disconnect();
        this.sidToSourceUid.clear();
        this.userBeans.clear();
    }


    /**
     * Returns the cloud IM switch and, when it is off, also calls disconnect, so each check while
     * it stays off disconnects again.
     */
    public boolean isImEnabled() {
        boolean imSwitchOff = !CloudConfig.getInstance().isImSwitchOn();
        if (imSwitchOff) {
            disconnect();
            SinkLog.i(TAG, "cs 0 ");
            return false;
        }
        SinkLog.i(TAG, "cs 1 ");
        return true;
    }

    /**
     * Records which source owns this session and keeps the bean so later status messages can carry
     * its uri.
     */
    private void handleUrlBean(NetCastUrlBean urlBean) {
        if (urlBean == null) {
            SinkLog.i(TAG, "processPushMsg urlBean is null");
            return;
        }
        sidToSourceUid.put(urlBean.sid, urlBean.suid);
        urlBeans.put(urlBean.sid, urlBean);
        listener.onUrlBean(urlBean);
    }

    /**
     * Sends status 2 and sets the paused flag, which stops period reports until the next
     * sendStart.
     */
    public void sendPause(String sessionID) {
        SinkLog.i(TAG, "sendPause,sessionID: " + sessionID);
        paused = true;
        NetCastStatusBean bean = new NetCastStatusBean();
        bean.sid = sessionID;
        bean.st = "2";
        bean.uri = getUri(sessionID);
        sendMsg(sessionID, STATUS_MSG, bean.toJson().toString());
    }


    /**
     * Sends the sink's network and identity details to one source uid. Every service port field
     * carries the same server port; only remote_port comes from DeviceStore, and tunnels is "3"
     * when tunnels are supported, else "0".
     */
    public void sendDeviceInfo(String sourceUid) {
        int port = Session.getInstance().serverPort;
        String hostName = OrientationUtils.getHostName(context);
        DataBean dataBean = new DataBean();
        dataBean.ip = Session.getInstance().getIPAddress(context);
        dataBean.port = "" + port;
        dataBean.raop_port = "" + port;
        dataBean.airplay_port = "" + port;
        dataBean.mirror_port = "" + port;
        dataBean.link_port = "" + port;
        dataBean.agent_port = "" + port;
        dataBean.remote_port = "" + DeviceStore.getRemotePort();
        dataBean.mac = MacAddressUtil2.getMacAddress(context);
        dataBean.version = Utils.getAllVersion();
        dataBean.tmp = "" + System.currentTimeMillis();
        dataBean.hostname = hostName;
        dataBean.name = DeviceStore.getDeviceName();
        dataBean.extendStr = "";
        dataBean.uid = Session.getInstance().getUid();
        dataBean.hid = Session.getInstance().getHid();
        dataBean.a = Session.getInstance().mAppId;
        dataBean.pt = "2";
        dataBean.tunnels = (TunnelSupport.isSupported() ? "3" : "0");
        dataBean.wr = "" + Feature.getWrState();
        sendMsgBySourceUid(sourceUid, DEVICE_INFO_MSG, dataBean.toJson().toString());
    }

    /**
     * Lazily creates the single instance with the application context, under a lock on the class
     * so concurrent first calls share one object.
     */
    public static PublicCastClient getInstance() {
        synchronized (PublicCastClient.class) {
            if (instance == null) instance = new PublicCastClient(Utils.getApplication());
            return instance;
        }
    }

    private PublicCastClient(Context ctx) {
        this.context = ctx;
        // The pass sender is built once here and used by sendPassIgnoreConnect.
        this.passSender = new NetCastPassSender(ctx);
    }


    /**
     * Sends status 4 for the session, with the stored uri when there is one.
     */
    public void sendError(String sessionID) {
        SinkLog.i(TAG, "sendError,sessionID " + sessionID);
        NetCastStatusBean bean = new NetCastStatusBean();
        bean.sid = sessionID;
        bean.st = "4";
        bean.uri = getUri(sessionID);
        sendMsg(sessionID, STATUS_MSG, bean.toJson().toString());
    }

    public PublicCastListener getListener() {
        return this.listener;
    }

    /**
     * Resolves session id to source uid to user bean; null when either step finds nothing.
     */
    public NetCastUserBean getUserBySid(String sessionID) {
        if (TextUtils.isEmpty(sessionID)) return null;
        return getUserBean(this.sidToSourceUid.get(sessionID));
    }

    /**
     * Builds the JSON capability announced on connect and by updateCapability: BSSID, name, local
     * ip and port, the feature string fe, the supported policy list pol, and version and tunnel
     * data. A BSSID that fails to encode is left out and the rest is still built.
     */
    private String buildCapability() {
        CapbilityBean bean = new CapbilityBean();
        try {
            String bssid = NetworkBeanHolder.getBssid(context);
            if (!TextUtils.isEmpty(bssid)) bean.bssid = URLEncoder.encode(bssid, "utf-8");
            SinkLog.w(TAG, "connect BSSID:" + bean.bssid + " / " + bssid);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        bean.name = DeviceStore.getDeviceName();
        bean.localip = Session.getInstance().getIPAddress(context);
        bean.localport = "" + DeviceStore.getRemotePort();
        // Feature flags, one character per capability.
        StringBuilder builder = new StringBuilder("11000100");
        // Position 2 is forced to 0, position 3 follows RTC support and position 4 follows
        // playlist support; with both on the string becomes "11011100".
        builder.replace(2, 3, "0");
        builder.replace(3, 4, isRtcSupported() ? "1" : "0");
        builder.replace(4, 5, Feature.isPlayListEnable() ? "1" : "0");
        bean.fe = builder.toString();
        SinkLog.i(TAG, "connect capbilityBean.fe：" + bean.fe);


        bean.ver = "1.3";
        bean.pol = "";
        // A positive user policy replaces auto-detection, so pol is just that number, for example
        // "3". Otherwise pol lists the detected options joined by commas: "5,6" when both are
        // supported, "6" when only ne is, empty when neither is.
        int userPolicy = DeviceStore.getUserSwitchPolicy();
        if (userPolicy > 0) {
            bean.pol = userPolicy + "";
            SinkLog.i(TAG, "user switch connect only support " + userPolicy);
        } else {
            boolean zegoRtcSupported = AdapterHelper.isZegoRtcSupported();
            if (zegoRtcSupported) {
                bean.pol += ((bean.pol.isEmpty()) ? "" : ",") + "5";
                SinkLog.i(TAG, "connect support zego rtc");
            }
            if (AdapterHelper.isNeSupported()) {
                bean.pol += ((bean.pol.isEmpty()) ? "" : ",") + "6";
                SinkLog.i(TAG, "connect support ne");
            }
        }
        SinkLog.i(TAG, "++++++++upload cloud mirror support " + bean.pol);

        bean.dsn = OrientationUtils.getDsn();
        bean.tunnels = (TunnelSupport.isSupported() ? "3" : "0");
        bean.sdkVer = Utils.getAllVersion();
        bean.wr = "" + Feature.getWrState();
        return bean.toJson().toString();
    }


    /**
     * Sends straight to a source uid without a session lookup; empty uid or a build without IM
     * sends nothing.
     */
    public void sendMsgBySourceUid(String sourceUid, int type, String content) {
        if (TextUtils.isEmpty(sourceUid) || BuildConfig.im == 0) {
            SinkLog.w(TAG, "sendMsgBySourceUid,value is invalid");
            return;
        }
        this.imEntrance.sendSingleMsg(type, content, sourceUid, CastStateUtil.getState(sourceUid));
    }

    /**
     * RTC needs API level 19 or higher and the cloud RTC switch on.
     */
    private boolean isRtcSupported() {
        if (Build.VERSION.SDK_INT < 19) return false;
        if (!CloudConfig.getInstance().isRtcEnabled()) return false;
        return true;
    }


    public NetCastUserBean getUserBean(String sourceUid) {
        if (TextUtils.isEmpty(sourceUid)) return null;
        return this.userBeans.get(sourceUid);
    }


    /**
     * Sends to the source that owns the session, found through sidToSourceUid. A null session id
     * or an unknown session sends nothing, the latter with a warning.
     */
    public void sendMsg(String sessionID, int msgId, String msg) {
        if (BuildConfig.im == 0) {
            SinkLog.w(TAG, "IM is delete when build");
            return;
        }
        if (sessionID != null) {
            String sourceUid = this.sidToSourceUid.get(sessionID);
            if (!TextUtils.isEmpty(sourceUid)) {
                this.imEntrance.sendSingleMsg(msgId, msg, sourceUid, CastStateUtil.getState(sourceUid));
                return;
            }
            SinkLog.w(TAG, "sendMsg can not find cast user info");
        }
    }


    /**
     * Sends pass data to a source without requiring a connect record, through NetCastPassSender
     * instead of the IM entrance; the content goes out XOR-encoded in the pc field. Returns false
     * when encoding gives nothing or no sender exists.
     */
    public boolean sendPassIgnoreConnect(String sourceUid, String content) {
        String encryptStrXOR = encodeXorData(content);
        if (TextUtils.isEmpty(encryptStrXOR)) {
            SinkLog.i(TAG, "sendPassIgnoreConnect encrypt xor data is empty");
            return false;
        }
        if (this.passSender == null) {
            SinkLog.i(TAG, "sendPassIgnoreConnect NetCastPassSender is null");
            return false;
        }
        NetPassBean netPassBean = new NetPassBean();
        netPassBean.pc = encryptStrXOR;
        this.passSender.send(sourceUid, PASS_MSG, netPassBean.toJson().toString());
        return true;
    }

    public Map<String, NetCastUserBean> getUserBeans() {
        return this.userBeans;
    }


    /**
     * Sends status 1 for the session, adding the drama id only when the current out parameters
     * belong to this same session, then resets the period counter and the paused flag so the next
     * period report goes out at once.
     */
    public void sendStart(String sessionID) {
        SinkLog.i(TAG, "sendStart sessionID: " + sessionID);
        NetCastStatusBean bean = new NetCastStatusBean();
        bean.sid = sessionID;
        bean.st = "1";
        bean.uri = getUri(sessionID);
        OutParameters outBean = BusinessManager.getInstance().getOutParameters();
        if (outBean != null && TextUtils.equals(sessionID, outBean.sessionID))
            bean.dramaid = outBean.getDramaId();
        sendMsg(sessionID, STATUS_MSG, bean.toJson().toString());
        this.reportCount = 0;
        this.paused = false;
    }


    /**
     * Sends status 3 with the given stop reason; an explicit uri wins over the one stored for the
     * session.
     */
    public void sendStop(String sessionID, String uri, String stopReason) {
        NetCastStatusBean bean = new NetCastStatusBean();
        bean.sid = sessionID;
        bean.st = "3";
        bean.std = stopReason;
        if (TextUtils.isEmpty(uri)) bean.uri = getUri(sessionID);
        else bean.uri = uri;
        SinkLog.i(TAG, "sendStop sessionID: " + sessionID + " / " + bean.uri);
        sendMsg(sessionID, STATUS_MSG, bean.toJson().toString());
    }


    /**
     * Sends status 0 with the play position in whole seconds on every third call. For example,
     * 65400 ms is reported as "65" and a stored duration of 120000 ms as "120"; the duration is
     * left out when sendDuration was never called for the session. The counter grows on every call
     * that is not skipped for pause or an empty sid.
     */
    public void sendPeriodStatus(String sessionID, int currentPostion) {
        if (this.paused || TextUtils.isEmpty(sessionID)) return;
        if (this.reportCount % 3 == 0) {
            NetCastStatusBean bean = new NetCastStatusBean();
            bean.sid = sessionID;
            bean.st = "0";
            bean.period = "" + currentPostion / 1000;
            if (this.durations.containsKey(sessionID)) {
                Integer duration = this.durations.get(sessionID);
                bean.duration = "" + duration.intValue() / 1000;
            }
            bean.uri = getUri(sessionID);
            sendMsg(sessionID, STATUS_MSG, bean.toJson().toString());
        }
        this.reportCount++;
    }

    /** The IM connection the casts of phones on the cloud arrive through. */
    public IMEntrance getCastConnection() {
        return imEntrance;
    }

    public CloudMirrorEntrance getCloudMirrorEntrance() {
        return this.cloudMirrorEntrance;
    }


    /**
     * Like sendPassIgnoreConnect, but only for a source uid that sent a connect message and is
     * still in userBeans.
     */
    public boolean sendPass(String sourceUid, String content) {
        SinkLog.i(TAG, "sendPass");
        NetCastUserBean bean = this.userBeans.get(sourceUid);
        if (bean == null) {
            SinkLog.i(TAG, "sendPass sourceUid:" + sourceUid + " can not find cast user info");
            return false;
        }
        return sendPassIgnoreConnect(sourceUid, content);
    }


    /**
     * Despite its name this only stores the duration for later period reports; nothing is sent.
     */
    public void sendDuration(String sessionID, int duration) {
        SinkLog.i(TAG, "sendDuration");
        this.durations.put(sessionID, Integer.valueOf(duration));
    }

    /**
     * Clears a matching cached source device entry and then sends the connect result to the source
     * that owns connectBean.sid.
     */
    public void sendConnectMessage(NetCastConnectBean connectBean) {
        if (connectBean == null) {
            SinkLog.w(TAG, "sendConnectMessage,value is invalid");
            return;
        }
        checkSourceDeviceInfo(connectBean.sid);
        SinkLog.i(TAG, "sendConnectMessage status: " + connectBean.st + " statusDetail: " + connectBean.std + " cm:" + connectBean.cm);
        sendMsg(connectBean.sid, CONNECT_MSG, connectBean.toJson().toString());
    }

    /**
     * The listener must be set before pushes arrive: processPushMsg returns null without one, and
     * handleUrlBean calls it directly.
     */
    public void setListener(PublicCastListener listener) {
        this.listener = listener;
    }

    public void setCloudMirrorEntrance(CloudMirrorEntrance cloudMirrorEntrance) {
        this.cloudMirrorEntrance = cloudMirrorEntrance;
    }
}
