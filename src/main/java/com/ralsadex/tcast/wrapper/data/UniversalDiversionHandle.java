/*
 * Handles cmd 271, where a JSON sender body picks one of three jobs for a package: download an
 * APK, open a URL or launch the app, or report the installed version. handleDiversion validates
 * commandType and entity and dispatches. Every reply is a Receiver body with a numeric status,
 * sent through ProtocolClient under the request's businessId. Downloads run on a thread pool as an
 * ApkDownloadTask, whose callbacks send a status while the cast session still exists and report
 * download results to StatReporter. The launch paths report install statistics instead.
 */
package com.ralsadex.tcast.wrapper.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.component.middleware.manager.DownloadTask;
import com.ralsadex.component.middleware.manager.DownloadEvents;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.StatReporter;
import com.ralsadex.ff.component.utils.common.IntentUtils;
import com.ralsadex.ff.component.utils.common.JsonUtils;
import com.ralsadex.ff.component.utils.common.PackageUtils;
import com.ralsadex.ff.component.utils.common.ThreadPoolUtils;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.protocol.handler.CommandHandler;
import com.ralsadex.tcast.remote.server.CastSessionManager;
import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.tcast.utils.FileUtils;
import com.ralsadex.tcast_tv_wrapper.data.BaseCmd;
import com.ralsadex.tcast_tv_wrapper.data.UniversalDiversionCmd;

import java.io.File;
import java.io.IOException;

public class UniversalDiversionHandle extends CommandHandler {

    @Override
    public boolean handleCommand(int businessId, BaseCmd baseCmd) {
        if (baseCmd.cmd == 271) {
            handleDiversion(businessId, (UniversalDiversionCmd) baseCmd);
            return true;
        }
        return false;
    }

    private void handleDiversion(int businessId, UniversalDiversionCmd cmd) {
        Body.Sender sender = JsonUtils.fromJson(cmd.mPhoneBody, Body.Sender.class);
        Integer commandType = sender.commandType;
        // A missing commandType or entity ends handling with only a log line and no reply.
        if (commandType == null) {
            AppLogger.info("UniversalDiversionHandle", "commandType is null");
            return;
        }
        if (sender.entity == null) {
            AppLogger.info("UniversalDiversionHandle", "entity is null");
            return;
        }

        // Command types other than 0, 1 and 2 are ignored without a reply.
        switch (commandType) {
            case 0:
                // 下载apk
                handleDownload(businessId, sender);
                break;
            case 1:
                // 打开链接或启动应用
                handleInstall(businessId, sender);
                break;
            case 2:
                // 上报应用版本
                reportVersionCode(businessId, sender);
                break;
            default:
                break;
        }
    }

    // 下载apk
    private void handleDownload(int businessId, Body.Sender sender) {
        Long versionCode = sender.entity.versionCode;
        // A missing versionCode is passed to the task as 0.
        long vCode = versionCode != null ? versionCode : 0L;
        // The file name is the channel, so a null channel becomes null.apk, and a channel such as
        // ../x would resolve outside downloadDir.
        String destPath = FileUtils.downloadDir + "/" + sender.channel + ".apk";
        // A rejected channel ends handling without any reply to the sender.
        if (!isInsideDir(FileUtils.downloadDir + "/", destPath)) {
            AppLogger.info("UniversalDiversionHandle", "invalid channel: " + sender.channel);
            return;
        }
        // The task is created and started on a pool thread, so handleDownload returns before any
        // download status is sent.
        ThreadPoolUtils.getExecutor().post(() -> {
            ApkDownloadTask task = new ApkDownloadTask(AppContextHolder.getContext(),
                    businessId,
                    sender.entity.packageName,
                    destPath,
                    vCode,
                    sender.channel);
            task.start(true);
        });
    }

