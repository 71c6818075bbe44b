/*
 * Exposes the sink SDK through one facade: each typed method turns its arguments into a numeric
 * code plus varargs and forwards them through setOption, getOption or performAction to the IAPI
 * held in impl. impl stays null until an initSDK overload or a deprecated constructor builds a
 * LelinkCastWrapper. Until then the three forwarding methods log and return -1 instead of calling
 * through. getInstance hands out a shared instance, and the SinkTransceiver from getTransceiver
 * receives the same impl, either when it is created or later when initSDK runs. Typed getters cast
 * the returned Object back and fall back to -1 or null when it has the wrong type.
 */
package com.hpplay.sdk.sink.api;

import android.content.Context;

import com.hpplay.sdk.sink.business.LelinkCastWrapper;
import com.hpplay.sdk.sink.dmp.DeviceBean;
import com.hpplay.sdk.sink.dmp.OnDMPListener;
import com.hpplay.sdk.sink.feature.IAuthCodeCallback;
import com.hpplay.sdk.sink.feature.IFpsListener;
import com.hpplay.sdk.sink.feature.IMediaPlayerCallback;
import com.hpplay.sdk.sink.feature.IServerConfig;
import com.hpplay.sdk.sink.feature.IVolumeCallback;
import com.hpplay.sdk.sink.feature.IWrStateCallback;
import com.hpplay.sdk.sink.feature.PlayerconfigSetting;
import com.hpplay.sdk.sink.pass.ICloudMirrorCallback;
import com.hpplay.sdk.sink.pass.IPassCallback;
import com.hpplay.sdk.sink.pass.IWRPassCallback;
import com.hpplay.sdk.sink.pass.PassBean;
import com.hpplay.sdk.sink.transceiver.SinkTransceiver;
import com.hpplay.sdk.sink.util.APIFileUtil;
import com.hpplay.sdk.sink.util.APIPreference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class LelinkCast implements IAPI {

    private final String TAG = "LelinkCast";
    /**
     * Backend that every call is delegated to. It is set once, by the first initSDK that gets past
     * its null check or by a deprecated constructor, and nothing in this class resets it, so later
     * initSDK calls keep the first keys.
     */
    private IAPI impl;

    /**
     * Lazily created shared instance. The public no-arg constructor still allows separate
     * instances, and each of them has its own impl.
     */
    private static LelinkCast sInstance;
    /**
     * Created on demand by getTransceiver and kept so that initSDK can push impl into it when the
     * transceiver was obtained before initialisation.
     */
    private SinkTransceiver mTransceiver;

    public LelinkCast() {
    }

    /**
     * Locks on the class so that two threads calling at once get the same object. The lock is
     * taken on every call, not only the first.
     */
    public static LelinkCast getInstance() {
        synchronized (LelinkCast.class) {
            if (sInstance == null) {
                sInstance = new LelinkCast();
            }
            return sInstance;
        }
    }

    /**
     * 初始化SDK,必须首先调用
     */
    @Deprecated
    public LelinkCast(Context context, String appKey, String appSecret, String soPath) {
        // Unlike initSDK, this builds a wrapper unconditionally and does not update a transceiver.
        // mTransceiver is always null inside a constructor, so there is nothing to update.
        impl = new LelinkCastWrapper(context.getApplicationContext(), appKey, appSecret, soPath);
        APIFileUtil.initCodeMaps();
    }

    @Deprecated
    public LelinkCast(Context context, String appKey, String appSecret) {
        // soPath defaults to null, the same default that the three-argument initSDK uses.
        this(context, appKey, appSecret, null);
    }

    public void initSDK(Context context, String appKey, String appSecret) {
        initSDK(context, appKey, appSecret, null);
    }

    /**
     * 初始化SDK,必须首先调用
     */
    public void initSDK(Context context, String appKey, String appSecret, String soPath) {
        // The null check makes initialisation one-shot: a second call is ignored without any log,
        // even with different keys or soPath. context is dereferenced only inside this branch, so
        // a null context throws NullPointerException only on the call that actually initialises.
        if (impl == null) {
            impl = new LelinkCastWrapper(context.getApplicationContext(), appKey, appSecret, soPath);
            APIFileUtil.initCodeMaps();
            // Covers the order getTransceiver then initSDK, where the transceiver was built with a
            // null impl and would otherwise keep it.
            if (mTransceiver != null) {
                mTransceiver.setImpl(impl);
            }
        }
    }

    public void initSDK(Context context, InitBean initBean) {
        // A null bean is rejected before impl is checked, so it never counts as initialisation and
        // a later call can still succeed.
        if (initBean == null) {
            SinkLog.w(TAG, "initSDK fail, bean is null");
            return;
        }
        if (impl == null) {
            // Follows the same one-shot rule as the other overload, but this path also passes
            // sdcardDataDir from the bean to the wrapper.
            impl = new LelinkCastWrapper(context.getApplicationContext(), initBean.appKey, initBean.appSecret, initBean.soPath, initBean.sdcardDataDir);
            APIFileUtil.initCodeMaps();
            if (mTransceiver != null) {
                mTransceiver.setImpl(impl);
            }
        }
    }

    @Override
    public Object performAction(int actionCode, Object... actionParams) {
        // Before initSDK this returns Integer -1 instead of throwing. Callers that ignore the
        // result, such as startServer or stopServer, therefore only log and do nothing else.
        if (impl == null) {
            SinkLog.i(TAG, "invalid impl, should call method initSDK first");
            return -1;
        } else {
            return impl.performAction(actionCode, actionParams);
        }
    }
    
    /**
     * 选择播放器
     */
    public void choosePlayer(int type) {
        setOption(65584, type);
    }

    public void disableAutoDismissMenu(int enable) {
        setOption(65619, enable);
    }

    /**
     * 获取服务信息
     */
    public ServerInfo getServerInfo() {
        // ServerInfo.class is forwarded as the single option parameter. Before initSDK, getOption
        // yields Integer -1, which fails the instanceof test, so the caller gets null rather than
        // a ClassCastException.
        Object serverInfo = getOption(65559, ServerInfo.class);
        return (serverInfo == null || !(serverInfo instanceof ServerInfo)) ? null : (ServerInfo) serverInfo;
    }

    /**
     * 设置SDK屏幕镜像的分辨率
     */
    public void setMirrorResolution(String soResolution) {
        setOption(65537, soResolution);
    }

    public void setMirrorSurfaceType(int type) {
        setOption(65585, type);
    }

    public void setVideoSurfaceType(int type) {
        setOption(65600, type);
    }

    @Deprecated
    public void setSsdpFreq(int time) {
        // Sends the same code and value as setSSDPFreq.
        setOption(Option.LEBO_OPTION_40, time);
    }


    /**
     * 设置发现设备的SSDP协议发送时间
     */
    public void setSSDPFreq(int time) {
        setOption(Option.LEBO_OPTION_40, time);
    }

    public void setPlayerconfigSetting(PlayerconfigSetting setting) {
        setOption(65649, setting);
    }

    public void showLoading(int enable) {
        setOption(Option.LEBO_OPTION_55, enable);
    }


    public void enableMirrorMonitor(int enable) {
        setOption(65607, enable);
    }

    public int getWrSwitch() {
        // Any non-Integer result, including null, gives -1. Before initSDK, getOption itself
        // returns Integer -1, so the caller cannot tell an uninitialised SDK from a reported value
        // of -1.
        Object object = getOption(65569);
        if (object != null && object instanceof Integer) {
            return (int) object;
        }
        return -1;
    }

    /**
     * 获取实时传输协议
     */
    public int getRTCProtocol() {
        // An Integer is round-tripped through its decimal string, so 2 becomes "2" and parses back
        // to 2. A null or non-Integer result skips the branch and yields -1, and an exception
        // during parsing is logged and also yields -1.
        Object object = getOption(65568);
        try {
            if (object instanceof Integer) {
                return Integer.valueOf(String.valueOf(object));
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return -1;
    }

    public void setPreemptModel(int model, int preempt_timeout) {
        // The two ints travel as separate varargs in this order, so the backend receives
        // options[0] = model and options[1] = preempt_timeout.
        setOption(65543, model, preempt_timeout);
    }

    public void setAuthMode(int mode, String pincode) {
        setOption(65544, mode, pincode);
    }

    public void setLanguage(int language) {
        setOption(65545, language);
    }

    public void setMaxFps(int maxFps) {
        setOption(65539, maxFps);
    }

    public void showFps(boolean showFps) {
        setOption(65540, showFps);
    }

    public void resetPlayerWhenMirrorRotate(int reset) {
        setOption(65553, reset);
    }

    public void setDisplayMode(int mode) {
        setOption(65542, mode);
    }

    public void changeAuthMode(int mode, String pincode) {
        // setAuthMode sends the same mode and pincode pair as an option, whereas this sends it
        // through performAction under its own action code.
        performAction(4101, mode, pincode);
    }

    public void startServer() {
        performAction(4098);
    }

    public void stopServer() {
        performAction(4099);
    }

    public void changeDeviceName(String newName) {
        performAction(4100, newName);
    }

    public void setQRListener(IQRListener qrListener) {
        setOption(65557, qrListener);
    }

    public void setDeviceName(String name) {
        setOption(65536, name);
    }

    public void setServerListener(IServerListener serverListener) {
        setOption(65555, serverListener);
    }

    public void setLogCollectSwitch(int enable) {
        setOption(65593, enable);
    }

    public void setMiniProgramQRListener(IMiniProgramQRListener miniProgramQRListener) {
        setOption(65590, miniProgramQRListener);
    }

    public void setSeverTimeout(int timeout) {
        setOption(Option.LEBO_OPTION_52, timeout);
    }

    public void setAdjustVolumeType(int adjustVolumeType) {
        setOption(65589, adjustVolumeType);
    }

    public void setLelinkFPAssistant(int enable) {
        setOption(65592, enable);
    }

    public void setBLEPublishListener(BleAdvertiseListener bleAdvertiseListener) {
        setOption(65560, bleAdvertiseListener);
    }

    public void setAuthCodeCallback(IAuthCodeCallback authCodeCallback) {
        setOption(65586, authCodeCallback);
    }

    public void setMirrorDecoder(int decoder) {
        setOption(65587, decoder);
    }

    public void showMirrorSourceInfo(int showMirrorSourceInfo) {
        setOption(65591, showMirrorSourceInfo);
    }

    public void showDetailCastInfo(int showCastInfo) {
        setOption(65559, showCastInfo);
    }

    public void setVolumeCallback(IVolumeCallback callback) {
        setOption(Option.LEBO_OPTION_41, callback);
    }

    public void setWRPassCallback(IWRPassCallback callback) {
        setOption(65648, callback);
    }

    public void setPlayerCallback(IMediaPlayerCallback callback) {
        setOption(Option.LEBO_OPTION_101, callback);
    }

    public void setDMPListener(OnDMPListener onDMPListener) {
        // Every other literal option code in this class lies between 65536 and 65653, while this
        // listener uses 131073. It is still forwarded unchanged like the rest.
        setOption(131073, onDMPListener);
    }

    public void setPassCallback(IPassCallback callback) {
        setOption(Option.LEBO_OPTION_24, callback);
    }

    public void setCloudMirrorCallback(ICloudMirrorCallback callback) {
        setOption(65650, callback);
    }

    public void setFpsListener(IFpsListener fpsListener) {
        setOption(Option.LEBO_OPTION_36, fpsListener);
    }

    @Deprecated
    public void showHarassmenu(int showHarass) {
        setOption(Option.LEBO_OPTION_37, showHarass);
    }

    public void showHarassMenu(int showHarass) {
        setOption(Option.LEBO_OPTION_37, showHarass);
    }

    public void showMenu(int showMenu) {
        setOption(Option.LEBO_OPTION_22, showMenu);
    }

    public void setMirrorSync(int enable) {
        setOption(65601, enable);
    }

    public void enableRetryVideoPlayer(int enable) {
        setOption(65602, enable);
    }

    public void enableVideoHevc(int enable) {
        setOption(65603, enable);
    }

    public void setPhotoSavePath(String path) {
        setOption(65604, path);
    }

    public void enableMusicUI(int enable) {
        setOption(Option.LEBO_OPTION_17, enable);
    }

    public void exitCastPlayer() {
        performAction(24578);
    }

    public void enableLelinkFP2(int enable) {
        setOption(65624, enable);
    }

    public void setPublishPreferIPType(int type) {
        setOption(65588, type);
    }

    public void enableBLEBrowser(int enable) {
        setOption(65622, enable);
    }

    public void enableBLEPublish(int enable) {
        setOption(65621, enable);
    }

    public void enableSonicPublish(int enable, int type) {
        setOption(65620, enable, type);
    }

    public IActiveControl getPlayerControl() {
        Object activeControlObject = getOption(65558);
        // Uses the same fallback as getServerInfo: any result that is not an IActiveControl,
        // including the -1 returned before initSDK, becomes null, so callers must null-check.
        return (activeControlObject == null || !(activeControlObject instanceof IActiveControl)) ? null : (IActiveControl) activeControlObject;
    }

    public void destroyServer() {
        performAction(8210);
    }

    public void setActivityClearEnterAnimation(IActivityClearAnimationListener listener) {
        setOption(65618, listener);
    }

    public void showProgressWhenPaused(int enable) {
        setOption(65617, enable);
    }

    public void enableShowFavoriteWindow(int enable) {
        setOption(65653, enable);
    }

    public void setActivityOrientationStatus(int flag) {
        setOption(65652, flag);
    }

    public void applyServiceAgreement(int enable) {
        setOption(65605, enable);
    }

    public void searchDMPDevices() {
        performAction(8195);
    }

    public void browseDMPDeviceDir(DeviceBean dmpDeviceBean) {
        performAction(8196, dmpDeviceBean);
    }

    public void browseDMPFolder(String mediaType, String parentId) {
        performAction(8197, mediaType, parentId);
    }

    public void startDMPServer() {
        performAction(8193);
    }

    public void stopDMPServer() {
        performAction(8194);
    }

    public void sendPassData(PassBean passBean) {
        performAction(24580, passBean);
    }

    public void checkPinCode() {
        performAction(8212);
    }

    public void showPreemptDeviceList(int flag) {
        performAction(8198, flag);
    }

    public void uploadLog(UploadLogBean logBean) {
        performAction(8208, logBean);
    }

    public void setNetConfig(IServerConfig serverConfig) {
        setOption(Option.LEBO_OPTION_54, serverConfig);
    }

    public void setWrSwitchCallback(IWrStateCallback callback) {
        setOption(65651, callback);
    }

    public void setRTCProtocol(int protocol) {
        setOption(65568, protocol);
    }

    public void setMirrorSmoothMode(int mode) {
        setOption(65632, mode);
    }

    public void setDeviceType(int deviceType) {
        setOption(65606, deviceType);
    }

    public void enablePlayerAngleRotate(int enable) {
        setOption(65561, enable);
    }

    public void setMirrorTransportDelayListener(IMirrorTransportDelayListener listener) {
        setOption(65608, listener);
    }

    public void setMultiMirrorMode(int flag) {
        setOption(65625, flag);
    }

    public void showMirrorDisplayMenu(int menuType) {
        setOption(65634, menuType);
    }

    public void setDLNAAliasName(int flag) {
        setOption(Option.LEBO_OPTION_23, flag);
    }

    public void setLoadingImage(String imageUrl, int timeOut) {
        setOption(Option.LEBO_OPTION_89, imageUrl, timeOut);
    }

    public String getBuPath(Context context) {
        // Reads from APIPreference through the given context and does not involve impl, so it
        // works before initSDK.
        return APIPreference.getInstance(context).getBuPath();
    }

    /**
     * 获取so库搜索路径
     */
    public String getLibSearchPath(Context context) {
        return APIPreference.getInstance(context).getLibSearchPath();
    }

    @Override
    public Object setOption(int optionCode, Object... options) {
        // Every typed setter funnels through here, so this is the one place that guards setters
        // against a missing impl.
        if (impl == null) {
            SinkLog.i(TAG, "invalid impl, should call method initSDK first");
            return -1;
        } else {
            return impl.setOption(optionCode, options);
        }
    }

    @Override
    public Object getOption(int optionCode, Object... options) {
        // The typed getters rely on this -1 being an Integer, which lets it fall through their
        // instanceof checks.
        if (impl == null) {
            SinkLog.i(TAG, "invalid impl, should call method initSDK first");
            return -1;
        } else {
            return impl.getOption(optionCode, options);
        }
    }

    /**
     * 获取投屏中转信令辅助对象
     */
    public synchronized SinkTransceiver getTransceiver() {
        // Synchronized on the instance, so concurrent callers share one transceiver. If impl is
        // still null, the transceiver stores null until initSDK replaces it.
        if (mTransceiver == null) {
            mTransceiver = new SinkTransceiver();
            mTransceiver.setImpl(impl);
        }
        return mTransceiver;
    }

}
