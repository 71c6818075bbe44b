/*
 * Asks an update server for a newer module bundle, downloads it and installs it only after a chain
 * of integrity checks. requestUpdateZip builds a query describing this device and build and sends
 * it through AsyncManager with VersionCheckCallback. downloadUpdateFile saves the bundle as
 * bu.cached inside a folder named after the offered version. parseDownload verifies and unpacks
 * that folder, renames its files, copies it to external storage and prunes other version folders.
 * The static versions read at class load feed the query, the config check and the pruning.
 */
package com.hpplay.sdk.sink.upgrade;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncFileParameter;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.adapter.AdapterConfig;
import com.hpplay.sdk.sink.bean.cloud.ModuleBean;
import com.hpplay.sdk.sink.cloud.ApiUrls;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkBuildInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BPIFileUtil;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.DeviceInfoUtil;
import com.hpplay.sdk.sink.util.MacAddressUtil2;
import com.hpplay.sdk.sink.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Upgrade {

    private static final String TAG = "Upgrade";

    private Context context;
    /**
     * Parsed once from CastStateUtil.apiVersionStr, where an empty string means 0.
     */
    private static final int apiVersion;

    /**
     * Copied from Session.sBUVersion when the class loads, so later changes to that field are not
     * seen here.
     */
    static final int buVersion;
    /**
     * Version folder name that deleteOldVersions keeps, alongside buVersion and the new version.
     */
    private static final int buildVersion;

    static {
        String str = CastStateUtil.apiVersionStr;
        apiVersion = str.equals("") ? 0 : Integer.parseInt(str);
        buildVersion = SinkBuildInfo.getBuildVersion();
        buVersion = Session.sBUVersion;
    }

    public Upgrade(Context context) {
        this.context = context;
    }

    public synchronized void requestUpdateZip() {
        String url = ApiUrls.UPDATE_URL
                + "api_version=" + apiVersion
                + "&bu_version=" + buVersion
                + "&update_source=" + (AdapterConfig.isApk ? 2 : 1)
                + "&appid=" + Session.getInstance().mAppId
                + "&mac=" + MacAddressUtil2.getMacAddress(context)
                + "&uid=" + Session.getInstance().getUid()
                + "&model=" + Session.getInstance().getModel()
                + "&tid=" + Session.getInstance().mTID
                + "&av=" + Session.getInstance().getAVCName()
                + "&sv=" + Build.VERSION.SDK_INT
                + "&mf=" + Session.getInstance().getManufacturer()
                + "&br=" + DeviceInfoUtil.getBrand()
                + "&bo=" + DeviceInfoUtil.getBoard()
                + "&ismd51&version" + "2.1"
                + "&sdk_ver=" + Utils.getAllVersion();
        // update_source already tells the server whether this is an apk build (2) or not (1); apk
        // builds also report their version code.
        if (AdapterConfig.isApk) {
            url += "&apk_ver=" + Utils.getVersionCode(context);
        }
        SinkLog.i(TAG, "requestUpdateZip requestUrl: " + url);
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, "");
        parameter.in.tryCount = 1;
        VersionCheckCallback callback = new VersionCheckCallback(this);
        AsyncManager.getInstance().exeHttpTask(parameter, callback);
    }

    final void downloadUpdateFile(ModuleBean moduleBean, String url) {
        SinkLog.i(TAG, "downloadUpdateFile url:  " + url);
        // Each offered version gets its own folder under the data update home, e.g. bversion 5
        // gives <home>/5, created if missing.
        String path = ContextPath.jointPath(BPIFileUtil.UPDATE_API_HOME_PATH_IN_DATA, moduleBean.data.bversion);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        String cachedPath = ContextPath.jointPath(path, "bu.cached");
        //如果已存在bu.cached，则直接删除
        File cachedFile = new File(cachedPath);
        // Removing any bu.cached left from an earlier attempt means the download writes to an
        // empty target.
        BPIFileUtil.deleteDir(cachedFile);
        AsyncFileParameter parameter = new AsyncFileParameter(url, cachedPath);
        // The callback is given the bean, folder, cache path and url, the same values
        // parseDownload takes.
        UpdateFileCallback callback = new UpdateFileCallback(this,
                moduleBean, path, cachedPath, url);
        AsyncManager.getInstance().exeFileTask(parameter, callback);
    }

    /**
     * Returns true only when every step passes, in order: download result, archive MD5 against
     * fmd5, unzip, presence of bu.dat, config versions, bu.dat MD5 against the config's bu.dex
     * entry and, if shipped, the liblelink.so MD5. Any result type other than 8 counts as a failed
     * download.
     */
    final boolean parseDownload(AsyncFileParameter parameter, ModuleBean moduleBean, String path, String zipPath, String url) {
        SinkLog.i(TAG, "parseDownload start");
        if (parameter.out.resultType != 8) {//下载失败
            SinkLog.w(TAG, "parseDownload failed, cause: download failed");
            return false;
        }
        // fmd5 is lowercased in the bean itself and the computed hash is lowercased too, so the
        // comparison ignores case; an empty hash from getMd5ByFile counts as a mismatch.
        moduleBean.data.fmd5 = moduleBean.data.fmd5.toLowerCase();
        String configMd5 = moduleBean.data.fmd5;
        //如果MD5不对则退出解析
        String realMd5 = BPIFileUtil.getMd5ByFile(zipPath);
        if (TextUtils.isEmpty(realMd5) || !TextUtils.equals(realMd5.toLowerCase(), configMd5)) {
            SinkLog.w(TAG, "parseDownload failed, cause: wrong MD5");
            return false;
        }
        //配置文件MD5校验通过后，重命名配置文件为zip文件再进行解压
        File bucachedFile = new File(ContextPath.jointPath(path, "bu.cached"));
        String buzip = "bu.zip";
        String buzipPath = ContextPath.jointPath(path, buzip);
        File buzipFile = new File(buzipPath);
        bucachedFile.renameTo(buzipFile);
        try {
            // bu.dat and config.dat are then looked up directly in path, so the archive must hold
            // them at that level.
            BPIFileUtil.unzipFile(buzipPath);
        } catch (Exception e) {
            SinkLog.w(TAG, "parseDownload failed, cause: unZip failed " + e);
            return false;
        }
        //检查文件是否存在
        String pathBudat = "bu.dat";
        String realBudatPath = ContextPath.jointPath(path, pathBudat);
        File budatFile = new File(realBudatPath);
        if (!budatFile.exists()) {
            SinkLog.w(TAG, "parseDownload failed, cause: file is not exist");
            return false;
        }
        //删除多余文件
        BPIFileUtil.deleteDir(new File(zipPath));
        BPIFileUtil.deleteDir(buzipFile);

        //读取配置信息并校验
        String configPath = "config.dat";
        String realconfigPath = ContextPath.jointPath(path, configPath);
        HashMap<String, String> configHashMap = BPIFileUtil.readConfig(realconfigPath);
        // Local copy of the static API version, reused for the config check and for the external
        // storage path.
        int apiVersion = Upgrade.apiVersion;
        // config.dat must agree with both this build's API version and the offered bversion, each
        // passed as a string.
        if (!BPIFileUtil.checkVersion(configHashMap, "" + apiVersion, moduleBean.data.bversion + "")) {
            SinkLog.w(TAG, "parseDownload failed, cause: wrong config");
            return false;
        }

        //检查bu.dat的md5
        String realBudexMd5 = BPIFileUtil.getMd5ByFile(realBudatPath);
        if (TextUtils.isEmpty(realBudexMd5)
                || !TextUtils.equals(realBudexMd5.toLowerCase(), configHashMap.get("bu.dex").toLowerCase())) {
            SinkLog.w(TAG, "parseDownload failed, cause: wrong file MD5");
            return false;
        }
        // bu.dat 重命名bu.dex
        File budexFile = new File(path, "bu.dex");
        budatFile.renameTo(budexFile);

        //校验Liblelink.so
        String liblelinkPath = "liblelink.so";
        File liblelinkFile = new File(ContextPath.jointPath(path, liblelinkPath));
        // liblelink.so is optional: when absent there is no check, and when present its MD5 must
        // match the config entry of the same name.
        if (liblelinkFile.exists()) {
            String realLiblelinkPath = BPIFileUtil.getMd5ByFile(liblelinkFile.getPath());
            if (TextUtils.isEmpty(realLiblelinkPath)
                    || !TextUtils.equals(realLiblelinkPath.toLowerCase(), configHashMap.get(liblelinkPath).toLowerCase())) {
                SinkLog.w(TAG, "parseDownload failed, cause: wrong so");
                return false;
            }
        }
        //复制到外置sdcard
        String sdcardPath = ContextPath.jointPath(ContextPath.getPath("sdcard_update"), apiVersion, moduleBean.data.bversion);
        try {
            BPIFileUtil.copyDirectory(path, sdcardPath);
        } catch (Exception e) {
            SinkLog.w(TAG, "parseDownload failed, cause: copy failed " + e);
        }
        //删除旧版本更新文件
        deleteOldVersions(moduleBean.data.bversion);

        SinkLog.i(TAG, "parseDownload end");
        return true;
    }

    /**
     * 尽可能多的删除旧文件
     *
     * @param newModuleVersion 服务器返回的新版本
     */
    private void deleteOldVersions(int newModuleVersion) {
        // The data and external update homes are pruned by the same rule.
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(BPIFileUtil.UPDATE_API_HOME_PATH_IN_DATA);
        paths.add(BPIFileUtil.UPDATE_API_HOME_PATH_IN_SDCARD);
        for (String path : paths) {
            File versionsFile = new File(path);
            File[] versionFiles = versionsFile.listFiles();
            if (versionFiles == null) {
                return;
            }
            try {
                for (File versionFile : versionFiles) {
                    String versionName = versionFile.getName();
                    // Names are compared as decimal strings, so only entries named exactly
                    // buildVersion, buVersion or the new version survive. For example, with 3, 4
                    // and 5, an entry named 05 is passed to deleteDir.
                    if (TextUtils.equals(versionName, buildVersion + "")
                            || TextUtils.equals(versionName, buVersion + "")
                            || TextUtils.equals(versionName, newModuleVersion + "")) {
                        continue;
                    }
                    BPIFileUtil.deleteDir(versionFile);
                }
            } catch (Exception e) {
                SinkLog.w(TAG, "deleteOldPath failed " + e);
            }
        }
    }


    public void release() {
    }

}
