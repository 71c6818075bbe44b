/*
 * Turns a remote "unknown play" command into a launch on the TV, picking one of eight launch
 * styles from the command's runType. Most styles first check that the target package is installed,
 * reset the remote service's horizontal state, prepare the device, then build an Intent from the
 * command's action, component and playerParam. When the target is missing, an APK download starts
 * instead. Two DownloadTask subclasses, one for APKs and one for WPS documents, report progress
 * back to the sender through ProtocolClient under the same commandId. Those reports are keyed to
 * the CastSessionManager session for that id.
 */
package com.ralsadex.tcast.biz.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.component.middleware.manager.DownloadTask;
import com.ralsadex.component.middleware.manager.MarketLauncher;
import com.ralsadex.component.middleware.manager.TaskInfoHolder;
import com.ralsadex.component.middleware.manager.TclRemoteServiceManager;
import com.ralsadex.component.middleware.util.DeviceHelper;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.RotationSupport;
import com.ralsadex.component.middleware.util.ToastUtils;
import com.ralsadex.ff.component.utils.common.HandlerUtils;
import com.ralsadex.ff.component.utils.common.IntentUtils;
import com.ralsadex.ff.component.utils.common.JsonUtils;
import com.ralsadex.tcast.biz.ffeducation.FFEducationBean;
import com.ralsadex.tcast.biz.vod.VodPlayerManager;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.common.config.AppConfig;
import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.tcast.remote.server.CastSessionManager;
import com.ralsadex.tcast.utils.FileUtils;
import com.ralsadex.tcast_tv_wrapper.data.ManageAppCmd;
import com.ralsadex.tcast_tv_wrapper.data.UnknownPlayCmd;
import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Objects;

public class ThirdPartPlayerHandler {


    /**
     * Routes on command.runType: 1 to 8 each map to one launcher, and any other value is ignored
     * with no reply. Only styles 5 and 7 never receive commandId, so they can never start a
     * download or send progress.
     */
    public static void dispatchCommand(Context context, int commandId, UnknownPlayCmd command) {
        switch (command.runType) {
            case 1:
                launchActivityByClass(context, commandId, command.playerName, command.packageName, command.className, command.action, command.playerParam);
                return;
            case 2:
                launchActivityByData(context, commandId, command.packageName, command.action, command.playerParam);
                return;
            case 3:
                launchActivityWithExtras(context, commandId, command.packageName, command.action, command.playerParam);
                return;
            case 4:
                launchActivityWithPutExtras(context, commandId, command.packageName, command.action, command.playerParam);
                return;
            case 5:
                launchLocalPlayer(context, command.playerParam);
                return;
            case 6:
                launchActivityByIntent(context, commandId, command.packageName, command.className, command.action, command.playerParam);
                return;
            case 7:
                launchChildrenChannelVideo(context, command.playerParam);
                return;
            case 8:
                launchTCastIntent(context, commandId, command.packageName, command.action, command.playerParam);
                return;
            default:
                return;
        }
    }

    /**
     * Saves to the APK download directory when external storage is mounted, otherwise to the app
     * cache dir. The file name is "<packageName>.apk". The task is created and started on the main
     * handler with the application context, so callers may run on any thread.
     */
    private static void downloadApk(Context context, int commandId, String packageName) {
        String baseDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            baseDir = String.valueOf(FileUtils.APK_DOWNLOAD_DIR);
        } else {
            baseDir = String.valueOf(context.getCacheDir());
        }
        String destFile = baseDir + File.separator + packageName + ".apk";
        // packageName arrives from the remote command, so a value such as "../x" would resolve
        // outside baseDir. In that case the method logs and returns, and no download or reply
        // happens.
        if (!isInsideDir(baseDir, destFile)) {
            AppLogger.error("ThirdPartPlayerHandler", "downloadApk: invalid package name " + packageName);
            return;
        }
        HandlerUtils.getMainHandler().post(() -> {
            ApkDownloadTask task = new ApkDownloadTask(AppContextHolder.getInstance().getContext(), commandId, packageName, destFile);
            task.start(true);
        });
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the check.
     * Example: dir "/d/apk" and path "/d/apk/../x.apk" give target "/d/x.apk", which does not
     * start with "/d/apk/" and returns false.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The trailing separator is added so that a sibling such as "/d/apkx/a" does not pass
            // as inside "/d/apk". If canonicalisation throws, the method returns false and the
            // caller aborts.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }




