package com.ralsadex.component.middleware.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.TaskExecutor;
import com.ralsadex.tcast.app.data.api.AppInfoApi;
import com.ralsadex.tcast.app.data.resp.AppInfoResp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads a file to destPath on a background thread. An apk task (start(true)) without a URL
 * looks its package up in the app store first, and hands the verified apk to the installer. Each
 * stage reaches the matching callback and onEvent.
 */
public abstract class DownloadTask {
    private static final String TAG = "DownloadTask";
    /** Not found in the store, or the store's version is older than asked. */
    public static final int ERROR_NOT_FOUND = 204;
    /** Not enough free space for the file. */
    public static final int ERROR_NO_SPACE = 206;
    /** The file does not match the store's MD5. */
    public static final int ERROR_VERIFY = 207;

    protected final Context context;
    protected final String packageName;
    protected final String destPath;
    private long versionCode;
    private String fileName;
    private String url;
    private long fileSize;

    public DownloadTask(Context context, String packageName, String destPath) {
        this.context = context.getApplicationContext();
        this.packageName = packageName;
        this.destPath = destPath;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void start(boolean apk) {
        TaskExecutor.getInstance().execute(() -> run(apk));
    }

    private void event(int type, int code, String message) {
        onEvent(new DownloadEvents.Event(type, code, message));
    }

    private void run(boolean apk) {
        onWaiting();
        event(DownloadEvents.WAITING, 0, packageName);
        TaskInfoHolder.TaskInfo info = apk && TextUtils.isEmpty(url) ? lookUp() : new TaskInfoHolder.TaskInfo(
                fileName != null ? fileName : new File(destPath).getName(), url, null, fileSize);
        if (info == null) {
            onFinish();
            return;
        }
        onTaskInfo(info);
        File file = new File(destPath);
        if (download(info, file) && apk) {
            install(file);
        } else {
            onFinish();
        }
    }

    private TaskInfoHolder.TaskInfo lookUp() {
        try {
            AppInfoResp resp = new AppInfoApi(packageName, DeviceSupportChecker.getDeviceModel(context), false)
                    .build().blockingFirst();
            AppInfoResp.BaseInfo base = resp.getResult() == null ? null : resp.getResult().getBaseInfo();
            if (base == null || TextUtils.isEmpty(base.appUrl)) {
                prepareFailed(ERROR_NOT_FOUND, "not in the store: " + packageName);
                return null;
            }
            if (versionCode > 0 && base.versionCode < versionCode) {
                prepareFailed(ERROR_NOT_FOUND, "the store has version " + base.versionCode);
                return null;
            }
            String name = fileName != null ? fileName : new File(destPath).getName();
            return new TaskInfoHolder.TaskInfo(name, base.appUrl, base.md5, (long) (base.size * 1024 * 1024));
        } catch (RuntimeException e) {
            prepareFailed(-1, String.valueOf(e));
            return null;
        }
    }

    private void prepareFailed(int code, String message) {
        AppLogger.w(TAG, "prepare failed: " + message);
        onPrepareFailed(code, message);
        event(DownloadEvents.PREPARE_FAILED, code, message);
    }

    private void failed(int code, String message, File file) {
        file.delete();
        onDownloadFailed(code, message);
        event(DownloadEvents.FAILED, code, message);
    }

    private boolean download(TaskInfoHolder.TaskInfo info, File file) {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        if (dir != null && info.fileSize > 0 && dir.getUsableSpace() < info.fileSize) {
            failed(ERROR_NO_SPACE, "no space for " + info.fileSize + " bytes", file);
            return false;
        }
        onDownloadStart();
        event(DownloadEvents.STARTED, 0, info.url);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                failed(connection.getResponseCode(), "HTTP " + connection.getResponseCode(), file);
                return false;
            }
            long total = connection.getContentLengthLong() > 0 ? connection.getContentLengthLong() : info.fileSize;
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    md5.update(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        onProgress(progress);
                        lastProgress = progress;
                    }
                }
            }
            String digest = String.format("%032x", new BigInteger(1, md5.digest()));
            if (!TextUtils.isEmpty(info.md5) && !info.md5.equalsIgnoreCase(digest)) {
                failed(ERROR_VERIFY, "MD5 " + digest + " instead of " + info.md5, file);
                return false;
            }
        } catch (Exception e) {
            file.delete();
            onDownloadError(-1, String.valueOf(e));
            event(DownloadEvents.FAILED, -1, String.valueOf(e));
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        onDownloadSuccess();
        event(DownloadEvents.SUCCEEDED, 0, destPath);
        return true;
    }

    /** Opens the system installer; the package's added or replaced broadcast reports it installed. */
    private void install(File apk) {
        onInstalling();
        event(DownloadEvents.INSTALLING, 0, packageName);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getData() != null && packageName.equals(intent.getData().getSchemeSpecificPart())) {
                    context.unregisterReceiver(this);
                    onInstalled();
                    event(DownloadEvents.INSTALLED, 0, packageName);
                    onFinish();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        boolean started;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk),
                            "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            started = IntentLauncher.startActivity(context, intent);
        } catch (IllegalArgumentException e) {
            started = false;
        }
        if (!started) {
            context.unregisterReceiver(receiver);
            onInstallFailed(-1, "no installer for " + apk);
            event(DownloadEvents.INSTALL_FAILED, -1, packageName);
            onFinish();
        }
    }

    public void onEvent(DownloadEvents.Event event) {
    }

    public void onWaiting() {
    }

    public void onTaskInfo(TaskInfoHolder.TaskInfo taskInfo) {
    }

    public void onPrepareFailed(int code, String message) {
    }

    public void onDownloadStart() {
    }

    public void onProgress(int progress) {
    }

    /** Kept for subclasses; downloads here run to the end or fail. */
    public void onPaused(int code, String message) {
    }

    public void onDownloadSuccess() {
    }

    public void onDownloadError(int code, String message) {
    }

    public void onDownloadFailed(int code, String message) {
    }

    public void onInstalling() {
    }

    public void onInstalled() {
    }

    public void onInstallFailed(int code, String message) {
    }

    public void onFinish() {
    }

    private android.graphics.drawable.Drawable icon;
    private DownloadNotification notification;

    /** The picture the download's notification shows. */
    public void setIcon(android.graphics.drawable.Drawable icon) {
        this.icon = icon;
    }

    public DownloadNotification getNotification() {
        if (notification == null) {
            notification = new DownloadNotification();
        }
        return notification;
    }

    /** The system notification of this download: its progress (-1 while unknown) until cancelled. */
    public class DownloadNotification {
        private final int id = destPath.hashCode();

        public void setProgress(int progress) {
            android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) {
                return;
            }
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new android.app.NotificationChannel("download", "Downloads", android.app.NotificationManager.IMPORTANCE_LOW));
            }
            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "download")
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(fileName != null ? fileName : packageName)
                    .setProgress(100, Math.max(progress, 0), progress < 0);
            if (icon instanceof android.graphics.drawable.BitmapDrawable) {
                builder.setLargeIcon(((android.graphics.drawable.BitmapDrawable) icon).getBitmap());
            }
            nm.notify(id, builder.build());
        }

        public void cancel() {
            android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(id);
            }
        }
    }
}
