/*
 * Holds process-wide state for the receiver SDK in one lazily created instance: registered
 * callbacks and listeners as public fields, app credentials, ports, and per-source connection
 * parameters. Construction records the application context and starts an async init task on this
 * instance. The UID, HID and registration time are loaded on first read, trying stored preferences
 * first, then a cached identity store, then a local fallback. addOutParameter keeps one
 * OutParameters per key and merges later reports into it field by field through reflection.
 * Address lookups prefer an IP the app supplied in NetworkBeanHolder over the detected address.
 */
package com.hpplay.sdk.sink.store;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.text.TextUtils;

import com.hpplay.common.ad.ADFileManager;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.LeboUtil;
import com.hpplay.sdk.remote.OnRemoteListener;
import com.hpplay.sdk.sink.api.IActivityClearAnimationListener;
import com.hpplay.sdk.sink.api.IMMsgCallback;
import com.hpplay.sdk.sink.api.IMiniProgramQRListener;
import com.hpplay.sdk.sink.api.IMirrorTransportDelayListener;
import com.hpplay.sdk.sink.api.IPreemptListener;
import com.hpplay.sdk.sink.api.IQRListener;
import com.hpplay.sdk.sink.api.IRedirectListener;
import com.hpplay.sdk.sink.api.IRightsListener;
import com.hpplay.sdk.sink.api.ISnapShotListener;
import com.hpplay.sdk.sink.bean.LelinkDeviceBean;
import com.hpplay.sdk.sink.conference.IConferenceCallback;
import com.hpplay.sdk.sink.feature.CustomSetting;
import com.hpplay.sdk.sink.feature.IAuthCodeCallback;
import com.hpplay.sdk.sink.feature.IBusinessCallback;
import com.hpplay.sdk.sink.feature.ICastLagCallback;
import com.hpplay.sdk.sink.feature.ICastReadyCallback;
import com.hpplay.sdk.sink.feature.ICastRejectCallback;
import com.hpplay.sdk.sink.feature.IConnectParameterCallback;
import com.hpplay.sdk.sink.feature.IDirectionListener;
import com.hpplay.sdk.sink.feature.IFpsListener;
import com.hpplay.sdk.sink.feature.IFrameCallback;
import com.hpplay.sdk.sink.feature.ILockSwitchCallback;
import com.hpplay.sdk.sink.feature.IMediaPlayerCallback;
import com.hpplay.sdk.sink.feature.IMicroCallback;
import com.hpplay.sdk.sink.feature.IMouseListener;
import com.hpplay.sdk.sink.feature.IPinCodeCallback;
import com.hpplay.sdk.sink.feature.IPlayInfoCallBack;
import com.hpplay.sdk.sink.feature.IPublishServiceInfoCallback;
import com.hpplay.sdk.sink.feature.IRotateLockCallback;
import com.hpplay.sdk.sink.feature.IServerConfig;
import com.hpplay.sdk.sink.feature.ISurfaceViewShowCallback;
import com.hpplay.sdk.sink.feature.IWrStateCallback;
import com.hpplay.sdk.sink.feature.NetworkBean;
import com.hpplay.sdk.sink.feature.PinCodeSetting;
import com.hpplay.sdk.sink.feature.mediacontroller.IMediaController;
import com.hpplay.sdk.sink.feature.telecontrol.ITelecontrolCallBack;
import com.hpplay.sdk.sink.pass.ICloudMirrorCallback;
import com.hpplay.sdk.sink.pass.IPassCallback;
import com.hpplay.sdk.sink.pass.IWRPassCallback;
import com.hpplay.sdk.sink.playercontrol.IPlayerActivityCallback;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.transceiver.IHostSetChangeListener;
import com.hpplay.sdk.sink.transceiver.INotifyMirrorListener;
import com.hpplay.sdk.sink.upgrade.support.SinkBuildInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DeviceInfoUtil;
import com.hpplay.sdk.sink.util.NetworkAddressUtil;
import com.hpplay.sdk.sink.util.NetworkBeanHolder;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.decoder.Decoder;

