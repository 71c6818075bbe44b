/*
 * Runs the app's self-update flow behind a process-wide singleton that owns a view manager and a
 * presenter and wires them to each other. Application lifecycle callbacks keep counts of created
 * and resumed activities. Those counts decide whether an update dialog may be shown and when the
 * per-activity cancel list is cleared. The UpgradeRequest is built once by initForAndroid,
 * replaced by setUpgradeInfo, or built lazily on first use in startUpdate. startUpdate is guarded
 * by the volatile state flag. It either reports a download already in progress, reuses a response
 * fetched less than five minutes ago, or posts a network check to a dedicated HandlerThread. A
 * successful check leads to analysisInfoFromNet. The presenter then picks a silent download, a
 * dialog, or a failure path, and those callbacks clear state so the next startUpdate can run.
 */
package com.ralsadex.commonupdate.update;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import com.ralsadex.commonupdate.CommonUpdateConstruct;
import com.ralsadex.commonupdate.common.DeviceInfo;
import com.ralsadex.commonupdate.http.HttpEngine;
import com.ralsadex.commonupdate.http.UpgradeRequest;
import com.ralsadex.commonupdate.http.listener.IDataNotifyListener;
import com.ralsadex.commonupdate.presenter.CommonUpdatePresenter;
import com.ralsadex.commonupdate.update.listener.ICustomUIListener;
import com.ralsadex.commonupdate.update.listener.IQuiteListener;
import com.ralsadex.commonupdate.utils.CommonParameters;
import com.ralsadex.commonupdate.utils.GetApkPathUtil;
import com.ralsadex.commonupdate.utils.LogHelper;
import com.ralsadex.commonupdate.utils.SecurityUtils;
import com.ralsadex.commonupdate.view.CommonUpdateViewManager;
import com.ralsadex.commonupdate.view.listener.IAnalysisInfoListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * updateFacade
 */
public class CommonUpdateService {

    private static final String TAG = LogHelper.makeLogTag(CommonUpdateService.class);

    private static final String VERSION = "3.1.0";

    /**
     * 1000 * 60 * 5 = 300000 ms. A cached UpdateBean younger than this is reused instead of asking
     * the server again.
     */
    private static final long DIVIDE_TIME = 1000 * 60 * 5; // 5 min

    /**
     * Static and always an Application context, because the constructor replaces any other context
     * with its application context.
     */
    private static Context mContext;

    private static CommonUpdateService mUpDataAppForService = null;

    /**
     * thread handler post!
     */
    private static final HandlerThread S_UPDATE_THREAD = new HandlerThread("launcher-update");
    static {
        // Static initializers run in source order, so the thread is started before HANDLER_UPDATE
        // below asks it for a looper. HandlerThread.getLooper returns null on a thread that has
        // not started.
        S_UPDATE_THREAD.start();
    }
    private static final Handler HANDLER_UPDATE = new Handler(S_UPDATE_THREAD.getLooper());

    private Context mActivityContext;

    /**
     * Incremented on resume and decremented on pause, so a positive value means some activity is
     * in the foreground. showUpdateDialog shows the dialog only in that case.
     */
    private int mTopActivityCount = 0; // 记录顶层APP

    /**
     * Activities created minus activities destroyed. When it returns to zero, mHashList is
     * emptied.
     */
    private int mCreateActivityCount = 0; // 记录Application对象创建了多少个Activity

    private String mCustomURL; // URL

    private boolean mUseDefaultUI = true;

    private CommonUpdateConstruct.IViewManager mCommonUpdateViewManager;

    private CommonUpdateConstruct.IPresenter mCommonUpdatePresenter;

    private UpgradeRequest request;

    private boolean mIsSystemUId = false; // 再判定

    private long lastGetUsageStatsTime = 0;// 上次判定是否前台应用时间

    /**
     * Last server response together with mGetInfoLastTime. startUpdate reuses it within
     * DIVIDE_TIME for a non-null context.
     */
    private UpdateBean mUpdateBean = null; // 获取网络信息的UpdateBean