    /**
     * Launches an explicit component with playerParam turned into string extras. The WPS player is
     * checked before any remote reset, so document casting goes through startWpsDocument and skips
     * this setup.
     */
    private static void launchActivityByClass(Context context, int commandId, String playerName, String packageName, String className, String action, String playerParam) {
        AppLogger.debug("ThirdPartPlayerHandler", "startImplActivityClass");
        if (AppConfig.isAppInstalled(packageName)) {
            if (playerName.equalsIgnoreCase("WPS")) {
                startWpsDocument(context, commandId, playerParam);
                return;
            }
            // This reset-then-notify pair, followed by DeviceSupportChecker.prepare, runs before
            // every launch of an installed app in this class. The exceptions are
            // launchActivityByData, which runs it only on its intent branch, and
            // launchLocalPlayer, which skips the notify.
            if (TclRemoteServiceManager.getInstance(context).isAvailable()) {
                TclRemoteServiceManager.getInstance(context).resetHorizontal(context, true);
                AppConfig.notifyRemoteReset();
            }
            DeviceSupportChecker.prepare(context);
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            intent.setComponent(new ComponentName(packageName, className));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // playerParam is "key::value" pairs joined by "##". Example: "id::42##title::News"
            // gives extras id="42" and title="News". A piece with no "::" is skipped, and anything
            // after a second "::" is dropped.
            String[] paras = playerParam.split("##");
            Bundle bundle = new Bundle();
            for (String str : paras) {
                String[] paramMap = str.split("::");
                if (paramMap.length < 2) {
                    continue;
                }
                bundle.putString(paramMap[0], paramMap[1]);
            }
            intent.putExtras(bundle);
            IntentLauncher.startActivity(context, intent);

        } else {
            AppLogger.debug("ThirdPartPlayerHandler", "startImplActivityClass: Not installed " + packageName);
            // For a missing WPS, market devices are sent to the store page instead of a direct
            // download. Unsupported devices get a toast only, and every other device downloads the
            // APK.
            if (playerName.equalsIgnoreCase("WPS")) {

                if (DeviceHelper.isMarketInstallDevice() || DeviceHelper.isMarketInstallPlatform()) {
                    MarketLauncher.openMarket(context, "cn.wps.moffice_i18n_TV");
                    ToastUtils.show(context, R.string.toast_download_app_on_market);
                } else if (DeviceHelper.isUnsupportedDevice() || DeviceHelper.isUnsupportedPlatform()) {
                    ToastUtils.show(context, R.string.toast_not_support_tips);
                } else {
                    downloadApk(context, commandId, packageName);
                }
            } else {
                downloadApk(context, commandId, packageName);
            }
        }
    }

    /**
     * Same pair format as launchActivityByClass, but there is no component or package on the
     * intent, and this method adds no flags itself. The target is therefore found by the action
     * alone. Each pair is put with putExtra rather than a Bundle, and short pieces are skipped.
     */
    private static void launchActivityWithPutExtras(Context context, int commandId, String packageName, String action, String playerParam) {
        AppLogger.debug("ThirdPartPlayerHandler", "startImplActivityIntent");
        if (AppConfig.isAppInstalled(packageName)) {
            if (TclRemoteServiceManager.getInstance(context).isAvailable()) {
                TclRemoteServiceManager.getInstance(context).resetHorizontal(context, true);
                AppConfig.notifyRemoteReset();
            }
            DeviceSupportChecker.prepare(context);

            Intent intent = new Intent();
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            String[] paras = playerParam.split("##");
            for (String str : paras) {
                String[] paramMap = str.split("::");
                if (paramMap.length < 2) {
                    continue;
                }
                intent.putExtra(paramMap[0], paramMap[1]);
            }
            IntentLauncher.startActivity(context, intent);
        } else {
            AppLogger.debug("ThirdPartPlayerHandler", "startImplActivityIntent: Not installed " + packageName);
            downloadApk(context, commandId, packageName);
        }
    }

