/*
 * Answers phone-side commands for app management, storage figures and channel launching on the TV,
 * and is used as a lazily created singleton. handle routes by cmdId to handleImpl (223),
 * handleTVManage (239), handleTChannel (251) or handleTSelect (252), casting the command to the
 * class that id implies. Replies go back through ProtocolClient.responseCommand to the requesting
 * session, while sendPhone2APPInfo broadcasts to every session. Channel queries (channel 1) are
 * answered later through onCmdResult. Channel launches (channel 2) go through startChannel, which
 * leaves its outcome in the shared tempStatus field and then runs the callback that reads it.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.cmd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.multiscreeninteractiontv.AppBlockResourceAction;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.CmdHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.TCastHelper;
import com.ralsadex.multiscreeninteractiontv.allcastcore.impl.OnSessionCmdListener;
import com.ralsadex.multiscreeninteractiontv.app.AppInfo;
import com.ralsadex.multiscreeninteractiontv.app.AppManage;
import com.ralsadex.multiscreeninteractiontv.net.NetUtils;
import com.ralsadex.tclnetplayerservice.module.ChannelStartBean;
import com.ralsadex.tclnetplayerservice.udp.IpMessageConst;

import app.util.AppUtils;

import app.core.MultiScreenApp;

import app.media.command.BaseCmd;
import app.media.command.BluetoothRecommendCmd;
import app.media.command.BluetoothSetChannelCmd;
import app.media.command.ZoomCmd;
import app.media.command.ShareCmd;

import java.util.ArrayList;
import java.util.List;

public class AppManageHandle extends CmdHandle implements OnSessionCmdListener {
    public static final String TAG = "AppManageHandle";
    @SuppressLint("StaticFieldLeak")
    public static volatile AppManageHandle appManageHandle;

    public static final String APP_GET = "GET";
    public static final String APP_OPEN = "OPEN";
    public static final String APP_INSTALL = "INSTALL";
    public static final String APP_UNINSTALL = "UNINSTALL";
    public static final String APP_PACKAGEINFO = "PACKAGEINFO";
    /**
     * Package name of the last bean parsed in startChannel; starts empty and keeps its old value
     * when a later address fails to parse.
     */
    public String channelPackageName = "";
    public int channelType;
    /**
     * Captured once, when the instance is constructed, from whatever MultiScreenApp.appContext
     * holds at that moment.
     */
    public Context context = MultiScreenApp.appContext;
    /**
     * Outcome of the last startChannel call. It is null when a component accepted the intent or
     * nothing was parsed, "1" when the app-market helper ran and "2" when the other store helper
     * ran. The channel callbacks send it back as the reply address.
     */
    public String tempStatus;

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two racing threads from both constructing one.
     */
    public static AppManageHandle getInstance() {
        if (appManageHandle == null) {
            synchronized (AppManageHandle.class) {
                if (appManageHandle == null) {
                    appManageHandle = new AppManageHandle();
                }
            }
        }
        return appManageHandle;
    }

    /**
     * Receives the results of channel queries. Types 251 and 252 are the codes that handleTChannel
     * and handleTSelect pass to TVUtils along with this listener. The status string becomes the
     * address of a channel-1 reply of the matching command class. Any other type is only logged.
     */
    @Override
    public void onCmdResult(int sessionId, int type, String status) {
        Logger.d(TAG, "result == " + status);
        switch (type) {
            case 251:
                BluetoothSetChannelCmd setChannelCmd = new BluetoothSetChannelCmd();
                setChannelCmd.channel = 1;
                setChannelCmd.address = status;
                ProtocolClient.getInstance().responseCommand(sessionId, setChannelCmd.toCommand());
                break;
            case 252:
                BluetoothRecommendCmd recommendCmd = new BluetoothRecommendCmd();
                recommendCmd.channel = 1;
                recommendCmd.address = status;
                ProtocolClient.getInstance().responseCommand(sessionId, recommendCmd.toCommand());
                break;
        }
    }

    /**
     * Returns true only for the four known ids and false, untouched, for every other id. Each cast
     * assumes the sender built the class that matches the id; otherwise a ClassCastException
     * escapes.
     */
    @Override
    public boolean handle(int sessionId, BaseCmd baseCmd) {
        int cmdId = baseCmd.cmdId;
        if (cmdId == 223) {
            ShareCmd shareCmd = (ShareCmd) baseCmd;
            handleImpl(sessionId, shareCmd.key, shareCmd.value, shareCmd.args);
            return true;
        } else if (cmdId == 239) {
            ZoomCmd zoomCmd = (ZoomCmd) baseCmd;
            handleTVManage(sessionId, zoomCmd);
            return true;
        } else if (cmdId == 251) {
            // Records which of the two channel commands arrived most recently.
            channelType = cmdId;
            BluetoothSetChannelCmd setChannelCmd = (BluetoothSetChannelCmd) baseCmd;
            handleTChannel(sessionId, setChannelCmd);
            return true;
        } else if (cmdId == 252) {
            channelType = cmdId;
            BluetoothRecommendCmd recommendCmd = (BluetoothRecommendCmd) baseCmd;
            handleTSelect(sessionId, recommendCmd);
            return true;
        }
        return false;
    }

    /**
     * Channel 1 asks TVUtils for the current state, and the reply comes later via onCmdResult.
     * Channel 2 launches from the JSON in address and replies at once with channel 2 and
     * tempStatus as the address. Any other channel value, or channel 2 with an empty address,
     * sends no reply.
     */
    private void handleTChannel(final int sessionId, final BluetoothSetChannelCmd cmd) {
        if (cmd.channel == 1) {
            TVUtils.getTChannel(context,sessionId, 251, this);
        } else if (cmd.channel == 2) {
            if (!TextUtils.isEmpty(cmd.address)) {
                startChannel(cmd.address, new OnChannelListener() {
                    @Override
                    public void onChannelResult() {
                        // startChannel calls this synchronously right after setting tempStatus, so
                        // the value read here is this launch's outcome. The incoming command
                        // object itself is reused as the reply.
                        cmd.channel = 2;
                        cmd.address = tempStatus;
                        ProtocolClient.getInstance().responseCommand(sessionId, cmd.toCommand());
                    }
                });
            }

        }
    }

    /**
     * Same flow as handleTChannel, but for the recommend command and result type 252.
     */
    private void handleTSelect(final int sessionId, final BluetoothRecommendCmd cmd) {
        Logger.d(TAG, "json == " + cmd.channel + "   " + cmd.address);
        if (cmd.channel == 1) {
            TVUtils.getTSelect(context,sessionId, 252, this);
        } else if (cmd.channel == 2) {
            if (!TextUtils.isEmpty(cmd.address)) {
                startChannel(cmd.address, new OnChannelListener() {
                    @Override
                    public void onChannelResult() {
                        cmd.channel = 2;
                        cmd.address = tempStatus;
                        ProtocolClient.getInstance().responseCommand(sessionId, cmd.toCommand());
                    }
                });
            }

        }
    }

    /**
     * Reuses ZoomCmd's startTime and endTime fields to carry the total size of the data directory
     * and the flash free space. The reply echoes zoomLevel and is built by joinWithArrow under id
     * 239 rather than through toCommand.
     */
    private void handleTVManage(final int sessionId, final ZoomCmd zoomCmd) {
        long total = TVUtils.getTotalSize(Environment.getDataDirectory().toString());
        zoomCmd.endTime = TVUtils.getFlashFreeSpace();
        zoomCmd.startTime = total;
        ProtocolClient.getInstance().responseCommand(sessionId, AppUtils.joinWithArrow(239, zoomCmd.zoomLevel, zoomCmd.startTime, zoomCmd.endTime));
    }

    /**
     * key selects the action. value is the package name for OPEN and PACKAGEINFO, while the OPEN
     * launch and UNINSTALL read their packages from args (index 2, plus index 3 for UNINSTALL).
     * Unknown keys do nothing.
     */
    public void handleImpl(int sessionId, String key, String value, String[] args) {
        if (APP_GET.equals(key)) {
            // The list carries download URLs served by the file server, so the server must be
            // running first. Starting it is posted to the main handler, and the list is sent only
            // from onStartSucceed, so a failed start sends no reply.
            if (TCastHelper.getInstance().checkIsFileServerStart()) {
                sendAPK2phone(sessionId);
            } else {
                TCastHelper.getInstance().getMainHandler().post(() -> TCastHelper.getInstance().startTCLFileServer(new TCastHelper.OnFileServerListener() {
                    @Override
                    public void onStartSucceed() {
                        sendAPK2phone(sessionId);
                    }

                    @Override
                    public void onStartFailed() {

                    }
                }));
            }

        } else if (APP_OPEN.equals(key)) {
            // A null value skips the installed check and goes straight to opening. A value that is
            // not installed gets a reply labelled value>>uninstalled and nothing is opened.
            if (value != null && !TVUtils.isAppInstalled(TCastHelper.getInstance().getContext(), value)) {
                ShareCmd shareCmd = new ShareCmd();
                shareCmd.key = APP_OPEN;
                shareCmd.label = value.concat(">>").concat("uninstalled");
                ProtocolClient.getInstance().responseCommand(sessionId, shareCmd.toCommand());
                return;
            }
            // The package opened here comes from args[2], not from the value checked above.
            AppManage.getInstance().openApp(TCastHelper.getInstance().getContext(), args[2]);
        } else if (APP_INSTALL.equals(key)) {
            // INSTALL is not handled here
        } else if (APP_UNINSTALL.equals(key)) {
            AppManage.getInstance().uninstallApp(TCastHelper.getInstance().getContext(), TCastHelper.getInstance().getContext().getPackageManager(), args[2], args[3]);
        } else if (APP_PACKAGEINFO.equals(key)) {
            // No reply at all is sent when getAppInfo returns null for the package.
            AppInfo appInfo = AppManage.getInstance().getAppInfo(TCastHelper.getInstance().getContext(), value);
            if (appInfo != null) {
                String url = new StringBuilder()
                        .append("http://")
                        .append(NetUtils.getNetworkInfo(TCastHelper.getInstance().getContext().getApplicationContext()).getIp())
                        .append(":")
                        .append(IpMessageConst.HTTP_PORT)
                        .append(appInfo.path)
                        .toString();
                url = TCastHelper.getInstance().encodePath(url);
                ShareCmd shareCmd = new ShareCmd();
                shareCmd.key = APP_PACKAGEINFO;
                // Nine fields joined by '>>': package, name, URL, versionCode, versionName, cache
                // size, data size, code size and the system flag.
                StringBuilder builder = new StringBuilder()
                        .append(value)
                        .append(">>")
                        .append(appInfo.appName)
                        .append(">>")
                        .append(url)
                        .append(">>")
                        .append(appInfo.versionCode)
                        .append(">>")
                        .append(appInfo.versionName)
                        .append(">>")
                        .append(appInfo.cachesize)
                        .append(">>")
                        .append(appInfo.datasize)
                        .append(">>")
                        .append(appInfo.codesize)
                        .append(">>")
                        .append(appInfo.isSystemApp);
                shareCmd.label = builder.toString();
                ProtocolClient.getInstance().responseCommand(sessionId, shareCmd.toCommand());
            }
        }
    }

    /**
     * Runs on a new thread, so collecting app info and building a possibly long label stay off the
     * caller's thread; the reply is also sent from that thread.
     */
    final void sendAPK2phone(int sessionId) {
        Logger.d(TAG, "sendAPK2phone=======sendAPK2phone");
        new Thread(() -> {
            ArrayList<AppInfo> appInfos = AppManage.getInstance().getCustomApkInfo(TCastHelper.getInstance().getContext());

            ShareCmd shareCmd = new ShareCmd();
            shareCmd.key = "GET";

            StringBuilder builder = new StringBuilder();
            // Records are separated by '>' and their nine fields by '::'; the i == 0 branch
            // differs only in omitting the leading '>'. For two apps the label reads
            // pkgA::nameA::urlA::3::1.0::10::20::30::0>pkgB::nameB::urlB::...::1, followed by the
            // trailer.
            for (int i = 0; i < appInfos.size(); i++) {
                String appName = appInfos.get(i).appName;
                String packageName = appInfos.get(i).packageName;
                String url = new StringBuilder()
                        .append("http://")
                        .append(NetUtils.getNetworkInfo(TCastHelper.getInstance().getContext().getApplicationContext()).getIp())
                        .append(":")
                        .append(IpMessageConst.HTTP_PORT)
                        .append(appInfos.get(i).path)
                        .toString();

                url = TCastHelper.getInstance().encodePath(url);
                int versionCode = appInfos.get(i).versionCode;
                String versionName = appInfos.get(i).versionName;
                long cachesize = appInfos.get(i).cachesize;
                long datasize = appInfos.get(i).datasize;
                long codesize = appInfos.get(i).codesize;
                int isSystemApp = appInfos.get(i).isSystemApp;
                if (i == 0) {
                    builder.append(packageName)
                            .append("::")
                            .append(appName)
                            .append("::")
                            .append(url)
                            .append("::")
                            .append(versionCode)
                            .append("::");
                    builder.append(versionName);
                    builder.append("::");
                    builder.append(cachesize);
                    builder.append("::");
                    builder.append(datasize);
                    builder.append("::");
                    builder.append(codesize);
                    builder.append("::");
                    builder.append(isSystemApp);
                } else {
                    builder.append(">")
                            .append(packageName)
                            .append("::")
                            .append(appName);
                    builder.append("::");
                    builder.append(url);
                    builder.append("::");
                    builder.append(versionCode);
                    builder.append("::");
                    builder.append(versionName);
                    builder.append("::");
                    builder.append(cachesize);
                    builder.append("::");
                    builder.append(datasize);
                    builder.append("::");
                    builder.append(codesize);
                    builder.append("::");
                    builder.append(isSystemApp);
                }
            }
            // The trailer '>>' + '' + '>>' appends '>>>>' after the last record; with an empty app
            // list the whole label is just '>>>>'.
            builder.append(">>");
            builder.append("");
            builder.append(">>");
            shareCmd.label = builder.toString();
            ProtocolClient.getInstance().responseCommand(sessionId, shareCmd.toCommand());
            // Logs the label's size in bytes under the platform default charset.
            Logger.d(TAG, "sendAPK2phone=======end  length=" + builder.toString().getBytes().length);
        }).start();
    }

    /**
     * Broadcasts to every connected session rather than one. The label is packageName>>path>>1
     * only when status equals exactly "sucessful", and packageName>>path>>2 for any other status,
     * null included.
     */
    public void sendPhone2APPInfo(String key, String packageName, String status, String path) {
        ShareCmd shareCmd = new ShareCmd();
        if ("sucessful".equals(status)) {
            shareCmd.key = key;
            shareCmd.label = new StringBuffer().append(packageName).append(">>").append(path).append(">>").append("1").toString();
        } else {
            shareCmd.key = key;
            shareCmd.label = new StringBuffer().append(packageName).append(">>").append(path).append(">>").append("2").toString();
        }
        ProtocolClient.getInstance().responseCommandToAll(shareCmd.toCommand());
    }

    /**
     * Runs on the caller's thread and always calls the listener exactly once at the end. This
     * includes an empty address or JSON that does not parse, in which case tempStatus stays null.
     */
    private void startChannel(String address, OnChannelListener listener) {
        // Cleared first so that a previous launch's outcome cannot leak into this reply.
        tempStatus = null;
        if (!TextUtils.isEmpty(address)) {
            ChannelStartBean tchannelBean = TVUtils.parseJson(address, ChannelStartBean.class);
            if (tchannelBean != null) {
                channelPackageName = tchannelBean.getPackagename();
                Logger.i(TAG, "====channel=========start==" + tchannelBean.toString());
                Intent intent = new AppBlockResourceAction(context, tchannelBean).getIntent();
                Logger.i(TAG, "====channel=========start==" + intent.toString());
                PackageManager packageManager = context.getPackageManager();
                boolean flag = false;
                // "topic" and "activity" share the activity path. Each branch launches only after
                // the package manager finds at least one matching component. Any other behavior
                // string launches nothing and drops to the store fallback.
                switch (tchannelBean.getBehavior()) {
                    case "topic":
                    case "activity":
                        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
                        if (infos != null && infos.size() > 0) {
                            flag = true;
                            context.startActivity(intent);
                        }
                        break;
                    case "broadcast":
                        List<ResolveInfo> receiverInfos = packageManager.queryBroadcastReceivers(intent, 0);
                        if (receiverInfos != null && receiverInfos.size() > 0) {
                            flag = true;
                            context.sendBroadcast(intent);
                        }
                        break;
                    case "service":
                        List<ResolveInfo> serviceInfos = packageManager.queryIntentServices(intent, 0);
                        if (serviceInfos != null && serviceInfos.size() > 0) {
                            flag = true;
                            context.startService(intent);
                        }
                        break;
                }


                // nothing could handle the intent: send the user to the store instead
                if (!flag) {
                    // isAppMarket picks which store helper opens the package's page; the "1" or
                    // "2" put in tempStatus tells the phone which one ran.
                    if (tchannelBean.isAppMarket()) {
                        tempStatus = "1";
                        TVUtils.startAPPStore(context,tchannelBean.getPackagename());
                    } else {
                        tempStatus = "2";
                        TVUtils.startGooglePlay(context,tchannelBean.getPackagename());
                    }
                }
            }
        }
        Logger.i(TAG, "====channel=========start==" + "strState=" + tempStatus + "===" + address);
        listener.onChannelResult();
    }


    /**
     * Callback for startChannel; it takes no arguments, so the outcome is passed through
     * tempStatus instead.
     */
    public interface OnChannelListener {
        void onChannelResult();
    }

}
