/*
 * Runs the app-update flow from a parsed server response through download and install.
 * analysisInfoFromNet validates the response, stores the upgrade file bean, checks the certificate
 * digest and free space, and then asks the view for a force, choice or silent dialog.
 * judgeForDownload and startDownload hand the file to HttpEngine, whose listener turns download
 * events into view-manager and ICustomUIListener calls. After the file's MD5 is checked,
 * installApk tries four install routes in turn, and the asynchronous observer and receivers resume
 * that chain when a started route later fails. The view manager must be set first, and
 * analysisInfoFromNet must run before any download call, because nearly every path reads those
 * fields.
 */
package com.ralsadex.commonupdate.presenter;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralsadex.commonupdate.CommonUpdateConstruct;
import com.ralsadex.commonupdate.http.HttpEngine;
import com.ralsadex.commonupdate.http.listener.IDownloadInfoListener;
import com.ralsadex.commonupdate.update.CommonUpdateService;
import com.ralsadex.commonupdate.update.UpdateBean;
import com.ralsadex.commonupdate.update.listener.ICustomUIListener;
import com.ralsadex.commonupdate.update.listener.IQuiteListener;
import com.ralsadex.commonupdate.utils.CommonParameters;
import com.ralsadex.commonupdate.utils.GetApkPathUtil;
import com.ralsadex.commonupdate.utils.LogHelper;
import com.ralsadex.commonupdate.utils.SecurityUtils;
import com.ralsadex.commonupdate.view.listener.IAnalysisInfoListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 升级业务操作类.
 */
public class CommonUpdatePresenter implements CommonUpdateConstruct.IPresenter {
    private static final String TAG = LogHelper.makeLogTag(CommonUpdatePresenter.class);
    /**
     * Keys used to read the storage threshold from system settings; getSettingsMemThreshold
     * overwrites them with the platform constants when reflection finds them, and because they are
     * static the change holds for later calls.
     */
    private static String SYS_STORAGE_THRESHOLD_MAX_BYTES_NAME = "sys_storage_threshold_max_bytes";
    private static String SYS_STORAGE_THRESHOLD_PERCENTAGE_NAME = "sys_storage_threshold_percentage";

    /**
     * getUserId divides a uid by this, e.g. uid 1010123 gives user 10.
     */
    public static final int PER_USER_RANGE = 100000;
    public static final int INSTALL_ALL_USERS = 0x00000040;

    /**
     * Name of the hidden PackageManager method that installUseSystem looks up by reflection.
     */
    private static final String INSTALL_PACKAGE = "installPackage";
    /**
     * Extra keys and the value that InstallResultReceiver reads from the installer service's
     * result broadcast; an error extra equal to SUCESSFUL means the install worked.
     */
    private static final String PACKAGE_NAME = "packagename";
    private static final String SUCESSFUL = "sucessful";
    private static final String ERROR = "error";
    /** 1 means success; other values mean failure. */
    private static final int INSTALL_SUCCEEDED = 1;
    /** Install flag: if set, this new package will replace any existing package that uses the same name. */
    private static final int INSTALL_REPLACE_EXISTING = 2;
    /**
     * Space checks made before a download ask for twice the package size, e.g. a 30 MB package
     * needs more than 60 MB free.
     */
    private static final int DOWNLOAD_MULTIPLE_SPACE = 2;
    private static final String SYSTEM_BROADCAST_PERMISSION = "com.ralsadex.commonupdate.permission.SYSTEM_BROADCAST";
    /** 系统升级服务所在包名 */
    private static final String PACKAGE_INSTALLER_PACKAGE = "com.ralsadex.packageinstaller.service.renew";
    /** 系统升级服务所在服务名 */
    private static final String PACKAGE_INSTALLER_SERVICE = PACKAGE_INSTALLER_PACKAGE + ".PackageInstallerService";
    /** 系统升级结果广播的 action */
    private static final String PACKAGE_INSTALL_RENEW = "com.android.packageinstaller.PackageInstall.renew";
    /**
     * Turns the server's size in MB into bytes for isDataspaceEnough, e.g. 30 becomes 31457280.
     */
    private static final int M_BYTE = 1048576;

    /**
     * Used for settings, preferences, the package manager and receiver registration across every
     * path.
     */
    private Context mContext;
    /**
     * Null until analysisInfoFromNet stores it; download, MD5 check, install service intent and
     * saveIgnoreVersion all read it afterwards.
     */
    private UpdateBean.ResultBean.UpgradeFileBean mUpgradeFileBean;
    /**
     * Dereferenced without null checks on most paths, so setCommonUpdateViewManager must be called
     * before analysis or download.
     */
    private CommonUpdateConstruct.IViewManager mCommonUpdateViewManager;
    /**
     * When false the built-in dialogs and toasts are skipped, while ICustomUIListener is still
     * notified.
     */
    private boolean mUseDefaultUI = true;
    private boolean mIsAndroidPhone = false;
    private ICustomUIListener mICustomUIListener;
    private IQuiteListener mIQuiteListener;
    /**
     * Kept so the receiver can unregister itself once the installer service reports a result; each
     * service attempt replaces it.
     */
    private InstallResultReceiver mInstallResultReceiver;

    /**
     * 构造函数
     * @param context context
     */
    public CommonUpdatePresenter(Context context) {
        mContext = context;
    }