    /**
     * Unlike the other styles, this one never checks installation. Whether the intent resolves, as
     * reported by isIntentSafe, decides between launching and downloading packageName. The
     * live-play package is refused up front with a toast.
     */
    private static void launchActivityByData(Context context, int commandId, String packageName, String action, String playerParam) {
        AppLogger.debug("ThirdPartPlayerHandler", "startImplActivityData");
        if ("com.thunder.liveplay".equals(packageName)) {
            AppConfig.showToast(context, context.getString(R.string.toast_live_play_not_support_tips));
            return;
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        intent.setData(Uri.parse(playerParam));
        intent.setFlags(268468224);
        boolean isSafe = IntentUtils.isIntentSafe(intent);
        // 不支持直接打开时改用TCL视频播放器的action
        if ("com.tencent.qqlivetv.open".equals(action) && !DeviceManager.supportsTencentOpen()) {
            Uri tclVideoUri = Uri.parse(playerParam).buildUpon().appendQueryParameter("fromPackageName", "com.ralsadex.MultiScreenInteraction_TV").build();
            intent.setData(tclVideoUri);
            intent.setAction("com.ralsadex.vod.action.tclvideoplayer.open");
            isSafe = IntentUtils.isIntentSafe(intent);
            AppLogger.debug("ThirdPartPlayerHandler", "startImplActivityData: isIntentSafe=" + isSafe);
            if (isSafe) {
                launchActivityByData(context, commandId, packageName, "com.ralsadex.vod.action.tclvideoplayer.open", tclVideoUri.toString());
                return;
            }
        }
        if (isSafe) {
            // When the built-in VOD player is enabled and rotation is supported, the URI is played
            // in-app. In that case the intent is never started and no remote reset happens.
            if (VodPlayerManager.getInstance().isEnabled() && RotationSupport.isSupported()) {
                VodPlayerManager.getInstance().play(context, Uri.parse(playerParam), action);
            } else {
                if (TclRemoteServiceManager.getInstance(context).isAvailable()) {
                    TclRemoteServiceManager.getInstance(context).resetHorizontal(context, true);
                    AppConfig.notifyRemoteReset();
                    // START_FROM is only added when the remote service is available, so the
                    // receiver cannot rely on it being present.
                    intent.putExtra("START_FROM", "nScreen");
                }
                DeviceSupportChecker.prepare(context);

                IntentLauncher.startActivity(context, intent);
            }
        } else {
            downloadApk(context, commandId, packageName);
        }

    }

    /**
     * Parses pairs like the other extras styles but without a length check. A piece lacking "::"
     * throws inside the try. The whole bundle is then dropped, while the activity is still started
     * with no extras.
     */
    private static void launchActivityWithExtras(Context context, int commandId, String packageName, String action, String playerParam) {
        AppLogger.debug("ThirdPartPlayerHandler", "startImplActivityIntent");
        if (AppConfig.isAppInstalled(packageName)) {
            if (TclRemoteServiceManager.getInstance(context).isAvailable()) {
                TclRemoteServiceManager.getInstance(context).resetHorizontal(context, true);
                AppConfig.notifyRemoteReset();
            }
            DeviceSupportChecker.prepare(context);
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            intent.addFlags(268468224);
            try {
                String[] paras = playerParam.split("##");
                Bundle bundle = new Bundle();
                for (String str : paras) {
                    String[] paramMap = str.split("::");
                    bundle.putString(paramMap[0], paramMap[1]);

                }
                intent.putExtras(bundle);
            } catch (Exception e) {
                AppLogger.logException("ThirdPartPlayerHandler", e);
            }
            IntentLauncher.startActivity(context, intent);
        } else {
            AppLogger.debug("ThirdPartPlayerHandler", "startImplActivityIntent: Not installed " + packageName);
            downloadApk(context, commandId, packageName);
        }
    }

    /**
     * playerParam is used as the intent's data URI here, not as extras, and the intent targets an
     * explicit component.
     */
    private static void launchActivityByIntent(Context context, int commandId, String packageName, String className, String action, String playerParam) {
        AppLogger.debug("ThirdPartPlayerHandler", "startImplActivityIntent");
        if (AppConfig.isAppInstalled(packageName)) {
            if (TclRemoteServiceManager.getInstance(context).isAvailable()) {
                TclRemoteServiceManager.getInstance(context).resetHorizontal(context, true);
                AppConfig.notifyRemoteReset();
            }
            DeviceSupportChecker.prepare(context);
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            intent.setComponent(new ComponentName(packageName, className));
            intent.setData(Uri.parse(playerParam));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentLauncher.startActivity(context, intent);
        } else {
            AppLogger.debug("ThirdPartPlayerHandler", "startImplActivityIntent: Not installed " + packageName);
            downloadApk(context, commandId, packageName);
        }
    }

    /**
     * Intent construction is handed to TCastIntentHandler. Action and package from the command
     * override what it built, and only when they are non-empty. A null intent ends the call after
     * the reset and prepare steps have already run.
     */
    private static void launchTCastIntent(Context context, int commandId, String packageName, String action, String playerParam) {
        AppLogger.debug("ThirdPartPlayerHandler", "startImplActivityIntentNew");
        if (!AppConfig.isAppInstalled(packageName)) {
            AppLogger.debug("ThirdPartPlayerHandler", "startImplActivityIntentNew: Not installed " + packageName);
            downloadApk(context, commandId, packageName);
            return;
        }
        if (TclRemoteServiceManager.getInstance(context).isAvailable()) {
            TclRemoteServiceManager.getInstance(context).resetHorizontal(context, true);
            AppConfig.notifyRemoteReset();
        }
        DeviceSupportChecker.prepare(context);
        TCastIntentHandler tCastIntentHandler = new TCastIntentHandler(context, playerParam, false);
        Intent intent = tCastIntentHandler.buildIntent();
        if (intent == null) {
            AppLogger.debug("ThirdPartPlayerHandler", "startImplActivityIntentNew: intent is null");
            return;
        }
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        IntentLauncher.startActivity(context, intent);
    }

    /**
     * playerParam is JSON for FFEducationBean. A launch happens only when behavior equals
     * "activity" and action is non-empty. Parsing or launch errors are caught and logged at debug,
     * with no reply to the sender.
     */
    private static void launchChildrenChannelVideo(Context context, String playerParam) {
        AppLogger.info("ThirdPartPlayerHandler", "startImplChildrenChannelVideo");
        DeviceSupportChecker.prepare(context);
        try {
            FFEducationBean educationBean = JsonUtils.fromJson(playerParam, FFEducationBean.class);
            if (TextUtils.equals("activity", educationBean.getBehavior())) {
                if (!TextUtils.isEmpty(educationBean.getAction())) {
                    Intent intent = new Intent(educationBean.getAction());
                    intent.addFlags(268468224);
                    if (educationBean.getExtra_map() != null) {
                        for (FFEducationBean.Extra extra : educationBean.getExtra_map()) {
                            // An extra missing its type, key or value is skipped. Types other than
                            // "string" and "boolean" fall through the switch unused. For
                            // "boolean", Boolean.valueOf gives true only for "true" in any case,
                            // so "yes" becomes false.
                            if (extra.getType() == null || extra.getKey() == null || extra.getValue() == null)
                                continue;
                            switch (extra.getType()) {
                                case "string":
                                    intent.putExtra(extra.getKey(), extra.getValue());
                                    break;
                                case "boolean":
                                    intent.putExtra(extra.getKey(), Boolean.valueOf(extra.getValue()));
                                    break;
                            }
                        }
                    }
                    intent.setPackage("com.ralsadex.ffeducation");
                    IntentLauncher.startActivity(context, intent);
                }
            }

        } catch (Exception e) {
            AppLogger.debug("ThirdPartPlayerHandler", "startChildrenChannelVideo: " + e);
        }

    }

    /**
     * Sends a one-entry playlist holding the playerParam URI under the "playlist" key to whichever
     * app handles the playlist-video type. There is no install check, so an unhandled type cannot
     * fall back to a download.
     */
    private static void launchLocalPlayer(Context context, String playerParam) {
        AppLogger.info("ThirdPartPlayerHandler", "startImplLocalPlayer: path=" + playerParam);
        if (TclRemoteServiceManager.getInstance(context).isAvailable()) {
            TclRemoteServiceManager.getInstance(context).resetHorizontal(context, true);
        }
        DeviceSupportChecker.prepare(context);
        Bundle bundle = new Bundle();
        ArrayList<Uri> parcels = new ArrayList<>();
        parcels.add(Uri.parse(playerParam));
        bundle.putParcelableArrayList("playlist", parcels);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("application/vnd.tcl.playlist-video");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        IntentLauncher.startActivity(context, intent);
    }

    /**
     * Relays APK download events to the sender as ManageAppCmd progress replies. It is created per
     * request by downloadApk and tied to that request's commandId.
     */
    private static class ApkDownloadTask extends DownloadTask {

        private final int cmdId;
        private final String packageName;
        /**
         * Set through onTaskInfo. Until that callback arrives, every reply carries an empty file
         * name.
         */
        private TaskInfoHolder.TaskInfo taskInfo;
        /**
         * Last progress value sent. It starts at 0 and is used by onProgress to space out replies.
         */
        private int lastProgress;

        public ApkDownloadTask(Context context, int cmdId, String packageName, String destFileName) {
            super(context, packageName, destFileName);
            this.cmdId = cmdId;
            this.packageName = packageName;
        }

        @Override
        public void onWaiting() {
            String fileName = (taskInfo != null) ? taskInfo.fileName : "";
            String responseInfo = CmdUtils.buildCommandString(packageName, fileName, 5);
            sendResponse(responseInfo);
        }

        @Override
        public void onProgress(int progress) {
            // 规划减少发送消息的频率
            if ((progress - lastProgress >= 5) || progress >= 100 || progress == 1) {
                String fileName = (taskInfo != null) ? taskInfo.fileName : "";
                String responseInfo = CmdUtils.buildCommandString(packageName, fileName, 1, progress);
                sendResponse(responseInfo);
                lastProgress = progress;
            }
        }

        @Override
        public void onPaused(int code, String message) {
            String fileName = (taskInfo != null) ? taskInfo.fileName : "";
            String responseInfo = CmdUtils.buildCommandString(packageName, fileName, 4, 2);
            sendResponse(responseInfo);
        }

        @Override
        public void onDownloadFailed(int code, String message) {
            int errorCode;
            // Maps download failure codes to reply codes: 206 gives 1, 207 gives 3, and any other
            // code gives 2.
            if (code == 206) {
                errorCode = 1;
            } else if (code == 207) {
                errorCode = 3;
            } else {
                errorCode = 2;
            }
            String fileName = (taskInfo != null) ? taskInfo.fileName : "";
            String responseInfo = CmdUtils.buildCommandString(packageName, fileName, 2, errorCode);
            sendResponse(responseInfo);
        }

        @Override
        public void onDownloadStart() {
            String fileName = (taskInfo != null) ? taskInfo.fileName : "";
            String responseInfo = CmdUtils.buildCommandString(packageName, fileName, 1, 0);
            sendResponse(responseInfo);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTaskInfo(TaskInfoHolder.TaskInfo taskInfo) {
            this.taskInfo = taskInfo;
        }

        @Override
        public void onPrepareFailed(int code, String message) {
            // Sends an empty file name because no TaskInfo is available when preparation fails.
            String responseInfo = CmdUtils.buildCommandString(packageName, "", 2, 2);
            sendResponse(responseInfo);
        }

        @Override
        public void onDownloadSuccess() {
            String fileName = (taskInfo != null) ? taskInfo.fileName : "";
            String responseInfo = CmdUtils.buildCommandString(packageName, fileName, 3);
            sendResponse(responseInfo);
        }

        /**
         * Drops the reply when CastSessionManager no longer has a session for cmdId. This way no
         * reply goes out after that session is gone.
         */
        private void sendResponse(String responseInfo) {
            CastSessionManager.SessionItem item = CastSessionManager.getInstance().getSession(cmdId);
            if (item == null) {
                return;
            }
            ManageAppCmd cmd = new ManageAppCmd();
            cmd.appState = "PROGRESS";
            cmd.responseInfo = responseInfo;
            ProtocolClient.getInstance().responseCommand(cmdId, cmd.buildResponseInfo());
        }
    }


    /**
     * Downloads a document for the WPS player and reports back on the same commandId. If no
     * session exists for commandId, the dereference throws inside the try and is logged, and
     * nothing starts.
     */
    private static void startWpsDocument(Context context, int commandId, String playerParam) {


        AppLogger.debug("ThirdPartPlayerHandler", "startWpsDocument");
        try {
            /**给所有的session终端WPS文件，最新的顶掉之前所有的下载*/
            CastSessionManager.SessionItem sessionItem = CastSessionManager.getInstance().getSession(commandId);
            sessionItem.active = true;
            // Each other session that is still active is marked inactive and sent a WPS reply with
            // status 6. Only the newest WPS request stays active.
            for (int id : CastSessionManager.getInstance().getSessions().keySet()) {
                if (id == commandId) {
                    continue;
                }
                CastSessionManager.SessionItem toReset = CastSessionManager.getInstance().getSessions().get(id);
                if (toReset != null && toReset.active) {
                    toReset.active = false;
                    UnknownPlayCmd cmd = new UnknownPlayCmd();
                    cmd.runType = 1;
                    cmd.playerName = "WPS";
                    cmd.status = 6;
                    ProtocolClient.getInstance().responseCommand(id, cmd.buildResponseInfo());
                }
            }


            //解析指令
            WpsParams params = JsonUtils.fromJson(playerParam, WpsParams.class);
            String url = params.fileUrl;

            String fileName = params.fileName;
            // The name comes from the URL's last segment when fileName is empty. A name without a
            // dot borrows the URL's extension. Example: url "h/docs/report.docx" with fileName
            // "report" gives "report.docx".
            if (TextUtils.isEmpty(fileName)) {
                fileName = url.substring(url.lastIndexOf("/") + 1);
            } else {
                if (!fileName.contains(".")) {
                    fileName += url.substring(url.lastIndexOf("."));
                }
            }
            // Decoding happens before the directory check, so an encoded "../" is resolved by then
            // and still caught by isInsideDir.
            fileName = URLDecoder.decode(fileName, "utf-8");
            String packageName = "cn.wps.moffice_i18n_TV";

            String documentDir = String.valueOf(FileUtils.DOCUMENT_DOWNLOAD_DIR);
            String destFilePath = documentDir + File.separator + fileName;
            if (!isInsideDir(documentDir, destFilePath)) {
                AppLogger.error("ThirdPartPlayerHandler", "startWpsDocument: invalid file name " + fileName);
                return;
            }
            // The lambda needs an effectively final copy, because fileName was reassigned above.
            String taskFileName = fileName;
            HandlerUtils.getMainHandler().post(() -> {
                WpsDownloadTask task = new WpsDownloadTask(context, commandId, packageName, destFilePath);
                task.setFileName(taskFileName);
                task.setUrl(url);
                // fileSize is read as a size in megabytes and capped at 1.0, so the value set
                // never exceeds 1048576 bytes. Example: "0.5" gives 524288, and "3" gives 1048576.
                task.setFileSize((long) (1024 * 1024 * Math.min(Double.parseDouble(params.fileSize), 1.0)));
                task.start(false);
            });

        } catch (Exception e) {
            AppLogger.error("ThirdPartPlayerHandler", "startImplActivityClass: " + e.getMessage());
        }

    }

    @Keep
    private static class WpsParams {
        String fileName;
        String fileSize;
        String fileUrl;
    }

    /**
     * Relays WPS document download events. Progress replies go through sessions as ManageAppCmd,
     * while the final success or failure goes straight to ProtocolClient as a WPS UnknownPlayCmd.
     */
    private static class WpsDownloadTask extends DownloadTask {

        private final int cmdId;
        private final String packageName;
        private TaskInfoHolder.TaskInfo taskInfo;
        /**
         * Holds the local destination path passed as destFileName, not the remote URL.
         * onDownloadSuccess checks this file.
         */
        private final String fileUrl;
        private int lastProgress;

        public WpsDownloadTask(Context context, int cmdId, String packageName, String destFileName) {
            super(context, packageName, destFileName);
            this.cmdId = cmdId;
            this.packageName = packageName;
            this.fileUrl = destFileName;
            setIcon(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.app_icon)));
            // Sets the notification progress to -1 before the task starts.
            getNotification().setProgress(-1);
        }

        @Override
        public void onWaiting() {
            String fileName = (taskInfo != null) ? taskInfo.fileName : "";
            String responseInfo = CmdUtils.buildCommandString(packageName, fileName, 5);
            sendResponse(responseInfo);
        }

        @Override
        public void onProgress(int progress) {
            // 规划减少发送消息的频率
            if ((progress - lastProgress >= 5) || progress >= 100 || progress == 1) {
                String fileName = (taskInfo != null) ? taskInfo.fileName : "";
                String responseInfo = CmdUtils.buildCommandString(packageName, fileName, 1, progress);
                sendResponse(responseInfo);
                lastProgress = progress;
            }
        }

        @Override
        public void onPaused(int code, String message) {
            String fileName = (taskInfo != null) ? taskInfo.fileName : "";
            String responseInfo = CmdUtils.buildCommandString(packageName, fileName, 4, 2);
            sendResponse(responseInfo);
        }

        @Override
        public void onDownloadFailed(int code, String message) {
            // Unlike sendResponse, this reply is sent even when the session is gone, and it
            // carries status 5.
            UnknownPlayCmd cmd = new UnknownPlayCmd();
            cmd.runType = 1;
            cmd.playerName = "WPS";
            cmd.fileName = (taskInfo != null) ? taskInfo.fileName : "";
            cmd.status = 5;
            ProtocolClient.getInstance().responseCommand(cmdId, cmd.buildResponseInfo());
            //延时2秒关闭通知
            HandlerUtils.getMainHandler().postDelayed(() -> hideNotification(), 2000);
        }

        @Override
        public void onDownloadStart() {
            String fileName = (taskInfo != null) ? taskInfo.fileName : "";
            String responseInfo = CmdUtils.buildCommandString(packageName, fileName, 1, 0);
            sendResponse(responseInfo);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTaskInfo(TaskInfoHolder.TaskInfo taskInfo) {
            this.taskInfo = taskInfo;
        }

        /**
         * Sends nothing, so a preparation failure never reaches the sender for WPS downloads.
         */
        @Override
        public void onPrepareFailed(int code, String message) {
        }

        @Override
        public void onDownloadSuccess() {
            /**判断当前文件类型，设备是否支持打开*/
            int status = 0;

            // Status becomes 1 when the saved file cannot be opened on this device. Otherwise it
            // stays 0 and the remote service's horizontal state is reset.
            boolean supportType = DocumentSupport.canOpen(AppContextHolder.getInstance().getContext(), fileUrl);
            if (!supportType) {
                status = 1;
            } else {
                Context context = AppContextHolder.getInstance().getContext();
                if (TclRemoteServiceManager.getInstance(context).isAvailable()) {
                    TclRemoteServiceManager.getInstance(context).resetHorizontal(context, true);
                }
            }

            String fileName = (taskInfo != null) ? taskInfo.fileName : "";

            UnknownPlayCmd cmd = new UnknownPlayCmd();
            cmd.runType = 1;
            cmd.playerName = "WPS";
            cmd.fileName = fileName;
            cmd.status = status;
            ProtocolClient.getInstance().responseCommand(cmdId, cmd.buildResponseInfo());
            //延时2秒关闭通知
            HandlerUtils.getMainHandler().postDelayed(() -> hideNotificationLater(), 2000);
        }

        private void hideNotification() {
            getNotification().cancel();
        }

        private void hideNotificationLater() {
            getNotification().cancel();
        }

        /**
         * Same session-gated ManageAppCmd reply as in ApkDownloadTask. Only waiting, start,
         * progress and pause events go through it.
         */
        private void sendResponse(String responseInfo) {
            CastSessionManager.SessionItem item = CastSessionManager.getInstance().getSession(cmdId);
            if (item == null) {
                return;
            }
            ManageAppCmd cmd = new ManageAppCmd();
            cmd.appState = "PROGRESS";
            cmd.responseInfo = responseInfo;
            ProtocolClient.getInstance().responseCommand(cmdId, cmd.buildResponseInfo());
        }

    }
}