    private long mGetInfoLastTime = 0; // 获取mUpdateBean 的时间

    /**
     * True from the moment startUpdate claims the flow until a callback, an early return that
     * resets it, or setRelease clears it. While it is true, further startUpdate calls return at
     * once.
     */
    private volatile boolean state = false; // 更新状态

    /**
     * 开放的api
     */
    private ICustomUIListener mICustomUIListener;

    private boolean mOverseas = false;// 海内外

    private boolean mDebugMode = false;// 是否BETA

    private boolean mUseDataPath = false; // 是否使用data目录

    /**
     * Holds context hash codes recorded by saveHash. startUpdate refuses to run again for a
     * context whose hash is listed.
     */
    private List<Integer> mHashList = new ArrayList<Integer>(); // 用来一个APP开多个APP，第一次取消了更新，关闭了则后面不再更新

    /**
     * Hash of the context whose startUpdate call last reached analysisInfoFromNet. saveHash copies
     * this value into mHashList.
     */
    private int mHasCode = 0;

    private CommonUpdateService(Context context) {
        LogHelper.d(TAG, "CommonUpdateService: Version" + VERSION);
        // The cast to Application below relies on this branch, which always leaves an Application
        // context in mContext.
        if (context instanceof Application) {
            mContext = context;
        } else {
            LogHelper.e(TAG, "init not in Application");
            mContext = context.getApplicationContext();
        }
        ((Application) mContext)
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        mCreateActivityCount++;
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        LogHelper.d(TAG, "onActivityResumed");
                        mTopActivityCount++;
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        LogHelper.d(TAG, "onActivityPaused");
                        mTopActivityCount--;
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                        // Drops the stored activity from both this object and the view manager
                        // once it is destroyed, so later dialogs never use it.
                        if (mActivityContext == activity) {
                            LogHelper.d(TAG, "the activity onDestroy");
                            mCommonUpdateViewManager.setActivityContext(null);
                            mActivityContext = null;
                        }
                        mCreateActivityCount--;

                        if (mCreateActivityCount == 0) {
                            mHashList.clear();
                        }

                    }

                });

        // The presenter and view manager each receive a reference to the other. Both must be set
        // before any update call routes through them.
        mCommonUpdateViewManager = new CommonUpdateViewManager(mContext);
        mCommonUpdatePresenter = new CommonUpdatePresenter(mContext);
        mCommonUpdateViewManager.setCommonUpdatePresenter(mCommonUpdatePresenter);
        mCommonUpdatePresenter.setCommonUpdateViewManager(mCommonUpdateViewManager);

    }

    private void analysisInfoFromNet(UpdateBean updateBean) {

        // Posted to the update thread, so stale APK files are removed asynchronously while
        // analysis continues on the current thread.
        deleteAllApk();

        mCommonUpdatePresenter.analysisInfoFromNet(updateBean, new IAnalysisInfoListener() {

            @Override
            public void startSilenceUpdate() {
                // state is not cleared on this path, because the flow continues as a silent
                // download.
                mCommonUpdateViewManager.sendHandlerDismissDialog();

                mCommonUpdatePresenter.startDownload(CommonParameters.UPDATE_TYPE_SILENCE);
            }

            @Override
            public void showUpdateDialog(boolean isForce, String description) {
                // 然后等待用户选择
                if (mTopActivityCount > 0) {
                    mCommonUpdateViewManager.showDialog(isForce, description);
                } else {
                    // With no activity resumed, nothing is shown and the flow is released, so a
                    // later startUpdate can try again.
                    state = false;
                }
            }

            @Override
            public void noEnoughMemory(int updateMode) {
                // 没有足够的空间下载需要的升级包
                mCommonUpdateViewManager.gotoShowNoMemory(updateMode);
                state = false;
            }

            @Override
            public void certifyMd5Fail(int updateMode) {
                mCommonUpdateViewManager.showHandlerMD5Different(updateMode);
                // Only a forced update also schedules the app to quit after reporting the
                // mismatch.
                if (CommonParameters.UPDATE_TYPE_FORCE == updateMode) {
                    mCommonUpdateViewManager.quiteAPPDelayed();
                }
                state = false;
            }
        });
    }

    /**
     * Double-checked creation. The context argument is used only by the call that constructs the
     * instance, and later calls ignore it.
     */
    public static CommonUpdateService getInstance(Context context) {
        if (mUpDataAppForService == null) {
            synchronized (CommonUpdateService.class) {
                if (mUpDataAppForService == null) {
                    mUpDataAppForService = new CommonUpdateService(context);
                }
            }
        }
        return mUpDataAppForService;
    }

    /**
     * @param context get version code
     * @return int,if not found, return -1
     */
    private int getVersionCode(Context context) {
        // Stays -1 when the package lookup fails. callers turn that into the appVersion string
        // "-1".
        int versionCode = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LogHelper.d(TAG, "getVersionCode is " + versionCode);
        if (versionCode == -1) {
            LogHelper.e(TAG, "getVersionCode error," + "is " + versionCode);
        }
        return versionCode;
    }

    /**
     * 判断网络是否可用
     *
     * @param context
     * @return
     */
    private boolean isNetworkConnected(Context context) {

        // Returned when the context is null, the connectivity service is missing, or there is no
        // active network.
        final boolean no_connection_state = false;
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager == null) {
                return no_connection_state;
            }
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();// 检测数据连接
            }
        }
        return no_connection_state;
    }

    // 删除所有路径下的APK
    public void deleteAllApk() {
        HANDLER_UPDATE.post(new Runnable() {
            @Override
            public void run() {
                LogHelper.d(TAG, "delete All Path APK");
                try {
                    // The external copy is deleted only when the app holds WRITE_EXTERNAL_STORAGE
                    // and media is available. The data-directory copy is always tried.
                    boolean isPermitWritePermission = mContext.getPackageManager().checkPermission(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED ? true
                            : false;
                    if (isPermitWritePermission && GetApkPathUtil.availableMedia()) {
                        LogHelper.d(TAG, "SD is available try to delete apk");

                        File f = new File(GetApkPathUtil.getSDApkPath(mContext));
                        if (f.exists()) {
                            if (!f.delete()) {
                                LogHelper.d(TAG, "delete SD APK Fail");
                            }
                        }

                    }

                    File f = new File(GetApkPathUtil.getDataApkPath(mContext));

                    if (f.exists()) {
                        if (!f.delete()) {
                            LogHelper.d(TAG, "delete Data APK Fail");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHelper.e(TAG, "delete All path Apk Exception" + e.getMessage());
                }

            }
        });
    }

    public String getApkPath() {
        LogHelper.d(TAG, "getApkPath.");
        // Path resolution is left to GetApkPathUtil.
        return GetApkPathUtil.getAPKPath(mContext);
    }

    public boolean getUseDataPath() {
        return mUseDataPath;
    }

    public void init() {
        LogHelper.d(TAG, "init success");
    }

    /**
     * 移Android初始化
     *
     * @param clientType 客户端类型
     * @param dnum dnum,公版型号
     * @param systemVersion 系统版本号
     * @param mac mac
     */
    public void initForAndroid(String clientType, String dnum, String systemVersion, String mac) {
        // Only the first call builds the request. Later calls, and calls made after setUpgradeInfo
        // or a lazy build in startUpdate, are ignored.
        if (request != null) {
            LogHelper.e(TAG, "initForAndroid but request is not null");
            return;
        }

        // mCustomURL and mIsSystemUId are read now, so setCustomURL and isSystemUId must be called
        // before this to take effect. build(false, ...) leaves out the overseas parameters.
        request = new UpgradeRequest.Builder().packageName(mContext.getPackageName())
                .appVersion(String.valueOf(getVersionCode(mContext)))
                .signatureMd5(SecurityUtils.signatureMD5(mContext, mContext.getPackageName()))
                .clientType(clientType).dnum(dnum).customUrl(mCustomURL).isSystemUId(mIsSystemUId)
                .mac(mac).sysVersion(systemVersion).build(false, mDebugMode);

        // 设置海内外
        mCommonUpdateViewManager.setOverseas(false);

        // 设置是否为手机
        mCommonUpdateViewManager.setIsAndroidPhone(true);

        mCommonUpdatePresenter.setIsAndroidPhone(true);

        LogHelper.d(TAG, "init success");
    }

    /**
     * @param isSystemUId 是否为系统进程，默认为否。
     * @return 本对象
     */
    public CommonUpdateService isSystemUId(boolean isSystemUId) {
        this.mIsSystemUId = isSystemUId;
        return this;
    }

    /**
     * 退出APP
     */
    void quite() {

        mCommonUpdatePresenter.quiteAPP();
    }

    public void saveHash() {
        // Records the context hash from the last analysed startUpdate call, so startUpdate skips
        // that context until every activity has been destroyed.
        mHashList.add(mHasCode);
    }

    public void saveIgnoreVersion() {
        mCommonUpdatePresenter.saveIgnoreVersion();
    }

    /**
     * 停止下载
     */
    public void setCancelDownload() {
        HttpEngine.getInstance().setCancelDownload();
    }

    /**
     * 设置客户定制URL地址
     *
     * @param customURL customURL
     * @return 本对象
     */
    public CommonUpdateService setCustomURL(String customURL) {

        mCustomURL = customURL;
        return this;
    }

    public void setCustomerListener(ICustomUIListener customerListener) {
        // Kept locally for startUpdate's status callbacks and also passed to the presenter.
        mICustomUIListener = customerListener;
        mCommonUpdatePresenter.setCustomerListener(customerListener);
    }

    /**
     * 是否debug模式.默认为false
     * 
     * @param isDebug
     * @return
     */
    public CommonUpdateService setIsDebug(boolean isDebug) {
        this.mDebugMode = isDebug;
        return this;
    }

    public CommonUpdateService setIsOverseas(boolean isOverseas) {
        this.mOverseas = isOverseas;
        return this;
    }

    /**
     * 设置退出监听器
     *
     * @param iQuiteListener iQuiteListener
     * @return 本对象
     */
    public CommonUpdateService setQuiteListener(IQuiteListener iQuiteListener) {

        mCommonUpdatePresenter.setIQuiteListener(iQuiteListener);

        return this;
    }

    public void setRelease() {
        // Frees the flow without touching the view manager's activity reference, which is cleared
        // only by onActivityDestroyed.
        state = false;

        mActivityContext = null;
    }

    /**
     * @param infoMap 封装package , versionCode 的map
     * @param isOverseas 是否是海外版本
     * @param isDebug 是否为Debug环境
     */
    public void setUpgradeInfo(Map<String, String> infoMap, boolean isOverseas, boolean isDebug) {
        LogHelper.d(TAG, "setUpgradeInfo");
        // A null map leaves any existing request unchanged.
        if (infoMap == null) {
            LogHelper.d(TAG, "pass in infoMap is null.return.");
            return;
        }
        LogHelper.d(TAG, "setUpgradeInfo.  info=" + infoMap.toString());

        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
            LogHelper.d(TAG, "entry:" + entry.getKey() + "=" + entry.getValue());
        }
        DeviceInfo deviceInfo = new DeviceInfo(mContext);
        // Replaces any existing request unconditionally. The version and package come from the map
        // keys "versionCode" and "packageName", but the signature is always taken from this app's
        // own package. customUrl and isSystemUId are not applied, so the url is the default
        // selected by isDebug and isSystemUId is sent as "0".
        request = new UpgradeRequest.Builder().packageName(infoMap.get("packageName"))
                .appVersion(infoMap.get("versionCode"))
                .signatureMd5(SecurityUtils.signatureMD5(mContext, mContext.getPackageName()))
                .ext(infoMap.get("ext")).clientType(deviceInfo.getClientType())
                .dnum(deviceInfo.getDNumber()).sysVersion(deviceInfo.getSystemVersion())
                .clientCode(isOverseas ? deviceInfo.getTvClientCode() : null)
                .countryCode(isOverseas ? deviceInfo.getCountryCode() : null)
                .build(isOverseas, isDebug);

    }

    /**
     * 设置是否使用Data目录
     *
     * @param useDataPath true为使用Data目录
     * @return 本对象
     */
    public CommonUpdateService setUseDataPath(boolean useDataPath) {
        this.mUseDataPath = useDataPath;
        return this;
    }

    public CommonUpdateService setUseDefaultUI(boolean useDefaultUI) {
        this.mUseDefaultUI = useDefaultUI;
        mCommonUpdatePresenter.setUseDefaultUI(useDefaultUI);
        return this;
    }

    public void startDownLoad(boolean isImmediately) {
        mCommonUpdatePresenter
                .startDownload(isImmediately ? CommonParameters.UPDATE_TYPE_FORCE : CommonParameters.UPDATE_TYPE_CHOICE);
    }

    /**
     * @return boolean , always true
     * @see #startUpdate(Context)
     */
    public boolean startUpdate() {
        return startUpdate(mContext);
    }

    /**
     * @param context the context to start this server, just like Activity
     * @return boolean , always true
     */
    public boolean startUpdate(final Context context) {

        // -1 marks a null context. It disables both the cancel-list check and reuse of the cached
        // response.
        final int hashCode = null == context ? -1 : context.hashCode();// 每个Activity都有对象哈希,区分是不是同一个Activity
        LogHelper.d(TAG, "startUpdate,"
                +
                "commonUpdate Version is" + VERSION);

        // The unsynchronized check returns early in the common busy case. The second check inside
        // the lock makes sure only one caller sets state to true.
        if (state) {
            LogHelper.d(TAG, "There is a thread that has been requested to upgrade,don't respond this request");
            return true;
        }

        synchronized (CommonUpdateService.class) {
            if (state) {
                LogHelper.d(TAG, "There is a thread that has been requested to upgrade,don't respond this request");
                return true;
            }

            state = true;
        }

        if (context instanceof Activity) {
            LogHelper.d(TAG, "startUpdate: context is Activity");
            // 传入activity Context
            mCommonUpdateViewManager.setActivityContext(context);
            mActivityContext = context;
        }
        // An existing download or install takes priority over a new check. Each case reports its
        // status to the custom listener, and the two non-silent cases also show the default UI
        // when it is enabled.
        switch (HttpEngine.getInstance().getDownloadingStatus()) {
            case HttpEngine.DOWNLOAD_COMPLETE:
                LogHelper.d(TAG, "startUpdateInfoThread==> gotoShowInstalling");
                if (mICustomUIListener != null) {
                    mICustomUIListener.isRunning(HttpEngine.DOWNLOAD_COMPLETE);
                }
                if (mUseDefaultUI) {
                    mCommonUpdatePresenter.gotoShowInstalling();
                }
                return true;// 已经再安装.直接返回。
            case HttpEngine.DOWNLOADING:
                LogHelper.d(TAG, "startUpdateInfoThread==> gotoShowDownloading");

                if (mICustomUIListener != null) {
                    mICustomUIListener.isRunning(HttpEngine.DOWNLOADING);
                }
                if (mUseDefaultUI) {
                    mCommonUpdatePresenter.gotoShowDownloading();
                }
                return true;
            case HttpEngine.DOWNLOADING_SILENCE:
                if (mICustomUIListener != null) {
                    mICustomUIListener.isRunning(HttpEngine.DOWNLOADING_SILENCE);
                }

                return true;
            case HttpEngine.DOWNLOAD_COMPLETE_SILENCE:
                if (mICustomUIListener != null) {
                    mICustomUIListener.isRunning(HttpEngine.DOWNLOAD_COMPLETE_SILENCE);
                }
                return true;
            default:
                // do nothing ,go on update .
        }

        // This check and the overlay-permission check below only log. Neither one stops the
        // update.
        if (!isNetworkConnected(mContext)) {
            LogHelper.e(TAG, "Network is invalid");

        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(mContext)) {
                LogHelper.e(TAG, "Permission SYSTEM_ALERT_WINDOW  is not allowed");
            }
        }

        // This context was recorded by saveHash earlier, so the flow is released and nothing is
        // shown.
        if (-1 != hashCode && mHashList.contains(hashCode)) {
            LogHelper.e(TAG, "This Activity had canceled,not show");
            state = false;// 重置状态
            return true;
        }

        // For example, if the response was fetched at minute 0, a call at minute 4 reuses it on
        // the caller's thread, while a call at minute 6 goes back to the server.
        if (mUpdateBean != null &&
                System.currentTimeMillis() - mGetInfoLastTime < DIVIDE_TIME && -1 != hashCode) {
            LogHelper.d(TAG, "use old mUpdateBean");
            mHasCode = hashCode;
            analysisInfoFromNet(mUpdateBean);
        } else {

            /**
             * 在同一个更新线程中执行请求.
             */
            HANDLER_UPDATE.post(new Runnable() {

                @Override
                public void run() {
                    if (mICustomUIListener != null) {
                        mICustomUIListener.startRequestInfo();
                    }

                    LogHelper.d(TAG, "run====>");
                    // Built lazily, only when neither initForAndroid nor setUpgradeInfo ran first.
                    // It uses the overseas and debug flags as they are at this moment.
                    if (request == null) {
                        DeviceInfo deviceInfo = new DeviceInfo(mContext);
                        request = new UpgradeRequest.Builder()
                                .packageName(mContext.getPackageName())
                                .appVersion(String.valueOf(getVersionCode(mContext)))
                                .clientType(deviceInfo.getClientType())
                                .signatureMd5(SecurityUtils.signatureMD5(mContext, mContext.getPackageName()))
                                .dnum(deviceInfo.getDNumber()).customUrl(mCustomURL)
                                .isSystemUId(mIsSystemUId).sysVersion(deviceInfo.getSystemVersion())
                                .build(mOverseas, mDebugMode);

                    }

                    HttpEngine.getInstance().checkUpdateInfo(request, new IDataNotifyListener<UpdateBean>() {

                        @Override
                        public void dataError(String failReason) {
                            LogHelper.i(TAG, "failReason" + failReason);
                            if (mICustomUIListener != null) {
                                mICustomUIListener.someThingFailed(CommonParameters.GET_UPDATE_INFO_FAILED, CommonParameters.UPDATE_UNKONW, getApkPath());
                            }

                            // A failed request releases the flow, so the next startUpdate call can
                            // try again.
                            state = false;

                        }

                        @Override
                        public void dataNotifySuccess(UpdateBean updateBean) {

                            try {
                                // 判断如果服务器的versionCode 比现有的 versionCode还小则不升级
                                if (updateBean != null && updateBean.getResult() != null
                                        && updateBean.getResult().getUpgradeFile() != null) {

                                    // The installed version is read back from the request's
                                    // appVersion parameter. For example, installed 12 and server
                                    // 12 stops here, while server 13 continues.
                                    int versionCode = Integer.parseInt(request.getParameters()
                                            .get("appVersion").toString());
                                    if (updateBean.getResult().getUpgradeFile().getVersionCode() <= versionCode) {

                                        LogHelper.e(TAG, "The versionCode is not bigger than exist");
                                        state = false;
                                        return;

                                    }
                                }
                            } catch (Exception e) {
                                // A parse failure, such as appVersion "-1" being fine but an empty
                                // string failing, is only logged, and the update proceeds without
                                // the version comparison.
                                LogHelper.e(TAG, "The versionCode can not compare " + e.getMessage());
                            }

                            // The context hash, the response and its fetch time are stored before
                            // analysis, so a startUpdate within DIVIDE_TIME can reuse this
                            // response.
                            mHasCode = hashCode;
                            mUpdateBean = updateBean;
                            mGetInfoLastTime = System.currentTimeMillis();
                            analysisInfoFromNet(updateBean);
                        }
                    });
                }
            });
        }

        // Every path returns true, so the result does not show whether an update was started.
        return true;
    }

}