import java.lang.reflect.Field;
import com.hpplay.sdk.sink.feature.IInteractionListener;
import com.hpplay.sdk.sink.feature.IReverseControlListener;
import com.hpplay.sdk.sink.feature.IZbarListener;
import com.hpplay.sdk.sink.service.IpCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Session {
    /** Listeners of server start, interaction, reverse control and scanning, read by Bridge. */
    public IpCallback mServerStartListener;
    public IInteractionListener mInteractionListener;
    public IReverseControlListener mReverseControlListener;
    public IZbarListener mZbarListener;
    public Object mContentProducerStateListener;
    /** Source app id by source uid of the casts seen. */
    public final Map<String, String> sourceSAMap = new ConcurrentHashMap<>();
    private static final String TAG = "Session";
    /**
     * Set by the first getInstance call and cleared by release; after release the next getInstance
     * builds a new Session.
     */
    private static Session sInstance;
    /**
     * Created on first use by getADFileManager with whatever mContext holds at that moment.
     */
    private ADFileManager mADFileManager;
    public IPlayerActivityCallback mActivityCallback;
    public IActivityClearAnimationListener mActivityClearAnimationListener;
    public String mAdExtend;
    public String mAppId; // appid
    /**
     * app media controller
     */
    public IMediaController mAppMediaController;
    public String mAppSecret; // appsecret
    public IAuthCodeCallback mAuthCodeCallback;
    public IBusinessCallback mBusinessCallback;
    public ICastLagCallback mCastLagCallback;
    public ICastReadyCallback mCastReadyCallback;
    public ICastRejectCallback mCastRejectCallback;
    public IConferenceCallback mConferenceCallback;
    public IConnectParameterCallback mConnectParameterCallback;
    private CustomSetting mCustomSetting;
    private Decoder mDecoder;
    public IDirectionListener mDirectionListener;
    /**
     * Null until setDouYuSendAppIdList receives a non-empty string; after that the same list
     * instance is cleared and refilled on each such call.
     */
    public ArrayList<String> mDouYuAppIdList;
    public int mExpireTime;
    public IFrameCallback mFrameCallback;
    public IHostSetChangeListener mHostSetChangeListener;
    public ICloudMirrorCallback mICloudMirrorCallback;
    public IFpsListener mIFpsListener;
    public IMMsgCallback mIMMsgCallback;
    public IMouseListener mIMouseListener;
    public IPlayInfoCallBack mIPlayInfoCallBack;
    public IPublishServiceInfoCallback mIPublishServiceInfoCallback;
    public IWrStateCallback mIWrStateCallback;
    public ILockSwitchCallback mLockSwitchCallback;
    public IMediaPlayerCallback mMediaPlayerCallback;
    public IMicroCallback mMicroCallback;
    public IMiniProgramQRListener mMiniProgramQRListener;
    public IMirrorTransportDelayListener mMirrorTransportDelayListener;
    /**
     * Concurrent maps, so listener threads can read and write entries without extra locking;
     * neither accepts null keys or values.
     */
    public Map<String, OutParameters> mAppleDeviceInfoMap = new ConcurrentHashMap();
    public INotifyMirrorListener mNotifyMirrorListener;
    public IPassCallback mPassCallback;
    public ISurfaceViewShowCallback mPhotoSurfaceListener;
    public IPinCodeCallback mPinCodeCallback;
    private PinCodeSetting mPinCodeSetting;
    public IPreemptListener mPreemptListener;
    public IRedirectListener mRedirectListener;
    public OnRemoteListener mRemoteListener;
    public IRightsListener mRightsListener;
    public IRotateLockCallback mRotateLockCallback;
    public IServerConfig mServerConfig;
    public ISnapShotListener mSnapShotListener;
    public ITelecontrolCallBack mTeleControlCallBack;
    public IWRPassCallback mWRPassCallback;
    public IQRListener qrListener;
    public int serverPort; // server port
    /**
     * Built in the constructor as a ConcurrentHashMap; addOutParameter stores entries under
     * OutParameters.getKey() and merges later reports for the same key into the stored entry.
     */
    public Map<String, OutParameters> sourceMap;
    public Map<String, LelinkDeviceBean> mSourceDeviceInfoMap = new ConcurrentHashMap();
    public int mirrorPort = 0; // mirror port
    public long serverQRTime = 0; // server qr time
    /**
     * 默认扫码时间
     */
    public int mScanTime = 60;
    /**
     * The identity strings start empty, and their getters treat empty as not yet loaded, so a
     * lookup runs on each read until a non-empty value is found.
     */
    public String mToken = "";
    public String mTID = "";
    private String mUID = "";
    private String mHID = "";
    private String mRegTime = "";
    /**
     * Package-private; getClientType returns it unchanged, so it stays empty unless code in this
     * package assigns it.
     */
    String mClientType = "";
    public boolean mShowedSlowNetToast = false;
    public Context mContext;
    public int mAudioPlayerStatus = 0;
    /**
     * APP的服务器状态
     */
    public AtomicInteger mServerState = new AtomicInteger(0);
    //设备封堵名称
    public String mConfictName = "";
    /**
     * Null until setMediaProjection is called; getMediaProjection logs and returns whatever is
     * stored.
     */
    private MediaProjection mMediaProjection = null;
    //多镜像开关
    public boolean enableMirrorMultiChannel = true;

    public int isEnablePlayerAngleRotate = 0;

    public static int sBUVersion = SinkBuildInfo.getBuVersion();

    /**
     * Starts at 60 in the constructor; setMirrorReportFre stores any value passed.
     */
    private int mirrorReportFre;

    private Session() {
        this.mExpireTime = 0;
        this.serverPort = 0;
        this.sourceMap = new ConcurrentHashMap();
        this.mirrorReportFre = 60;
        // Utils.getApplication may return null; then mContext stays null and the init task does
        // not run, so setContext must supply a context before the context-based lookups below are
        // used.
        Context context = Utils.getApplication();
        if (context != null) {
            this.mContext = context;
            // The init task gets this instance while the constructor is still running; the
            // instance is assigned to sInstance only after the constructor returns.
            AsyncManager.getInstance().exeRunnable(new SessionInitTask(this), null);
        }
    }

    public static Session getInstance() {
        // Every caller takes the class lock, so if several threads call this first, only one
        // creates the instance and the others return it.
        synchronized (Session.class) {
            if (sInstance == null) {
                synchronized (Session.class) {
                    if (sInstance == null) {
                        sInstance = new Session();
                    }
                }
            }
            return sInstance;
        }
    }

    /**
     * Only drops the shared reference; callers that still hold the old Session keep using it, and
     * the next getInstance runs the constructor and init task again.
     */
    public static void release() {
        SinkLog.i(TAG, "release");
        sInstance = null;
    }

    /**
     * Keeps one merged parameter set per source key; an empty key is ignored.
     */
    public void addOutParameter(OutParameters out) {
        String key = out.getKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (!sourceMap.containsKey(key)) {
            // A first report stores out.clone() instead of out, so the map entry is a separate
            // object from the caller's one.
            OutParameters dragMacCloneOutParameters = out.clone();
            sourceMap.put(key, dragMacCloneOutParameters);
            SinkLog.i(TAG, "addOutParameter add out:" + System.identityHashCode(out) + " to clone:"
                    + System.identityHashCode(dragMacCloneOutParameters));
            return;
        }
        // Another thread can remove the entry between containsKey and get; since a
        // ConcurrentHashMap never holds null values, null here means that happened and the update
        // is skipped.
        OutParameters old = this.sourceMap.get(key);
        if (old == null) {
            return;
        }
        // getDeclaredFields lists only fields declared by the runtime class of out, not inherited
        // ones; the same Field objects are then used to read out and write old.
        Field[] fields = out.getClass().getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field f : fields) {
                f.setAccessible(true);
                // For a plain class type this string is "class " plus the class name, which is why
                // the String branch compares against the full form.
                String genericType = f.getGenericType().toString();
                try {
                    // text
                    if (genericType.equals("class java.lang.String")) {
                        Object objString = f.get(out);
                        if (objString != null && !TextUtils.isEmpty(objString.toString())) {
                            f.set(old, objString);
                        }
                        // int
                    } else if (genericType.equals("int")) {
                        int objInt = f.getInt(out);
                        if (objInt > 0) {
                            f.set(old, objInt);
                        }
                    } else if (genericType.equals("double")) {
                        double dou = f.getDouble(out);
                        if (dou >= 0) {
                            f.set(old, dou);
                        }
                    }
                } catch (Exception e) {
                    // A failure on one field is logged and the loop moves on to the next field, so
                    // one bad field does not stop the merge.
                    SinkLog.w(TAG, e);
                }
            }
            // update multiMirrorSupport and multiSession
            old.isMultiMirror = out.isMultiMirror;
            old.multiSession = out.multiSession;
            // Puts back the same object that was updated in place, so other holders of that entry
            // already see the merged values.
            sourceMap.put(key, old);
        }
        SinkLog.i(TAG, "addOutParameter updated " + sourceMap.get(key) + " out:" + System.identityHashCode(sourceMap.get(key)));
    }

    public ADFileManager getADFileManager() {
        if (mADFileManager == null) {
            // The debug flag comes from the build info and is set once, when the manager is
            // created.
            mADFileManager = ADFileManager.getInstance(mContext);
            mADFileManager.setDebug(SinkBuildInfo.isDebug());
        }
        return mADFileManager;
    }

    public String getAVCName() {
        return DeviceInfoUtil.getAVCName();
    }

    public String getClientType(Context context) {
        return mClientType;
    }

    public CustomSetting getCustomSetting() {
        return mCustomSetting;
    }

    public Decoder getDecoder() {
        return DeviceInfoUtil.getDecoder();
    }

    public String getDlnaConfig() {
        // Returns the stored "dlna_config" preference, or an empty string when none is stored.
        return Preference.getInstance().getString("dlna_config", "");
    }

    public String getHid() {
        if (TextUtils.isEmpty(mHID)) {
            // Loads the HID on demand; if every source yields empty, the next call tries again.
            updateHID(mContext);
        }
        return mHID;
    }

    public String getIPAddress(Context context) {
        // An IP that the app put in NetworkBeanHolder takes precedence; the detected address is
        // used only when no bean is set or its ip is empty.
        NetworkBean networkBean = NetworkBeanHolder.getBean();
        if (networkBean != null && !TextUtils.isEmpty(networkBean.ip)) {
            SinkLog.i(TAG, "getIPAddress app NetWorkBean " + networkBean.ip);
            return networkBean.ip;
        }
        return NetworkAddressUtil.getInstance().getIpAddress(context);
    }

    public String getManufacturer() {
        return DeviceInfoUtil.getManufacturer();
    }

    public MediaProjection getMediaProjection() {
        SinkLog.i(Session.class.getSimpleName(), "getMediaProjection " + mMediaProjection);
        return mMediaProjection;
    }

    public int getMirrorReportFre() {
        return mirrorReportFre;
    }

    public String getModel() {
        return DeviceInfoUtil.getModel();
    }

    public int getNumCores() {
        return DeviceInfoUtil.getNumCores();
    }

    public PinCodeSetting getPinCodeSetting() {
        return mPinCodeSetting;
    }

    public String getRegTime() {
        if (TextUtils.isEmpty(mRegTime)) {
            updateRegTime();
        }
        return mRegTime;
    }

    public int getScanTime() {
        // A zero or negative value is replaced and stored as 60, so a value of -5 makes this
        // return 60 from then on.
        if (this.mScanTime <= 0) {
            this.mScanTime = 60;
        }
        return this.mScanTime;
    }

    public String getUid() {
        if (TextUtils.isEmpty(this.mUID)) {
            updateUID(this.mContext);
        }
        return this.mUID;
    }

    public boolean hasValidNet(Context context) {
        return NetworkAddressUtil.getInstance().hasValidNet(context);
    }

    public void setContext(Context context) {
        // Keeps the application context rather than the one passed in; a null argument throws
        // NullPointerException.
        mContext = context.getApplicationContext();
    }

    public void setCustomerSetting(CustomSetting customSetting) {
        // A setting is kept only when it has a non-empty redirectUrl; a null setting, or one whose
        // URL is empty, clears the stored setting.
        if (customSetting != null && !TextUtils.isEmpty(customSetting.redirectUrl)) {
            mCustomSetting = customSetting;
        } else {
            mCustomSetting = null;
        }
    }

    public void setDouYuSendAppIdList(String appIdArr) {
        // Null or empty input leaves the list as it was. String.split keeps empty entries in the
        // middle but drops trailing ones, so "a,,b," gives a, an empty entry and b.
        if (!TextUtils.isEmpty(appIdArr)) {
            String[] appIds = appIdArr.split(",");
            if (appIds != null && appIds.length > 0) {
                if (mDouYuAppIdList != null) {
                    mDouYuAppIdList.clear();
                }
                if (mDouYuAppIdList == null) {
                    mDouYuAppIdList = new ArrayList<>();
                }
                for (String appId : appIds) {
                    mDouYuAppIdList.add(appId);
                }
            }
        }
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mMediaProjection = mediaProjection;
    }

    public void setMirrorReportFre(int fre) {
        this.mirrorReportFre = fre;
    }

    public void setPinCodeSetting(PinCodeSetting pinCodeSetting) {
        mPinCodeSetting = pinCodeSetting;
    }

    public String syncIPAddress(Context context) {
        // Same lookup order as getIPAddress, but falls back to syncIpAddress on the address
        // utility instead of getIpAddress.
        NetworkBean networkBean = NetworkBeanHolder.getBean();
        if (networkBean != null && !TextUtils.isEmpty(networkBean.ip)) {
            SinkLog.i(TAG, "getIPAddress app NetWorkBean " + networkBean.ip);
            return networkBean.ip;
        }
        return NetworkAddressUtil.getInstance().syncIpAddress(context);

    }

    /**
     * Takes the HID from the first source that yields a non-empty value: the "server_hid"
     * preference, then the cached identity value under index 2, then LeboUtil.getHID.
     */
    public void updateHID(Context context) {
        String hid = Preference.getInstance().getString("server_hid", "");
        if (!TextUtils.isEmpty(hid)) {
            SinkLog.i(TAG, "updateHID use server hid");
            mHID = hid;
            return;
        }
        String cache = CachedIdentityStore.getCachedValue(context, 2);
        if (!TextUtils.isEmpty(cache)) {
            SinkLog.i(TAG, "updateHID use cache file hid");
            mHID = cache;
            return;
        }
        SinkLog.i(TAG, "updateHID use local hid");
        mHID = LeboUtil.getHID(context);
    }

    public void updateIPAddress(Context context) {
        // Only asks the address utility to refresh; the value read by getIPAddress and
        // syncIPAddress still comes from NetworkBeanHolder first.
        NetworkAddressUtil.getInstance().updateIpAddress(context);
    }

    /**
     * Tries the "reg_time" preference, then the cached value under index 3 using mContext rather
     * than a parameter; with neither it sets an empty string, so getRegTime repeats the lookup on
     * every call.
     */
    public void updateRegTime() {
        String regTime = Preference.getInstance().getString("reg_time", "");
        if (!TextUtils.isEmpty(regTime)) {
            SinkLog.i(TAG, "updateRegTime use server regTime");
            mRegTime = regTime;
            return;
        }
        String cache = CachedIdentityStore.getCachedValue(mContext, 3);
        if (!TextUtils.isEmpty(cache)) {
            SinkLog.i(TAG, "updateRegTime use cache file regTime");
            mRegTime = cache;
            return;
        }
        SinkLog.i(TAG, "no cached regTime");
        mRegTime = "";
    }

    /**
     * Tries the "server_uid" preference, then the cached value under index 1, then
     * LeboUtil.getUid64 turned into its decimal text.
     */
    public void updateUID(Context context) {
        String uid = Preference.getInstance().getString("server_uid", "");
        if (!TextUtils.isEmpty(uid)) {
            SinkLog.i(TAG, "updateUID use server uid");
            mUID = uid;
            return;
        }
        String cache = CachedIdentityStore.getCachedValue(context, 1);
        if (!TextUtils.isEmpty(cache)) {
            SinkLog.i(TAG, "updateUID use cache file uid");
            mUID = cache;
            return;
        }
        SinkLog.i(TAG, "updateUID use local uid");
        mUID = LeboUtil.getUid64(context) + "";
    }
}
