/*
 * Downloads a zip of replacement native libraries for the player and unpacks it into a fixed data
 * directory. This happens only while the build's API version is at most 60002 and the extracted
 * liblbffmpeg.so is not yet present. upgradeIfNeeded checks needsDownload, then starts an
 * asynchronous file download through AsyncManager into zipPath, with an IjkDownloadCallback that
 * is given this instance. The package-visible parseZip extracts the archive into unzipPath and
 * then deletes the zip.
 */
package com.hpplay.sdk.sink.upgrade;

import android.content.Context;

import com.hpplay.common.asyncmanager.AsyncFileParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BPIFileUtil;
import com.hpplay.sdk.sink.util.CastStateUtil;

import java.io.File;

@SuppressWarnings("AlibabaUndefineMagicConstant")
public class IjkUpgrade {
    private static final String TAG = "IjkUpgrade";
    private Context context;

    //SUPPORT_VERSION低于该值才有动态升级功能
    private static final int SUPPORT_VERSION = 60002;

    //当前版本
    private static final int apiVersion;

    static {
        String str = CastStateUtil.apiVersionStr;
        // An empty version string counts as 0, which always passes isVersionSupported; any other
        // non-numeric text makes parseInt throw while the class initialises.
        apiVersion = str.equals("") ? 0 : Integer.parseInt(str);
    }

    //下载文件名称
    public static String zipFileName = "ijk_update.zip";
    public static String unzipDirName = "ijk_update";

    private static final String zipPath = ContextPath.jointPath(ContextPath
            .getPath("data_file"), zipFileName);
    public static final String unzipPath = ContextPath.jointPath(ContextPath
            .getPath("data_file"), unzipDirName);

    public static boolean needsDownload() {
        // The presence of this one library stands for a finished extraction, so an unpack that
        // lacks it triggers another download.
        final String l = ContextPath.jointPath(unzipPath, "liblbffmpeg.so");
        File file = new File(l);
        return IjkUpgrade.isVersionSupported() && !file.exists();
    }

    public static boolean isVersionSupported() {
        // The bound is inclusive: version 60002 still qualifies, 60003 does not.
        return apiVersion <= SUPPORT_VERSION;
    }

    public IjkUpgrade(Context context) {
        this.context = context;
    }

    private synchronized void startDownloadZip() {
        final String path = zipPath;
        SinkLog.i(TAG, "startDownloadZip path" + path);
        firstRequestUpdate(path);
    }

    private void firstRequestUpdate(String path) {
        IjkDownloadCallback callback = new IjkDownloadCallback(this);
        String url = "https://updates.example/release/out/ijkupdate.60010-18901.zip";
        AsyncFileParameter parameter = new AsyncFileParameter(url, path);
        AsyncManager.getInstance().exeFileTask(parameter, callback);
    }

    final boolean parseZip() {
        final String path = zipPath;

        SinkLog.i(TAG, "parseZip:" + path);
        try {
            // Extraction errors are only logged, and the zip is deleted below either way. Unless
            // liblbffmpeg.so was extracted, needsDownload stays true and the next upgradeIfNeeded
            // downloads again.
            BPIFileUtil.unzipFileToPath(zipPath, unzipPath);
        } catch (Exception e) {
            SinkLog.w(TAG, "parseDownload failed, cause: unZip failed " + e);
        }

        File file = new File(zipPath);
        file.delete();
        return false;
    }

    public void upgradeIfNeeded() {
        if (!needsDownload()) {
            return;
        }
        startDownloadZip();
    }
}
