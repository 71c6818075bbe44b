/*
 * Serializes starts and stops of the cast server behind a singleton. startServer and stopServer
 * clear a queue of start/stop task beans and refill it, and trigTask runs the head task only when
 * no task is in flight. Running a task hands it to the Bridge and arms a 15 s timeout on the main
 * looper. The Bridge reports back through this class's own IServerListener methods, where onStart,
 * onStop and onError cancel the timeout, may clear the in-flight flag and call trigTask for the
 * next task. Those callbacks are fanned out to the registered listeners, a successful start also
 * notifies several managers and may start tele control, and error 204 is retried on a 3 s delay up
 * to 30 times without telling listeners.
 */
package com.hpplay.sdk.sink.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.util.DeviceUtil;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.bean.ServerTaskBean;
import com.hpplay.sdk.sink.bean.cloud.BusinessDataBean;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.cloud.AuthManager;
import com.hpplay.sdk.sink.cloud.CloudManager;
import com.hpplay.sdk.sink.cloud.CloudReporter;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.control.ControlDispatcher;
import com.hpplay.sdk.sink.custom.CustomManager;
import com.hpplay.sdk.sink.tele.TeleControl;
import com.hpplay.sdk.sink.middleware.OutsideReverseControl;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.store.StoreManager;
import com.hpplay.sdk.sink.upgrade.support.AutoTestLog;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastUtils;
import com.hpplay.sdk.sink.util.Utils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerTaskManager implements IServerListener {
    private static final String TAG = "ServerTaskManager";
    /**
     * Cleared by release; getInstance then recreates it lazily.
     */
    private static ServerTaskManager instance = null;
    private static final int TYPE_START = 1;
    private static final int TYPE_STOP = 2;
    private static final int EVENT_KEEP_PUSH = 1;
    /**
     * Set through setBridge; while it is null, executeTask drops each polled task after logging
     * and leaves executing false.
     */
    Bridge mBridge;
    /**
     * Time at which a START task was handed to the bridge; reportStatus sends the milliseconds
     * elapsed since it as the duration.
     */
    private static long startTime;
    private final long RE_CONNECT_TIME = 3000;//3s
    /**
     * Counts consecutive 204 retries in onError and is reset there when it gives up, and in
     * cancelErrorTask. With RE_TRY_MAX_COUNT 30 and RE_CONNECT_TIME 3000 ms, up to 30 delayed
     * retries are scheduled, about 90 s in total.
     */
    private int reTryCount = 0;
    private final int RE_TRY_MAX_COUNT = 30;
    /**
     * The listener given to setServerListener. When it is non-null it is also in listeners, and it
     * is the one removed when null is passed later.
     */
    private IServerListener serverListener;
    /**
     * Copy-on-write, so each callback loop iterates a snapshot and a listener may add or remove
     * listeners during a callback.
     */
    public CopyOnWriteArrayList<IServerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Last task handed to the bridge, and null only until the first task runs. startServer and
     * stopServer read its type to decide whether a stop must come before a start.
     */
    private ServerTaskBean currentTask = null;
    Context mContext;
    /**
     * True while a 204 retry is pending. In that state onStop skips notifying listeners; onStart
     * and cancelErrorTask clear it.
     */
    private boolean isReStartServer = false;
    ServerBusiness mServerBusiness;
    private IpCallback ipCallback;

    private ServerTaskManager(Context context) {
        mContext = context;
        mServerBusiness = new ServerBusiness(context);
    }

    /**
     * Only the first call creates the instance; later calls keep the original context.
     */
    public static void init(Context context) {
        synchronized (ServerTaskManager.class) {
            if (instance == null) {
                instance = new ServerTaskManager(context);
            }
        }
    }

    /**
     * Only drops the reference. The next getInstance builds a fresh manager, with an empty queue
     * and no listeners, from the application context.
     */
    public static void release() {
        SinkLog.i(TAG, "release");
        instance = null;
    }

    /**
     * Falls back to the application context when init was never called or after release.
     */
    public static ServerTaskManager getInstance() {
        synchronized (ServerTaskManager.class) {
            synchronized (ServerTaskManager.class) {
                if (instance == null) {
                    init(Utils.getApplication());
                }
                return instance;
            }
        }
    }


    /**
     * Every start or stop request that proceeds clears this queue before enqueuing, so it holds at
     * most two tasks: a stop followed by a start.
     */
    ConcurrentLinkedQueue<ServerTaskBean> taskList = new ConcurrentLinkedQueue<>();
    /**
     * True from the moment a task is handed to the bridge until onStop, onError or onStart clears
     * it; onStart leaves it set while a new tele control starts. While it is true trigTask does
     * nothing, so the queue advances only from those callbacks.
     */
    boolean executing = false;

    /**
     * Called after every request and every bridge callback; each call runs at most one task.
     */
    public synchronized void trigTask() {
        if (executing) {
            SinkLog.w(TAG, "trigTask ignore, reason: task is executing");
            return;
        } else {
            executeTask();
        }
    }

    /**
     * The task is removed from the queue before any check, so a task that finds no bridge is
     * discarded.
     */
    private synchronized void executeTask() {
        if (taskList.size() > 0) {
            ServerTaskBean task = taskList.poll();
            if (task == null) {
                SinkLog.i(TAG, "exeTask ignore ");
                return;
            } else {
                // Event EVENT_KEEP_PUSH, from stopServer(true), asks the bridge to keep push.
                // EVENT_DEFAULT, used for the stop placed in front of a restart, does not.
                if (task.type == TYPE_STOP) {
                    if (mBridge != null) {
                        SinkLog.i(TAG, "exeTask stopServer ");
                        currentTask = task;
                        executing = true;
                        mBridge.stopServer(task.event == EVENT_KEEP_PUSH);
                        startTimeOutCheck();
                        // Daemon business stops as soon as the stop is requested, not when onStop
                        // arrives.
                        mServerBusiness.stopDaemonBusiness();
                        return;
                    } else {
                        SinkLog.i(TAG, "exeTask stopServer ignore, reason: bridge is null");
                    }
                } else if (task.type == TYPE_START) {
                    if (mBridge != null) {
                        String ip = Session.getInstance().syncIPAddress(mContext);
                        // With no address yet, retryStartRunnable is posted 1 s later. The polled
                        // task is not put back and executing stays false.
                        if (TextUtils.isEmpty(ip)) {
                            SinkLog.w(TAG, "exeTask startServer, need wait for ip");
                            handler.postDelayed(retryStartRunnable, 1000);
                            return;
                        } else {
                            SinkLog.i(TAG, "exeTask startServer ");
                            currentTask = task;
                            executing = true;
                            //启动投屏服务
                            AsyncManager.getInstance().exeRunnable(new StartAsyncTask(this), null);
                            mBridge.startServer();
                            startTimeOutCheck();
                            // Recorded for the duration that reportStatus sends on the following
                            // onStart or onError.
                            startTime = System.currentTimeMillis();
                            return;
                        }
                    } else {
                        SinkLog.i(TAG, "exeTask startServer ignore, reason: bridge is null");
                    }
                }
            }
        } else {
            SinkLog.i(TAG, "exeTask ignore, reason: TaskList is clear");
        }
    }


    /**
     * A refused request returns 0 like an accepted one and leaves the queue untouched. Otherwise
     * pending IP waits and 204 retries are cancelled and the queue is rebuilt from currentTask: no
     * task yet gives [START]; a start in flight or running gives [STOP(default), START], a
     * restart; a stop in flight gives [START], which runs when onStop calls trigTask.
     */
    public synchronized int startServer() {
        if (!ControlDispatcher.getInstance().canStartServer()) {
            SinkLog.i(TAG, "startServer ignore, server not allow start now");
            return 0;
        }
        SinkLog.i(TAG, "startServer");
        handler.removeCallbacks(retryStartRunnable);//stop
        handler.removeMessages(EVENT_RE_TRY);
        // Stays false until the next onStart.
        isRunning = false;
        taskList.clear();
        if (currentTask == null) {
            SinkLog.i(TAG, "startServer add, reason: server start first or server was stopped");
            enqueueStartTask();
        } else {
            if (currentTask.type == TYPE_START) {
                SinkLog.i(TAG, "startServer add, reason:  server is starting or running");
                enqueueDefaultStop();
                enqueueStartTask();
            } else if (currentTask.type == TYPE_STOP) {
                SinkLog.i(TAG, "startServer add, reason:  server is stopping");
                enqueueStartTask();
            }
        }
        trigTask();
        return 0;
    }

    private void enqueueStartTask() {
        SinkLog.i(TAG, "addStartTask");
        ServerTaskBean task = new ServerTaskBean();
        task.type = TYPE_START;
        taskList.offer(task);
    }

    /**
     * The plain stop keeps push.
     */
    public synchronized int stopServer() {
        return stopServer(true);
    }

    /**
     * Clearing the queue also drops a pending start. A stop is queued only when the current task
     * is a start; if a stop is in flight or nothing has run yet, the call only cancels pending
     * work.
     */
    public int stopServer(boolean keepPush) {
        SinkLog.i(TAG, "stopServer,keepPush " + keepPush);
        handler.removeCallbacks(retryStartRunnable);//stop
        handler.removeMessages(EVENT_RE_TRY);
        isRunning = false;
        taskList.clear();
        if (currentTask != null && currentTask.type == TYPE_STOP) {
            SinkLog.i(TAG, "stopServer ignore, reason: server is stopping");
        } else if (currentTask == null) {
            SinkLog.i(TAG, "stopServer ignore, reason: server was stopped or not lunched");
        } else {
            enqueueStopTask(keepPush ? EVENT_KEEP_PUSH : EVENT_DEFAULT);
        }
        trigTask();
        return 0;
    }

    private void enqueueStopTask(int event) {
        SinkLog.i(TAG, "addStopTask");
        ServerTaskBean task = new ServerTaskBean();
        task.type = TYPE_STOP;
        task.event = event;
        taskList.offer(task);
    }

    private void enqueueDefaultStop() {
        enqueueStopTask(EVENT_DEFAULT);
    }


    private static final int EVENT_DEFAULT = 0;

    private final int START_DELAY = 1000;//1s重试
    private final int TIMEOUT = 15 * 1000;//15s超时

    /**
     * timeoutCheck runs on the main looper after 15000 ms unless onStart, onStop or onError
     * cancels it first.
     */
    private void startTimeOutCheck() {
        SinkLog.i(TAG, "startTimeOutCheck");
        handler.postDelayed(timeoutCheck, TIMEOUT);
    }

    final void cancelTimeOutCheck() {
        SinkLog.i(TAG, "cancelTimeOutCheck");
        handler.removeCallbacks(timeoutCheck);
    }

    public void addServerListener(IServerListener l) {
        listeners.add(l);
    }

    public void removeServerListener(IServerListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    /**
     * A non-null listener is added and remembered, and a later non-null one is added without
     * removing the earlier one. Passing null removes only the remembered one. The same value, null
     * included, is forwarded to OutsideReverseControl when it exists.
     */
    public void setServerListener(IServerListener l) {
        if (l != null) {
            addServerListener(l);
        } else {
            removeServerListener(serverListener);
        }
        serverListener = l;
        if (OutsideReverseControl.getInstance() != null) {
            OutsideReverseControl.getInstance().setServerListener(l);
        }
    }

    public void setBridge(Bridge bridge) {
        this.mBridge = bridge;
    }

    public void setDispatcher(Dispatcher dispatcher) {
        mServerBusiness.setDispatcher(dispatcher);
    }

    public IServerListener getServerListener() {
        return serverListener;
    }

    public ServerBusiness getServerBusiness() {
        return mServerBusiness;
    }

    /**
     * Created in onStart when tele control is enabled and not already started, and stopped and
     * cleared in onStop. The pause, resume and restart methods do nothing while it is null.
     */
    private TeleControl iTeleControl;

    private Runnable timeoutCheck = new TimeoutRunnable(this);

    public void pauseTeleControl() {
        if (iTeleControl != null) {
            iTeleControl.pause();
        }
    }

    public void resumeTeleControl() {
        if (iTeleControl != null) {
            iTeleControl.resume();
        }
    }

    public void restartTeleControl() {
        if (iTeleControl != null) {
            iTeleControl.restart();
        }
    }

    /**
     * True only between onStart and the next start or stop request, error or onStop.
     */
    private boolean isRunning = false;

    public boolean isRunning() {
        return isRunning;
    }

    public boolean isExecuting() {
        return executing;
    }

    @Override
    public void onAuthSDK(int code, int errCode) {
        Iterator<IServerListener> it = listeners.iterator();
        while (it.hasNext()) {
            IServerListener l = it.next();
            if (l != null) {
                l.onAuthSDK(code, errCode);
            }
        }
    }

    @Override
    public void onAuthConnect(int code, String status, int reason) {

    }

    /**
     * Mirror casts first update the governor from infoType. Casts flagged handleInside go to every
     * listener. Other casts go only to OutsideReverseControl when it exists, and to the listeners
     * otherwise. A null info takes the outside path.
     */
    @Override
    public void onCast(int id, CastInfo info) {
        if (info != null && info.castType == Bridge.CASTTYPE_MIRROR) {
            Feature.setGovernor(info.infoType);
        }
        if (info != null && info.handleInside) {
            SinkLog.i(TAG, "onCast  mApiServerListener:" + serverListener);
            Iterator<IServerListener> it = listeners.iterator();
            while (it.hasNext()) {
                IServerListener l = it.next();
                if (l != null) {
                    l.onCast(id, info);
                }
            }
            return;
        } else {
            if (OutsideReverseControl.getInstance() != null) {
                OutsideReverseControl.getInstance().onCast(id, info);
                return;
            }
            SinkLog.i(TAG, "onCast getExternalReverseControl null, mApiServerListener:" + serverListener);
        }
        Iterator<IServerListener> it = listeners.iterator();
        while (it.hasNext()) {
            IServerListener l = it.next();
            if (l != null) {
                l.onCast(id, info);
            }
        }
    }

    @Override
    public void onConnect(int id, ClientInfo clientInfo) {
        Iterator<IServerListener> it = listeners.iterator();
        while (it.hasNext()) {
            IServerListener l = it.next();
            if (l != null) {
                l.onConnect(id, clientInfo);
            }
        }
    }

    @Override
    public void onError(int id, int errorCode, int subErrorCode) {
        AutoTestLog.i(AutoTestLog.AUTO_TEST_SINK_SDK + "server start error. " + errorCode + "/" + subErrorCode);
        SinkLog.e(TAG, "onError " + errorCode + "/" + subErrorCode + " " + serverListener);
        // Ends the in-flight task for any error, before the retry decision.
        cancelTimeOutCheck();
        executing = false;
        isRunning = false;
        reportStatus("0", "100106003");
        if (-1 == handleErrorCode(subErrorCode)) {
            return;
        }
        // Only error 204 is retried: the pending retry message is replaced by one 3 s later and
        // listeners are not told. After 30 retries, or for any other error, the count resets and
        // listeners receive the error.
        if (errorCode == 204 && handler != null && reTryCount < RE_TRY_MAX_COUNT) {
            SinkLog.i(TAG, "onError retry later");
            isReStartServer = true;
            reTryCount++;
            handler.removeMessages(EVENT_RE_TRY);
            handler.sendEmptyMessageDelayed(EVENT_RE_TRY, RE_CONNECT_TIME);
            return;
        }
        reTryCount = 0;
        Iterator<IServerListener> it = listeners.iterator();
        while (it.hasNext()) {
            IServerListener l = it.next();
            if (l != null) {
                l.onError(id, errorCode, subErrorCode);
            }
        }
        // Runs whatever was queued in the meantime.
        trigTask();
    }

    @Override
    public void onStart(int id, ServerInfo serverInfo) {
        SinkLog.i(TAG, "onStart");
        AutoTestLog.i(AutoTestLog.AUTO_TEST_SINK_SDK + "server start ok ");
        // Reports success with the duration since the start task ran, then removes any pending 204
        // retry and passes the current address to ipCallback.
        reportStatus("1", "0");
        isRunning = true;
        if (handler != null) {
            handler.removeMessages(EVENT_RE_TRY);
        }
        if (ipCallback != null) {
            ipCallback.onIpReady(Session.getInstance().getIPAddress(mContext));
        }
        Iterator<IServerListener> it = listeners.iterator();
        while (it.hasNext()) {
            IServerListener l = it.next();
            if (l != null) {
                l.onStart(id, serverInfo);
            }
        }
        //停止超时监听
        cancelTimeOutCheck();
        isReStartServer = false;
        CastUtils.bindServerBusiness(mContext, mServerBusiness);
        CastUtils.onServerStart(mContext);
        AuthManager.getInstance().onServerStart();
        CloudManager.getInstance().onServerStart();
        CustomManager.getInstance().onServerStart();
        StateManager.getInstance().onServerStart();
        // A freshly started tele control leaves executing true, so the trigTask below only logs.
        // When tele control is disabled or already started, executing is cleared and the next
        // queued task runs.
        if (Feature.isTeleControlEable()) {

            if (iTeleControl != null && iTeleControl.isStarted()) {
                executing = false;
                SinkLog.i(TAG, "onStart start tele ignore, it is already started");
            } else {
                int mode = DeviceStore.getTeleMode();
                iTeleControl = new TeleControl();
                TeleListener l = new TeleListener(this);
                iTeleControl.setListener(l);
                iTeleControl.start(mode);
            }
        } else {
            executing = false;
        }


        trigTask();
        CloudReporter.getInstance().onServerStart();
        PublicCastClient.getInstance().updateCapability();
        StoreManager.getInstance().onServerStart();
    }

    @Override
    public void onStop(int id) {
        AutoTestLog.i(AutoTestLog.AUTO_TEST_SINK_SDK + "server stop");
        SinkLog.i(TAG, "onStop retry:" + isReStartServer);
        // Listeners hear of the stop only when no 204 retry is pending.
        if (handler != null && !isReStartServer) {
            isReStartServer = false;
            Iterator<IServerListener> it = listeners.iterator();
            while (it.hasNext()) {
                IServerListener l = it.next();
                if (l != null) {
                    l.onStop(id);
                }
            }
        }
        isRunning = false;
        //停止超时监听
        cancelTimeOutCheck();
        //设置标志位
        executing = false;

        // Tele control is stopped and discarded so that the next onStart builds a new one.
        if (iTeleControl != null) {
            iTeleControl.stop();
            iTeleControl = null;
        }

        trigTask();
    }

    /**
     * Clears cached permission data for sub-error codes -2005 and -2006, and returns 0 for every
     * code.
     */
    private int handleErrorCode(int errorCode) {
        SinkLog.w(TAG, "onErrorDispatcher errorCode:" + errorCode);
        if (errorCode == -2005 || errorCode == -2006) {
            DeviceUtil.clearPermissionDidCach(mContext);
        }
        return 0;
    }

    /**
     * Bound to the main looper. TaskMessageCallback receives the EVENT_RE_TRY messages, and the
     * IP-wait and timeout runnables are posted here as well.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new TaskMessageCallback(this));
    private final int EVENT_RE_TRY = 1;

    Runnable retryStartRunnable = new WaitIpRunnable(this);


    /**
     * Resets the 204 retry state and removes the pending retry message, so the next error counts
     * from zero and onStop notifies listeners again.
     */
    public void cancelErrorTask() {
        SinkLog.i(TAG, "cancelErrorTask");
        reTryCount = 0;
        isReStartServer = false;
        if (handler != null) {
            handler.removeMessages(EVENT_RE_TRY);
        }
    }

    public void setIpCallback(IpCallback ipCallback) {
        this.ipCallback = ipCallback;
    }

    /**
     * Called with status "1" and error "0" on a successful start, and with status "0" and a fixed
     * code on an error.
     */
    private void reportStatus(String status, String errorcode) {
        BusinessDataBean businessDataBean = new BusinessDataBean();
        businessDataBean.st = "13501";
        businessDataBean.sn = "101";
        businessDataBean.status = status;
        businessDataBean.errorcode = errorcode;
        businessDataBean.duration = (System.currentTimeMillis() - startTime) + "";
        CloudReporter.getInstance().report(businessDataBean);
    }

    public void dispatchDisconnect(int errorCode, ClientInfo clientInfo) {
        Iterator<IServerListener> it = listeners.iterator();
        while (it.hasNext()) {
            IServerListener l = it.next();
            if (l != null) {
                l.onDisconnect(errorCode, clientInfo);
            }
        }
    }

    /**
     * The callback receives every state. The stored switch, read as 1 when unset, changes only
     * when the state differs, and only then is the server restarted. Example: with a start in
     * flight, stopServer queues a keep-push stop that cannot run yet; startServer clears it and
     * queues a default stop plus a start, which run as the bridge callbacks arrive. If startServer
     * is refused, only the stop remains.
     */
    public void updateWrSwitch(int state) {
        if (!Feature.isSupportWr()) {
            SinkLog.w(TAG, "updateWrSwitch not supportWr");
            return;
        }
        int wrSwitch = Preference.getInstance().getInt("wr_switch", 1);
        SinkLog.i(TAG, "updateWrSwitch mIWrStateCallback:" + Session.getInstance().mIWrStateCallback + ", wrSwitch:" + wrSwitch + ", state:" + state);
        if (null != Session.getInstance().mIWrStateCallback) {
            Session.getInstance().mIWrStateCallback.onWrStateChange(state);
        }
        if (state != wrSwitch) {
            Preference.getInstance().putInt("wr_switch", state);
            stopServer();
            startServer();
        }

    }
}