    /**
     * Best-effort removal: a missing file is a no-op and failures are only logged, so the many
     * failure paths that call it never throw from here.
     */
    private void deleteAPK(String path) {
        LogHelper.d(TAG, "deleteAPK. path=" + path);
        try {
            File file = new File(path);
            if (file.exists()) {
                boolean delete = file.delete();
                if (!delete) {
                    LogHelper.d(TAG, "deleteAPK Fail");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears any file left at the download path so HttpEngine writes a fresh copy; if deletion
     * fails it is only logged and the download still starts.
     */
    private void downloadApk(String urlPath, int updateMode) {
        String apkPath = GetApkPathUtil.getAPKPath(mContext);
        try {
            File file = new File(apkPath);
            if (file.exists()) {
                boolean delete = file.delete();
                if (!delete) {
                    LogHelper.i(TAG, "deleteApkError");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        startUpdateThread(urlPath, apkPath, updateMode);
    }

    /**
     * Reached only when the default UI is in use: silent mode just closes the dialog, every other
     * mode moves it to the install prompt.
     */
    private void downloadFinish(int updateMode) {
        // 3: silent update
        if (updateMode == CommonParameters.UPDATE_TYPE_SILENCE) {
            mCommonUpdateViewManager.sendHandlerDismissDialog();
        } else {
            // 提示安装
            mCommonUpdateViewManager.sendHandlerDownloadToInstall();
        }
    }

    /**
     * <pre>
     * 获取/data分区可用空间，单位(Byte)
     * </pre>
     */
    private static long getAvailableDataSize() {
        // Bytes the app can still use on the data partition; isDataspaceEnough subtracts the
        // package size from this.
        return Environment.getDataDirectory().getUsableSpace();
    }

    /**
     * Total size of the data partition, the base for the percentage part of the threshold.
     */
    private static long getDataFileSize() {
        return Environment.getDataDirectory().getTotalSpace();
    }

    /**
     * 根据 file 获取 fileprovider 的 uri
     * @param context 上下文
     * @param providerAuthorities FileProvider 的 authorities
     * @param file file
     * @return 可用 uri
     */
    private Uri getFileProviderUri(Context context, String providerAuthorities, File file) throws ClassNotFoundException  {
        // Looks up FileProvider through reflection so it works with either the androidx or the
        // support library; if neither class exists the ClassNotFoundException reaches
        // startNormalInstall's catch, and any failure of the reflective call yields null.
        Class<?> fileProviderClass;
        Method method;
        Uri uri = null;

        //获取androidx包下的FileProvider
        try {
            fileProviderClass = Class.forName("androidx.core.content.FileProvider");
            LogHelper.d(TAG, "getFileProviderUri androidx");
        } catch (ClassNotFoundException classNotFoundException) {
            //androidx包下的FileProvider不存在，就调用android.support.v4.content.FileProvider
            fileProviderClass = Class.forName("android.support.v4.content.FileProvider");
            LogHelper.d(TAG, "getFileProviderUri support v4");
        }

        try {
            //获得FileProvider中的getUriForFile方法
            method = fileProviderClass.getMethod("getUriForFile", Context.class, String.class, File.class);
            //调用方法获取Uri
            uri = (Uri) method.invoke(Class.class, context, providerAuthorities, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Reads the version name that saveIgnoreVersion stored; the default "none" means no version is
     * skipped until the user chooses to ignore one.
     */
    private String getIgnoreVersion() {
        SharedPreferences sp = mContext.getSharedPreferences("SP", Context.MODE_PRIVATE);
        return sp.getString("IGNORE_VERSION", "none");
    }

    /**
     * 设置一个升级操作期间数据分区空间的阈值
     * @param filelength 阈值上限
     * @param percentage 百分比
     * @return result
     */
    private static long getMemThreshold(long filelength, double percentage) {
        // Returns the smaller of the percentage share of the data partition and the max-bytes cap,
        // e.g. a 64 GB partition (68719476736 bytes) at 0.1 gives 6871947673, so a cap of
        // 524288000 wins.
        long memThresholdValue = (long)(getDataFileSize() * percentage);
        long memThreshold = memThresholdValue;
        LogHelper.i("MemThreshold", "set memThresholdValue=" + filelength + ",set dataValue =" + memThreshold);
        return memThreshold < filelength?memThreshold:filelength;
    }

    /**
     * Fallback lookup when installPackage cannot be found by exact types: scans the runtime
     * class's own declared methods and returns the parameter types of the first one with that name
     * whose simple type names match; null when none matches.
     */
    private Class<?>[] getParamTypes(Class<?> cls, String mName, String[] paramTypes) {
        Class<?>[] cs = null;
        Method[] mtd = cls.getDeclaredMethods();
        for (Method method : mtd) {
            if (method.getName().equals(mName)) {
                // 取得此Method的参数type
                cs = method.getParameterTypes();
                if (matchingParam(cs, paramTypes)) {
                    return cs;
                }
            }
        }
        return null;
    }

    /**
     * Returns {Long maxBytes, Double fraction} for the space threshold. A null context gives the
     * defaults straight away. The first block only resolves setting key names through reflection,
     * choosing Settings.Global from API 17 and Settings.Secure below; if that fails the current
     * key names stay. The second block reads the values with defaults, and any exception there
     * falls back to the defaults as a pair.
     */
    private static Object[] getSettingsMemThreshold(Context mContext) {
        double percentage = 0.1D;
        long thresholdValue = 524288000L;
        if (mContext == null) {
            return new Object[]{thresholdValue, percentage};
        }

        Object[] args;
        Object tryGetObj;
        try {
            // Passed to Field.get; for static constants the receiver is ignored.
            Settings mSettings = new android.provider.Settings();
            Class<?> mSettingsClass;
            if (Build.VERSION.SDK_INT >= 17) {
                mSettingsClass = Class.forName("android.provider.Settings$Global");
            } else {
                mSettingsClass = Class.forName("android.provider.Settings$Secure");
            }
            Field namefield1 = mSettingsClass.getDeclaredField("SYS_STORAGE_THRESHOLD_MAX_BYTES");
            Field namefield2 = mSettingsClass.getDeclaredField("SYS_STORAGE_THRESHOLD_PERCENTAGE");
            namefield1.setAccessible(true);
            namefield2.setAccessible(true);
            namefield1.setAccessible(false);
            namefield2.setAccessible(false);
            tryGetObj = namefield1.get(mSettings);
            Object tryGetObj2 = namefield2.get(mSettings);
            SYS_STORAGE_THRESHOLD_MAX_BYTES_NAME = (String) tryGetObj;
            SYS_STORAGE_THRESHOLD_PERCENTAGE_NAME = (String) tryGetObj2;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        args = new Object[2];
        try {
            long maxBytes;
            int percent;
            // Android 4.2+平台
            if (Build.VERSION.SDK_INT >= 17) {
                // The defaults here match the fallback pair, so a device without these settings
                // yields the same threshold as a failure.
                maxBytes = Settings.Global.getLong(mContext.getContentResolver(), SYS_STORAGE_THRESHOLD_MAX_BYTES_NAME, 524288000L);
                percent = Settings.Global.getInt(mContext.getContentResolver(), SYS_STORAGE_THRESHOLD_PERCENTAGE_NAME, 10);
            } else {
                maxBytes = Settings.Secure.getLong(mContext.getContentResolver(), SYS_STORAGE_THRESHOLD_MAX_BYTES_NAME, 524288000L);
                percent = Settings.Secure.getInt(mContext.getContentResolver(), SYS_STORAGE_THRESHOLD_PERCENTAGE_NAME, 10);
            }
            args[0] = maxBytes;
            // The setting stores a whole percent, e.g. 10 becomes 0.1.
            args[1] = percent/100.0D;
        } catch (Exception e) {
            e.printStackTrace();
            args[0] = thresholdValue;
            args[1] = percentage;
        }
        LogHelper.i("MemThreshold", "settings thresholdValue = " + args[0] + ",percent = " + args[1]);
        return args;
    }

    /**
     * 获取下载地址末尾的文件名
     * @param url string
     * @return string
     */
    private String getUrlEndName(String url) {
        // Last segment after "/", e.g. ".../pkg/app.apk" gives "app.apk"; split drops trailing
        // empty strings, so "a/b/" gives "b", and a null url is caught and gives an empty string.
        // Used only for logging.
        String fileType;
        try {
            String[] s = url.split("/");
            fileType = s[s.length - 1];
        } catch (Exception e) {
            fileType = "";
            LogHelper.e(TAG, "getUrlEndName error" + e.toString());
        }
        return fileType;
    }

    public static int getUserId(int uid) {
        // Integer division, so uid 10057 gives 0 and uid 1010123 gives 10.
        return uid / PER_USER_RANGE;
    }

    /**
     * @param updateMode updateMode
     * @param apkPath apkPath
     * @return boolean
     */
    private boolean installApk(int updateMode, String apkPath) {
        // Returns true when an install route was started and false when the chmod fails, the MD5
        // does not match or every route fails at once; downloadComplete hands the result back to
        // HttpEngine. Routes that start and fail later are carried on by the observer and
        // receivers, not here.
        LogHelper.d(TAG, "installApk updateMode:" + updateMode);

        boolean needCloseSession = true;
        if (null != mICustomUIListener) {
            mICustomUIListener.startInstall();
        }

        try {
            // Makes the file world-readable so an installer in another process can open it; exec
            // starts the command without waiting for it to finish.
            String command = "chmod 644 " + apkPath;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Exception e) {
            e.printStackTrace();
            deleteAPK(apkPath);
            return false;
        }

        File file = new File(apkPath);
        String key = SecurityUtils.getFileMD5(file);
        LogHelper.d(TAG, "MD5Key->" + key);
        // md5验证不通过
        if (!key.equals(mUpgradeFileBean.getMd5())) {
            LogHelper.d(TAG, "&&&&&&The apk has been modified&&&&&&&&&");
            deleteAPK(apkPath);
            needCloseSession = false;
        } else {
            // Order of routes: hidden installPackage by reflection, PackageInstaller session, the
            // external installer service, then the ACTION_VIEW installer; each returns false only
            // when it could not start, which moves to the next.
            if (!installUseSystem(file, apkPath, updateMode)) {
                if (!installFromP(mContext, apkPath, updateMode)) {
                    if (!tryInstallUseTCLService(file, updateMode)) {
                        if (!startNormalInstall(mContext, apkPath, updateMode)) {
                            needCloseSession = false;
                        }
                    }
                }
            }
        }
        return needCloseSession;
    }

    /**
     * Final failure handling once every route has failed: releases the service, resets the
     * download state, reports START_INSTALL_SERVICE_FAILED, shows the default message, schedules
     * an app exit for forced updates and closes the dialog.
     */
    private void installFail(int updateMode, String apkPath) {
        LogHelper.e(TAG, "installFail ");
        CommonUpdateService.getInstance(mContext).setRelease();
        HttpEngine.getInstance().setDownloadingStatus(HttpEngine.INIT);
        if (null != mICustomUIListener) {
            mICustomUIListener.someThingFailed(CommonParameters.START_INSTALL_SERVICE_FAILED, updateMode, apkPath);
        }
        if (mUseDefaultUI) {
            mCommonUpdateViewManager.startInstallServicesFailed(updateMode);
        }
        // 1: forced update
        if (updateMode == CommonParameters.UPDATE_TYPE_FORCE) {
            mCommonUpdateViewManager.quiteAPPDelayed();
        }
        mCommonUpdateViewManager.sendHandlerDismissDialog();
    }

    @SuppressLint("NewApi")
    private boolean installFromP(Context context, String filePath, int updateMode) {
        LogHelper.d(TAG, "installFromP start");
        int sdkInt = Build.VERSION.SDK_INT;
        LogHelper.d(TAG, "installFromP sdkVersion: " + sdkInt + "should bigger or equal to 24");
        if (sdkInt < Build.VERSION_CODES.N)
            return false;

        LogHelper.d(TAG, "installFromP continue");

        PackageInstaller packageInstaller = mContext.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        PackageInstaller.Session session = null;

        FileInputStream in = null;
        OutputStream out = null;
        PendingIntent pendingIntent = null;
        boolean isSessionEx = false;
        boolean isFailed = true;
        try {
            int sessionID = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionID);
            File f = new File(filePath);
            long fileLength = 0L;
            if (f.isFile()) {
                fileLength = f.length();
            }
            in = new FileInputStream(filePath);
            // The expected length is the file size, or 0 when the path is not a regular file.
            out = session.openWrite("my_app_session", 0, fileLength);
            int c;
            byte[] buffer = new byte[4096];
            while ((c = in.read(buffer)) != -1) {
                out.write(buffer, 0, c);
            }
            // Flushes the written bytes to the session before commit reads them.
            session.fsync(out);
            isFailed = false;

            String action = context.getPackageName() + ".p.install" ;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            // Registered before commit so the result broadcast cannot be missed; InstallReceiver
            // unregisters itself after one broadcast.
            context.registerReceiver(new InstallReceiver(filePath, updateMode), intentFilter);
            Intent intent = new Intent(action);
            // The session ID as request code gives each session its own PendingIntent.
            pendingIntent = PendingIntent.getBroadcast(mContext, sessionID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            LogHelper.d(TAG, "installFromP session finish");
        } catch (IOException e) {
            LogHelper.e(TAG, "installFromP error: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (isFailed)
            return false;

        LogHelper.d(TAG, "installFromP session commit");
        if (null != session) {
            session.commit(pendingIntent.getIntentSender());
            session.close();
            isSessionEx = true;
        } else {
            LogHelper.e(TAG, "installFromP session is null,fail");
        }

        return isSessionEx;
    }

    @SuppressLint("PrivateApi")
    private boolean installUseSystem(File file, String apkPath, int updateMode) {
        LogHelper.d(TAG, "installUseSystem");

        boolean success = true;
        try {
            PackageManager pm = mContext.getPackageManager();
            Class<?> pmClass = pm.getClass();
            Method installPackage = null;
            try {
                installPackage = pmClass.getMethod(INSTALL_PACKAGE, Uri.class, Class.forName("android.app.IPackageInstallObserver"), int.class, String.class);
            } catch (Exception e) {
                installPackage = pmClass.getMethod(INSTALL_PACKAGE, getParamTypes(pmClass, INSTALL_PACKAGE, new String[]{ "Uri", "IPackageInstallObserver", "int", "String" }));
            }
            installPackage.invoke(pm, Uri.fromFile(file), new PackageInstallObserver(file, apkPath, updateMode), INSTALL_REPLACE_EXISTING, mContext.getPackageName());
        } catch (Exception e) {
            success = false;
            LogHelper.e(TAG, "installUseSystem error " + e.getMessage());
        }
        return success;
    }

    /**
     * 返回数据文件夹的可用空间是否大于指定大小
     * @param context 上下文
     * @param fileLength 文件长度
     * @return 状态 requirement:curAvailableSize>thresholdValue,true,or false
     */
    public static boolean isDataspaceEnough(Context context, long fileLength) {
        // A negative length, e.g. from an overflowing size product, is rejected. Otherwise the
        // space left after writing fileLength must be above the threshold: 2147483648 bytes free
        // minus 62914560 leaves 2084569088, which is above 524288000, so the result is true.
        if (fileLength < 0L) {
            LogHelper.e("MemThreshold", "fileLength=" + fileLength + "<0 ,check if overflow exists or not,return false");
            return false;
        } else {
            boolean dataspaceFlag = true;
            long currentAvailableSize = getAvailableDataSize();
            long curAvailableSize = currentAvailableSize - fileLength;
            Object[] o = getSettingsMemThreshold(context);
            long thresholdValue = ((Long)o[0]).longValue();
            double percentage = ((Double)o[1]).doubleValue();
            long memThreshold = getMemThreshold(thresholdValue, percentage);

            LogHelper.i("MemThreshold", "=>MemThresholdBak:" + memThreshold);
            LogHelper.i("MemThreshold", "Available data size:" + currentAvailableSize + ",filelength:" + fileLength);
            LogHelper.i("MemThreshold", " => curAvailableSize:" + curAvailableSize);
            if (curAvailableSize > memThreshold) {
                LogHelper.i("MemThreshold", "curAvailableSize > memThreshold, data space is Enough!!!");
            } else {
                dataspaceFlag = false;
                LogHelper.e("MemThreshold", "curAvailableSize <= memThreshold, data space is not big Enough!!!");
            }
            return dataspaceFlag;
        }
    }

    /**
     * getServiceInfo throws when the component is not declared; that is caught and sinfo stays
     * null, so the result shows only whether the service is declared, not whether it runs.
     */
    public static boolean isServiceExisted(Context context, String packageName, String className) {
        ServiceInfo sinfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            ComponentName cn = new ComponentName(packageName, className);
            sinfo = packageManager.getServiceInfo(cn,0);
        } catch (Exception e) {
            LogHelper.e(e.toString());
        }
        boolean existed = sinfo != null;
        LogHelper.d(TAG, "isServiceExisted: " + existed);
        return existed;
    }

    /**
     * Compares simple type names position by position for the length of classtypes, so a method
     * with extra trailing parameters also matches.
     */
    private boolean matchingParam(Class<?>[] cs, String[] classtypes) {
        for (int i = 0; i < classtypes.length; i++) {
            if (!classtypes[i].equals(cs[i].getSimpleName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Last install route. It first releases the service, resets the download state and closes the
     * dialog, so that state is cleared even when it returns false. Silent mode refuses because
     * this route needs the user. True means the installer activity was started, not that the
     * package was installed.
     */
    private boolean startNormalInstall(Context context, String apkPath, int updateMode) {
        LogHelper.e(TAG, "startNormalInstall ");
        CommonUpdateService.getInstance(mContext).setRelease();
        HttpEngine.getInstance().setDownloadingStatus(HttpEngine.INIT);
        mCommonUpdateViewManager.sendHandlerDismissDialog();

        // 3: silent update
        if (updateMode == CommonParameters.UPDATE_TYPE_SILENCE) {
            LogHelper.e(TAG, "is silence update,do not use this type");
            return false;
        }

        boolean flag = true;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(apkPath);
            if (mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = getFileProviderUri(mContext, mContext.getPackageName() + ".fileProvider", file);
                if (apkUri == null) {
                    flag = false;
                    LogHelper.e(TAG, "getFileProviderUri error apkUri is null");
                    return flag;
                }
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.parse("file://" + apkPath),
                        "application/vnd.android.package-archive");
            }
            // Needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogHelper.e(TAG, "startNormalInstall error");
            flag = false;
        } catch (Error error) {
            LogHelper.e(TAG, "startNormalInstall error");
            flag = false;
        }
        return flag;
    }

    private void startUpdateThread(String urlPath, final String apkPath, final int updateMode) {
        LogHelper.d(TAG, "start_update_thread-> for safe");
        // The listener below maps each download outcome onto release of the service,
        // custom-listener calls, default UI updates and file cleanup.
        HttpEngine.getInstance().downloadFile(urlPath, updateMode, apkPath, new IDownloadInfoListener() {
            @Override
            public void cancelDownloaded(int updateMode, String path) {
                CommonUpdateService.getInstance(mContext).setRelease();
                if (null != mICustomUIListener) {
                    mICustomUIListener.cancelDownloaded(updateMode, path);
                }
                deleteAPK(path);

                if (updateMode == CommonParameters.UPDATE_TYPE_FORCE) {
                    quiteAPP();
                }
                mCommonUpdateViewManager.sendHandlerDismissDialog();
            }

            @Override
            public boolean downloadComplete(int updateMode, String path) {
                if (null != mICustomUIListener) {
                    mICustomUIListener.downloadComplete(updateMode, path);
                }

                // The size string is truncated to whole MB, e.g. "12.7" gives 12, which is
                // 12582912 bytes; a size that does not parse throws here.
                final long UPGRADE_FILE_SIZE_M = (long) Double.parseDouble(mUpgradeFileBean.getSize());
                if (!isDataspaceEnough(mContext, UPGRADE_FILE_SIZE_M * M_BYTE)) {
                    CommonUpdateService.getInstance(mContext).setRelease();
                    mCommonUpdateViewManager.sendHandlerDismissDialog();
                    HttpEngine.getInstance().setDownloadingStatus(HttpEngine.INIT);
                    deleteAPK(path);
                    //notify user No more space if it supports default dialog UI.
                    if (mUseDefaultUI) {
                        if (updateMode != CommonParameters.UPDATE_TYPE_SILENCE) {
                            //静默升级不显示该toast
                            mCommonUpdateViewManager.showInstallNoMemoryToast();
                        }
                    }
                    if (updateMode == CommonParameters.UPDATE_TYPE_FORCE) {
                        mCommonUpdateViewManager.quiteAPPDelayed();
                    }
                    return true;
                }

                if (mUseDefaultUI) {
                    downloadFinish(updateMode);
                }

                LogHelper.d(TAG, "installApkPath-> not show for safe");
                boolean needCloseSession = installApk(updateMode, path);
                return needCloseSession;
            }

            @Override
            public void downloadError(int updateMode, String path, String message) {
                CommonUpdateService.getInstance(mContext).setRelease();
                if (null != mICustomUIListener) {
                    mICustomUIListener.someThingFailed(CommonParameters.DOWNLOAD_FAILED, updateMode, message);
                }

                if (mUseDefaultUI) {
                    downloadFailed(updateMode, message);
                }
            }

            @Override
            public void downloadProgress(int updateMode, int progress) {
                if (null != mICustomUIListener) {
                    mICustomUIListener.downloadProgress(updateMode, progress);
                }

                if (3 != updateMode) {
                    if (mUseDefaultUI) {
                        mCommonUpdateViewManager.setHandlerProgress(progress);
                    }
                }
            }

            @Override
            public void downloadTimeout(int updateMode, String path) {
                CommonUpdateService.getInstance(mContext).setRelease();
                if (null != mICustomUIListener) {
                    mICustomUIListener.someThingFailed(CommonParameters.DOWNLOAD_TIMEOUT, updateMode, path);
                }
                if (3 != updateMode) {
                    if (mUseDefaultUI) {
                        mCommonUpdateViewManager.sendHandlerDownloadTimeout();
                    }
                }
                deleteAPK(path);
            }

            @Override
            public void startInstallServiceFailed(int updateMode, String path) {
                deleteAPK(path);
                CommonUpdateService.getInstance(mContext).setRelease();
                if (null != mICustomUIListener) {
                    mICustomUIListener.someThingFailed(CommonParameters.START_INSTALL_SERVICE_FAILED, updateMode, path);
                }

                if (mUseDefaultUI) {
                    mCommonUpdateViewManager.startInstallServicesFailed(updateMode);
                }
                if (updateMode == CommonParameters.UPDATE_TYPE_FORCE) {
                    mCommonUpdateViewManager.quiteAPPDelayed();
                }
            }
        });
    }

    /**
     * Route through the external installer service. It returns false when that service is not
     * declared. Otherwise the result receiver is registered before the service starts, so the
     * reply broadcast is caught. The intent carries the file URI string and the target package
     * name. True means only that startService was called; the outcome arrives in
     * InstallResultReceiver.
     */
    private boolean tryInstallUseTCLService(File file, int updateMode) {
        if (!isServiceExisted(mContext, CommonUpdatePresenter.PACKAGE_INSTALLER_PACKAGE, CommonUpdatePresenter.PACKAGE_INSTALLER_SERVICE)) {
            LogHelper.e(TAG, " tryInstallUseTCLService err the service not existed ");
            return false;
        } else {
            try {
                mInstallResultReceiver = new InstallResultReceiver(updateMode, file.getPath());
                IntentFilter intentFilter = new IntentFilter(PACKAGE_INSTALL_RENEW);
                mContext.registerReceiver(mInstallResultReceiver, intentFilter);
                Intent installIntent = new Intent(PACKAGE_INSTALLER_SERVICE);
                installIntent.putExtra("uri", Uri.fromFile(file).toString());
                installIntent.putExtra("currentPackageName", mUpgradeFileBean.getPackageName());
                // Setting the package makes the service intent explicit, which startService needs
                // from API 21.
                installIntent.setPackage(PACKAGE_INSTALLER_PACKAGE);
                mContext.startService(installIntent);
                LogHelper.d(TAG, "startInstallerService");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.e(TAG, " tryInstallUseTCLService err : " + e.getMessage());
                return false;
            }
        }
    }

    @Override
    public void analysisInfoFromNet(UpdateBean updateBean, IAnalysisInfoListener iAnalysisInfoListener) {
        //Judge Json data and SomeThing.
        if (null == updateBean
            || null == updateBean.getResult()
            || null == updateBean.getResult().getUpgradeFile()) {
            LogHelper.e(TAG, "mUpdateBean.getResult().getUpgradeFile() SomeThing is null");
            if (null != mICustomUIListener) {
                mICustomUIListener.someThingFailed(CommonParameters.GET_UPDATE_INFO_NOT_COMPLETE, CommonParameters.UPDATE_UNKONW, null);
            }
            CommonUpdateService.getInstance(mContext).setRelease();
            return;
        }
        if (null != mICustomUIListener) {
            LogHelper.e(TAG, "updateBean is not null,ICustomUIListener.getRequestInfo");
            mICustomUIListener.getRequestInfo(updateBean);
        }
        UpdateBean.ResultBean result = updateBean.getResult();
        // Stored before the mode check, so later calls see the bean even when this call exits
        // early.
        mUpgradeFileBean = result.getUpgradeFile();
        //升级模式
        int updateType = result.getUpdateType();
        // update fail.mode is unkown.
        if (updateType == CommonParameters.UPDATE_UNKONW) {
            LogHelper.e(TAG, "can not know UpdateMode");
            if (null != mICustomUIListener) {
                mICustomUIListener.someThingFailed(CommonParameters.GET_UPDATE_INFO_NOT_COMPLETE, CommonParameters.UPDATE_UNKONW, null);
            }
            CommonUpdateService.getInstance(mContext).setRelease();
            return;
        }
        //文件包名
        String fileName = mUpgradeFileBean.getPackageName();
        LogHelper.d(TAG, "file =" + getUrlEndName(mUpgradeFileBean.getUrl()));
        String description = result.getDescription();
        if (TextUtils.isEmpty(description)) {
            LogHelper.d(TAG, "description is null,do not show description");
        }
        String md5 = mUpgradeFileBean.getcertificateMd5();
        // Compares the server's certificate md5 with the package named in the response; a mismatch
        // stops the update before any space check or dialog.
        boolean certifySign = SecurityUtils.certifySignMd5Passed(mContext, md5, fileName);
        LogHelper.d(TAG, "certifySign:" + certifySign);
        if (!certifySign) {
            if (null != mICustomUIListener) {
                mICustomUIListener.someThingFailed(CommonParameters.CERTIFY_SIGN_MD5_FAILED,
                        updateType, CommonUpdateService.getInstance(mContext).getApkPath());
            }
            if (mUseDefaultUI) {
                iAnalysisInfoListener.certifyMd5Fail(updateType);
            }
            CommonUpdateService.getInstance(mContext).setRelease();
            return;
        }
        long fileSize = 0;

        try {
            // A size that does not parse leaves fileSize at 0, so the space checks run with no
            // package size.
            fileSize = (long) Double.parseDouble(mUpgradeFileBean.getSize());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String codeString = mUpgradeFileBean.getVersionName();

        LogHelper.d(TAG, "file size=" + fileSize + "M, codeString=" + codeString);
        boolean displaySDCardEnough = true;
        if (GetApkPathUtil.isUseSDPath(mContext)) {
            long freeSize = getSDFreeSize();
            // Both sides are in MB, e.g. 100 MB free and a 50 MB package gives 100 <= 100, so the
            // SD card counts as too small.
            if (freeSize <= DOWNLOAD_MULTIPLE_SPACE * fileSize) {
                displaySDCardEnough = false;
            }
        }
        // MemThreshold :sdcard + system partition enough to store the apk.
        if (displaySDCardEnough && isDataspaceEnough(mContext, fileSize * M_BYTE * DOWNLOAD_MULTIPLE_SPACE)) {
            switch (updateType) {
                case CommonParameters.UPDATE_TYPE_FORCE:
                    LogHelper.d(TAG, "force update.");
                    if (null != mICustomUIListener) {
                        mICustomUIListener.showUpdateDialog(true, description);
                    }
                    if (mUseDefaultUI) {
                        iAnalysisInfoListener.showUpdateDialog(true, description);
                    }
                    break;
                case CommonParameters.UPDATE_TYPE_CHOICE:
                    LogHelper.d(TAG, "choice update.");
                    // check if user choose ignore this version updating before this time.
                    if (codeString.equalsIgnoreCase(getIgnoreVersion())) {
                        LogHelper.d(TAG, "ignore this version");
                        CommonUpdateService.getInstance(mContext).setRelease();
                    } else {
                        if (null != mICustomUIListener) {
                            mICustomUIListener.showUpdateDialog(false, description);
                        }
                        if (mUseDefaultUI) {
                            iAnalysisInfoListener.showUpdateDialog(false, description);
                        }
                    }
                    break;
                case CommonParameters.UPDATE_TYPE_SILENCE:
                    LogHelper.d(TAG, "START_UPDATE_SILENCE");
                    if (null != mICustomUIListener) {
                        mICustomUIListener.startSilenceUpdate();
                    }
                    // Silent updates always go to iAnalysisInfoListener, even when the default UI
                    // is off.
                    iAnalysisInfoListener.startSilenceUpdate();
                    break;
                default:
                    break;
            }
        } else {
            // once failed,should set Release
            if (updateType == CommonParameters.UPDATE_TYPE_SILENCE) {
                // Only silent mode releases here; other modes still report no memory to the
                // listener and default UI below.
                CommonUpdateService.getInstance(mContext).setRelease();
            }
            // not enough memory to store the apk for updating.
            LogHelper.d(TAG, "Memory not enough");
            if (null != mICustomUIListener) {
                mICustomUIListener.someThingFailed(CommonParameters.NO_ENOUGH_MEMORY,
                        updateType, CommonUpdateService.getInstance(mContext).getApkPath());
            }
            if (mUseDefaultUI) {
                iAnalysisInfoListener.noEnoughMemory(updateType);
            }
        }
    }

    @Override
    public void downloadFailed(int updateMode, String apkPath) {
        boolean flag = false;
        if (updateMode == CommonParameters.UPDATE_TYPE_SILENCE) {
            LogHelper.d(TAG, "Notice------>" + mUpgradeFileBean.getPackageName() + "-->downLoad failed.");
        } else {
            flag = updateMode == CommonParameters.UPDATE_TYPE_FORCE;
            mCommonUpdateViewManager.sendHandlerDownloadFailed(flag);
        }
        deleteAPK(apkPath);
    }

    /**
     * @return long SD卡剩余空间大小，单位MB
     */
    public long getSDFreeSize() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // Measures external storage; the result is truncated to whole MB, e.g. 300000 free blocks
        // of 4096 bytes is 1228800000 bytes, which gives 1171.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        // 返回SD卡空闲大小
        return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
    }

    @Override
    public void gotoShowDownloading() {
        mCommonUpdateViewManager.gotoShowDownloading();
    }

    @Override
    public void gotoShowInstalling() {
        mCommonUpdateViewManager.gotoShowInstalling();
    }

    @Override
    public void judgeForDownload(boolean isForce) {
        long UPGRADE_FILE_SIZE_M = (long) Double.parseDouble(mUpgradeFileBean.getSize());
        boolean displaySDCardEnough = true;
        if (GetApkPathUtil.isUseSDPath(mContext)) {
            long freeSize = getSDFreeSize();
            if (freeSize <= DOWNLOAD_MULTIPLE_SPACE * UPGRADE_FILE_SIZE_M) {
                displaySDCardEnough = false;
            }
        }
        if (displaySDCardEnough && isDataspaceEnough(mContext, UPGRADE_FILE_SIZE_M * M_BYTE * DOWNLOAD_MULTIPLE_SPACE)) {
            mCommonUpdateViewManager.removeViewsForDownload();
            mCommonUpdateViewManager.addProgressBar();
            startDownload(isForce ? CommonParameters.UPDATE_TYPE_FORCE : CommonParameters.UPDATE_TYPE_CHOICE);
        } else {
            if (null != mICustomUIListener) {
                mICustomUIListener.someThingFailed(CommonParameters.NO_ENOUGH_MEMORY,
                        isForce ? CommonParameters.UPDATE_TYPE_FORCE : CommonParameters.UPDATE_TYPE_CHOICE,
                        CommonUpdateService.getInstance(mContext).getApkPath());
            }
            if (mUseDefaultUI) {
                mCommonUpdateViewManager.showNoMemory(isForce);
            }
            CommonUpdateService.getInstance(mContext).setRelease();
        }
    }

    @Override
    public void quiteAPP() {
        if (null != mIQuiteListener) {
            mIQuiteListener.quitApp();
        } else {
            LogHelper.e(TAG, "must setQuiteListener,else forced exit is invalid");
        }
    }

    @Override
    public void saveIgnoreVersion() {
        if (null == mUpgradeFileBean) {
            LogHelper.i(TAG, "can not saveIgnoreVersion,mUpgradeFileBean is null");
            return;
        }
        String codeString = mUpgradeFileBean.getVersionName();
        SharedPreferences sp = mContext.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("IGNORE_VERSION", codeString);
        editor.apply();
    }

    @Override
    public void setCommonUpdateViewManager(CommonUpdateConstruct.IViewManager iCommonUpdateViewManager) {
        this.mCommonUpdateViewManager = iCommonUpdateViewManager;
    }

    @Override
    public void setCustomerListener(ICustomUIListener iCustomUIListener) {
        this.mICustomUIListener = iCustomUIListener;
    }

    @Override
    public void setIQuiteListener(IQuiteListener iQuiteListener) {
        this.mIQuiteListener = iQuiteListener;
    }

    @Override
    public void setIsAndroidPhone(boolean isAndroidPhone) {
        this.mIsAndroidPhone = isAndroidPhone;
    }

    @Override
    public void setUseDefaultUI(boolean useDefaultUI) {
        this.mUseDefaultUI = useDefaultUI;
    }

    @Override
    public void startDownload(int updateMode) {
        if (null != mUpgradeFileBean) {
            LogHelper.d(TAG, "******There is a new version*******");
            String codeString = mUpgradeFileBean.getVersionName();
            downloadApk(mUpgradeFileBean.getUrl(), updateMode);
        } else {
            LogHelper.e(TAG, "mUpgradeFileBean is null");
            if (null != mICustomUIListener) {
                mICustomUIListener.someThingFailed(CommonParameters.GET_UPDATE_INFO_NOT_COMPLETE, updateMode, CommonUpdateService.getInstance(mContext).getApkPath());
            }
            if (!(3 == updateMode)) {
                mCommonUpdateViewManager.sendHandlerDownloadFailed(updateMode == CommonParameters.UPDATE_TYPE_FORCE);
            }
            CommonUpdateService.getInstance(mContext).setRelease();
        }

    }

    /**
     * Scans public methods, inherited ones included, and returns the parameter types of the last
     * one with this name, or null when none has it.
     */
    private Class<?>[] getParamTypes(Class<?> cls, String mName){
        Class<?>[] cs = null;
        Method[] mtd = cls.getMethods();
        for (int i = 0; i < mtd.length; i++) {
            if (!mtd[i].getName().equals(mName)) {
                continue;
            }
            cs = mtd[i].getParameterTypes();//取得此Method的参数Type
        }
        return cs;

    }

    /**
     * Handles the installer service's result broadcast for one download. Broadcasts naming another
     * package are ignored and leave it registered. For this package, a result other than SUCESSFUL
     * falls back to the ACTION_VIEW install if the file is still there, or to installFail
     * otherwise. The receiver is then unregistered.
     */
    private class InstallResultReceiver extends BroadcastReceiver {
        private int mUpdateMode;
        private String mPath;

        public InstallResultReceiver(int updateMode, String path) {
            this.mUpdateMode = updateMode;
            this.mPath = path;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.i("intent.getAction() :", intent.getAction());
            if (PACKAGE_INSTALL_RENEW.equals(intent.getAction())) {
                String packagename = intent.getStringExtra(PACKAGE_NAME);
                if (!packagename.equals(context.getPackageName())) {
                    return;
                }
                String error = intent.getStringExtra(ERROR);
                LogHelper.d(TAG, "install state: " + error);
                if (!error.equals(SUCESSFUL)) {
                    File temp = new File(mPath);
                    if (temp.exists()) {
                        startNormalInstall(mContext, mPath, mUpdateMode);
                    } else {
                        LogHelper.e(TAG, "apk do not exists");
                        installFail(mUpdateMode, mPath);
                    }
                }
                if (null != mInstallResultReceiver) {
                    try {
                        mContext.unregisterReceiver(mInstallResultReceiver);
                        LogHelper.d(TAG, "unregisterReceiver success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    class InstallReceiver extends BroadcastReceiver {
        private String mApkPath;
        private int mUpdateMode;

        public InstallReceiver(String path, int updateMode) {
            mApkPath = path;
            mUpdateMode = updateMode;
        }

        /**
         * The context parameter shadows the outer field, so startNormalInstall here gets the
         * broadcast's context. Any status message other than "INSTALL_SUCCEEDED" carries the chain
         * on to the installer service, then ACTION_VIEW, then installFail. The receiver
         * unregisters after the first broadcast.
         */
        @Override
        public void onReceive(Context mContext, Intent intent) {
            LogHelper.d(TAG, "install p receiver :" + intent.getAction() + ",intent.toString:" + intent.toString());
            String status = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
            LogHelper.d(TAG, "install p onReceive: " + status);
            if (!"INSTALL_SUCCEEDED".equals(status)) {
                LogHelper.d(TAG, "install p fail,try next");
                if (!tryInstallUseTCLService(new File(mApkPath), mUpdateMode)) {
                    if (!startNormalInstall(mContext, mApkPath, mUpdateMode)) {
                        installFail(mUpdateMode, mApkPath);
                    }
                }
            }
            mContext.unregisterReceiver(this);
        }
    }

    /**
     * Receives the result of the reflective installPackage call.
     */
    class PackageInstallObserver extends IPackageInstallObserver.Stub {
        private File mFile;
        private String mApkPath;
        private int mUpdateMode;

        PackageInstallObserver(File file, String path, int updateMode) {
            mFile = file;
            mApkPath = path;
            mUpdateMode = updateMode;
        }

        @Override
        public void packageInstalled(String packageName, int returnCode) {
            // Any code other than 1 resumes the chain at the PackageInstaller session and falls
            // through to installFail only when every later route fails to start.
            if (returnCode == INSTALL_SUCCEEDED) {
                LogHelper.i(TAG, "安装成功");
            } else {
                LogHelper.i(TAG, "反射installPackage安装失败，IPackageInstallObserver.packageInstalled返回码为" + returnCode);
                if (!installFromP(mContext, mApkPath, mUpdateMode)) {
                    if (!tryInstallUseTCLService(new File(mApkPath), mUpdateMode)) {
                        if (!startNormalInstall(mContext, mApkPath, mUpdateMode)) {
                            installFail(mUpdateMode, mApkPath);
                        }
                    }
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