    /**
     * Both paths are canonicalized, which resolves .. and links, and the base gets a trailing
     * separator so a sibling directory sharing the prefix does not pass. With base /a/dl,
     * /a/dl2/x.apk fails while /a/dl/x.apk passes. An IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return new File(path).getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void handleInstall(int businessId, Body.Sender sender) {
        // Both launch branches need a package name; without one nothing is sent.
        if (TextUtils.isEmpty(sender.entity.packageName)) {
            AppLogger.info("UniversalDiversionHandle", "packageName is null");
            return;
        }
        // With a URL, an ACTION_VIEW intent limited to the package is started;
        // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity context. Status 8
        // follows a started intent and 9 a thrown one, and reportInstallFinished runs after
        // either.
        if (sender.entity.url != null) {
            try {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setData(Uri.parse(sender.entity.url));
                installIntent.setPackage(sender.entity.packageName);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentLauncher.startActivity(AppContextHolder.getContext(), installIntent);
                sendReceiverStatus(businessId, 8, sender.entity.packageName, null, null, null);
                StatReporter.reportInstall(sender.channel,
                        String.valueOf(PackageUtils.getVersionCode(sender.entity.packageName)),
                        String.valueOf(true),
                        "");
            } catch (Exception e) {
                AppLogger.error("UniversalDiversionHandle", e);
                sendReceiverStatus(businessId, 9, sender.entity.packageName, null, null, null);
                StatReporter.reportInstall(sender.channel,
                        String.valueOf(PackageUtils.getVersionCode(sender.entity.packageName)),
                        String.valueOf(false),
                        e.getMessage());
            }
            StatReporter.reportInstallFinished(sender.channel,
                    String.valueOf(PackageUtils.getVersionCode(sender.entity.packageName)));
        } else {
            // Without a URL the package's launch intent is started. This branch sends no status,
            // and a package without a launch intent gets neither a launch nor statistics.
            Intent intent = IntentUtils.getLaunchIntent(sender.entity.packageName);
            if (intent != null) {
                try {
                    IntentLauncher.startActivity(AppContextHolder.getContext(), intent);
                    StatReporter.reportInstall(sender.channel,
                            String.valueOf(PackageUtils.getVersionCode(sender.entity.packageName)),
                            String.valueOf(true),
                            "");
                } catch (Exception e) {
                    AppLogger.warn("UniversalDiversionHandle", "launchIntent: " + e);
                    StatReporter.reportInstall(sender.channel,
                            String.valueOf(PackageUtils.getVersionCode(sender.entity.packageName)),
                            String.valueOf(false),
                            e.getMessage());
                }
                StatReporter.reportInstallFinished(sender.channel,
                        String.valueOf(PackageUtils.getVersionCode(sender.entity.packageName)));
            }
        }
    }

    private void reportVersionCode(int businessId, Body.Sender sender) {
        if (TextUtils.isEmpty(sender.entity.packageName)) {
            AppLogger.info("UniversalDiversionHandle", "packageName is null");
            return;
        }
        // The installed version goes back with status 7 in entity.versionCode.
        long versionCode = PackageUtils.getVersionCode(sender.entity.packageName);
        sendReceiverStatus(businessId, 7, sender.entity.packageName, null, null, versionCode);
    }

    /**
     * Sends regardless of session state, unlike ApkDownloadTask.sendStatus; arguments passed as
     * null stay null in the Receiver.
     */
    private void sendReceiverStatus(int businessId, int status, String packageName, Float progress, Integer faildReason, Long versionCode) {

        Body.Receiver receiver = new Body.Receiver();
        receiver.status = status;
        Body.Receiver.Entity entity = new Body.Receiver.Entity();
        entity.packageName = packageName;
        entity.progress = progress;
        entity.failedReason = faildReason;
        entity.versionCode = versionCode;
        receiver.entity = entity;
        UniversalDiversionCmd cmd = new UniversalDiversionCmd();
        cmd.mTVBody = JsonUtils.toJson(receiver);
        ProtocolClient.getInstance().responseCommand(businessId, cmd.buildResponseInfo());
    }

    @Keep
    public static class Body {

