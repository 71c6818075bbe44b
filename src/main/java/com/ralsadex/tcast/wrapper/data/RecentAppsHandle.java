/*
 * Serves the device's recent-apps list to clients identified by businessId, both on request and
 * whenever the list changes. handleRecentApps reads an action from the JSON body: start and stop
 * add or remove the id in the subscriber set, and get asks for one reply. requestRecentApps lazily
 * creates and starts the RecentAppsMonitor, whose change callback fans a fresh list out to every
 * subscriber. It replies only once the socket server is running, since icon URLs point at this
 * device's HTTP port. release stops the monitor, and the single shared instance comes from a
 * holder class.
 */
package com.ralsadex.tcast.wrapper.data;

import androidx.annotation.Keep;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.ff.component.utils.common.JsonUtils;
import com.ralsadex.tcast.biz.net.NetWorkManager;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.core.app.AppInfo;
import com.ralsadex.tcast.core.app.AppInfoHelper;
import com.ralsadex.tcast.core.recent.RecentAppsMonitor;
import com.ralsadex.tclnetplayerservice.udp.IpMessageConst;
import com.ralsadex.tcast.protocol.handler.CommandHandler;
import com.ralsadex.tcast.protocol.handler.Releasable;
import com.ralsadex.tcast.remote.server.SocketServerManager;
import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.tcast_tv_wrapper.data.BaseCmd;
import com.ralsadex.tcast_tv_wrapper.data.RecentAppsCmd;

import androidx.collection.ArraySet;