        /**
         * Incoming body: commandType selects the job, entity names the package with an optional
         * URL and version, and channel names the downloaded file and tags statistics.
         */
        @Keep
        public static class Sender {
            Integer commandType;
            Entity entity;
            String channel;

            @Keep
            public static class Entity {
                String packageName;
                String url;
                Long versionCode;
            }
        }

        /**
         * Outgoing reply body; entity fields that do not apply to a status are left null.
         */
        @Keep
        public static class Receiver {
            public Integer status;

            public Entity entity;

            @Keep
            public static class Entity {
                public String packageName;

                public Float progress;

                public Integer failedReason;

                public Long versionCode;
            }
        }
    }

    /**
     * Turns download and install callbacks into Receiver statuses: 0 on start, 1 on progress, 2 on
     * success, 3 on download error or failure, 5 while installing, 4 once installed, and 6 on
     * install failure.
     */
    private static class ApkDownloadTask extends DownloadTask {

        private final int businessId;
        private final String packageName;
        private final long versionCode;
        private final String channel;

        /**
         * Percentage last sent; starts at 0 and is updated only when a progress status goes out.
         */
        private int lastProgress;

        public ApkDownloadTask(Context context, int businessId, String packageName, String destPath, long versionCode, String channel) {
            super(context,
                    packageName,
                    destPath);
            this.businessId = businessId;
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.channel = channel;
            // Passes the version on to DownloadTask as well as keeping it for statistics.
            setVersionCode(versionCode);
        }

        private void sendStatus(int status, Float progress, Integer faileReason, Long versionCode) {
            // Skips the reply once the session for businessId is gone; statistics in the callbacks
            // are still reported.
            if (CastSessionManager.getInstance().getSession(businessId) == null) {
                return;
            }
            Body.Receiver receiver = new Body.Receiver();
            receiver.status = status;
            Body.Receiver.Entity entity = new Body.Receiver.Entity();
            entity.packageName = packageName;
            entity.progress = progress;
            entity.failedReason = faileReason;
            entity.versionCode = versionCode;
            receiver.entity = entity;
            UniversalDiversionCmd cmd = new UniversalDiversionCmd();
            cmd.mTVBody = JsonUtils.toJson(receiver);
            ProtocolClient.getInstance().responseCommand(businessId, cmd.buildResponseInfo());
        }

        @Override
        public void onEvent(DownloadEvents.Event event) {
        }

        @Override
        public void onDownloadStart() {
            sendStatus(0, 0f, null, null);
        }

        @Override
        public void onProgress(int progress) {
            // Throttles updates: 1 and anything from 100 up are always sent, and otherwise only
            // steps of at least 5 since the last send. Example: 1 sent, 3 skipped, 6 sent (6 - 1 =
            // 5), 10 skipped, 11 sent.
            if (progress - lastProgress >= 5 || progress >= 100 || progress == 1) {
                // Progress goes out as a fraction, so 45 becomes 0.45.
                sendStatus(1, progress / 100f, null, null);
                lastProgress = progress;
            }
        }

        @Override
        public void onDownloadSuccess() {
            sendStatus(2, 1f, null, null);
            StatReporter.reportDownload(channel, String.valueOf(versionCode), String.valueOf(true), "");
        }

        @Override
        public void onDownloadError(int errorCode, String message) {
            // Errors and failures both send status 3; only onDownloadFailed fills failedReason
            // with the error code.
            sendStatus(3, null, null, null);
            StatReporter.reportDownload(channel, String.valueOf(versionCode), String.valueOf(false), message);
        }

        @Override
        public void onDownloadFailed(int errorCode, String message) {
            sendStatus(3, null, errorCode, null);
            StatReporter.reportDownload(channel, String.valueOf(versionCode), String.valueOf(false), message);
        }

        @Override
        public void onInstalling() {
            sendStatus(5, null, null, null);
        }

        @Override
        public void onInstalled() {
            sendStatus(4, null, null, null);
        }

        @Override
        public void onInstallFailed(int errorCode, String message) {
            sendStatus(6, null, errorCode, null);
        }
    }
}