import io.reactivex.Observable;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public class RecentAppsHandle extends CommandHandler implements Releasable {

    /**
     * Subscribed ids; copy-on-write, so the change callback can iterate while commands add or
     * remove ids, and adding the same id twice keeps one entry.
     */
    private final CopyOnWriteArraySet<Integer> businessIds = new CopyOnWriteArraySet<>(new ArraySet<Integer>(4));

    /**
     * Created by the first requestRecentApps and set back to null by release; a later request
     * builds a new one.
     */
    private RecentAppsMonitor recentAppsMonitor;

    public static RecentAppsHandle getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean handleCommand(int businessId, BaseCmd baseCmd) {
        if (baseCmd.cmd == 273) {
            handleRecentApps(businessId, (RecentAppsCmd) baseCmd);
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        // Subscribers in businessIds are kept, so they get updates again once a new monitor is
        // created.
        if (recentAppsMonitor != null) {
            recentAppsMonitor.stop();
            recentAppsMonitor = null;
        }
    }

    private void requestRecentApps(int businessId) {
        if (recentAppsMonitor == null) {
            recentAppsMonitor = new RecentAppsMonitor(AppContextHolder.getContext());
            recentAppsMonitor.start();
            recentAppsMonitor.setOnRecentAppsChangeListener(this::notifyRecentAppsChanged);
            // 不监听 com.ralsadex.vod
            recentAppsMonitor.addIgnoredPackage("com.ralsadex.vod");
        }
        if (SocketServerManager.getInstance().isRunning()) {
            responseRecentApps(businessId);
        } else {
            // If the server fails to start, no reply is sent to the requester.
            SocketServerManager.getInstance().start(new SocketServerManager.StartCallback() {
                @Override
                public void onStartSucceed() {
                    AppLogger.info("RecentAppsHandle", "startTCLFileServer: onStartSucceed");
                    responseRecentApps(businessId);
                }

                @Override
                public void onStartFailed() {
                    AppLogger.warn("RecentAppsHandle", "startTCLFileServer: onStartFailed");
                }
            });
        }
    }

    private void handleRecentApps(int businessId, RecentAppsCmd cmd) {
        RecentAppsRequest request = JsonUtils.fromJson(cmd.mPhoneBody, RecentAppsRequest.class);
        AppLogger.info("RecentAppsHandle", "handleImpl action = " + request.action);
        // A body without an action neither changes subscriptions nor replies.
        if (request.action == null) {
            return;
        }

        switch (request.action) {
            case RecentAppsRequest.ACTION_START:
                // 添加businessId，监听最近应用变化
                businessIds.add(businessId);
                break;
            case RecentAppsRequest.ACTION_STOP:
                //移除businessId，不再监听状态变化
                businessIds.remove(businessId);
                break;
            case RecentAppsRequest.ACTION_GET:
                // 获取最近应用
                requestRecentApps(businessId);
                break;
            default:
                // 不做处理
                break;
        }
        // Runs after every action while anyone is subscribed. A start replies at once, a stop by
        // the last subscriber does not reply, and a get with other subscribers present replies
        // twice.
        if (!businessIds.isEmpty()) {
            requestRecentApps(businessId);
        }
    }

    private void notifyRecentAppsChanged() {
        // fromIterable without a scheduler runs forEach synchronously on the calling thread, so
        // every reply goes out before dispose.
        if (!businessIds.isEmpty()) {
            Observable.fromIterable(businessIds)
                    .forEach(this::responseRecentApps)
                    .dispose();
        }
    }

    private void responseRecentApps(Integer businessId) {
        if (businessId == null) {
            return;
        }
        // Replies are skipped once release has cleared the monitor.
        RecentAppsMonitor monitor = recentAppsMonitor;
        if (monitor == null) {
            return;
        }

        AppLogger.info("RecentAppsHandle", "responseRecentApps: businessId = " + businessId);
        RecentAppsResp resp = new RecentAppsResp();

        String prefixUrl = "http://" + NetWorkManager.getNetWork(AppContextHolder.getContext()).getIp()
                + ":" + IpMessageConst.HTTP_PORT;
        // Packages with no AppInfo become all-null entries. distinct, using RecentApp.equals over
        // all three fields, merges duplicate tasks of one app and also those null entries. The
        // filter then drops the null one, keeping the monitor's order.
        resp.recentApps = Observable.fromIterable(recentAppsMonitor.getRecentTasks(true, true))
                .map(task -> {
                    AppInfo appInfo = AppInfoHelper.getAppInfo(AppContextHolder.getContext(), task.getPackageName());
                    if (appInfo == null) {
                        return new RecentAppsResp.RecentApp(null, null, null);
                    }
                    AppLogger.info("RecentAppsHandle", "responseRecentApps: appInfo = " + appInfo.packageName);
                    String iconUrl = SocketServerManager.getInstance().encodeUrl(prefixUrl + appInfo.iconPath);
                    return new RecentAppsResp.RecentApp(appInfo.packageName, appInfo.label, iconUrl);
                })
                .distinct()
                .filter(app -> app.packageName != null)
                .toList()
                .blockingGet();

        RecentAppsCmd cmd = new RecentAppsCmd();
        cmd.mTVBody = JsonUtils.toJson(resp);
        ProtocolClient.getInstance().responseCommand(businessId, cmd.buildResponseInfo());
    }

    @Keep
    static class RecentAppsRequest {

        public static final int ACTION_START = 0;
        public static final int ACTION_STOP = 1;
        public static final int ACTION_GET = 2;
        /**
         * Boxed, so handleRecentApps can reject a null action before the switch, which would throw
         * when unboxing a null.
         */
        Integer action;

        @Override
        public String toString() {
            return "RecentAppsRequest{" +
                    "action=" + action +
                    '}';
        }
    }

    @Keep
    static class RecentAppsResp {

        List<RecentApp> recentApps;

        @Keep
        static class RecentApp {
            String packageName;
            String label;
            String icon;

            public RecentApp(String packageName, String label, String icon) {
                this.packageName = packageName;
                this.label = label;
                this.icon = icon;
            }

            /**
             * Value equality over all three fields, matched by hashCode, is what distinct in
             * responseRecentApps relies on.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o == null || getClass() != o.getClass()) {
                    return false;
                }
                RecentApp recentApp = (RecentApp) o;
                return Objects.equals(packageName, recentApp.packageName) && Objects.equals(label, recentApp.label) && Objects.equals(icon, recentApp.icon);
            }

            @Override
            public int hashCode() {
                return Objects.hash(packageName, label, icon);
            }

            @Override
            public String toString() {
                return "RecentApp{" +
                        "packageName='" + packageName + '\'' +
                        ", label='" + label + '\'' +
                        ", icon='" + icon + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "RecentAppsResp{" +
                    "recentApps=" + recentApps +
                    '}';
        }
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final RecentAppsHandle INSTANCE = new RecentAppsHandle();
    }

    private RecentAppsHandle() {
    }
}
