/*
 * Watches connectivity, Wi-Fi network, hotspot and screen-on broadcasts and keeps the sink's
 * server matched to the device's current address. processReceive reacts to hotspot changes at once
 * and debounces the other events through a main-looper Handler. The address comparison runs on an
 * AsyncManager worker and posts a restart message when the IP has changed. onReceive(boolean)
 * stops the server and reports to the active cast session when no network is connected. The
 * constructor registers one listener with ServerTaskManager and Session and records the starting
 * hotspot state and IP as the baseline.
 */
package com.hpplay.sdk.sink.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.middleware.CastControlManager;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.NetworkAddressUtil;
import com.hpplay.sdk.sink.util.NetworkBeanHolder;

import java.lang.reflect.Method;

public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkReceiver";
    private static final String WIFI_AP_STATE_CHANGED = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    private static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    private static final String ACTION_SCREEN_ON = "android.intent.action.SCREEN_ON";
    /**
     * Hotspot state codes, compared against the integer returned by the reflective getWifiApState
     * call; FAILED is also the fallback when that call throws.
     */
    public static final int WIFI_AP_STATE_DISABLING = 10;
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final int WIFI_AP_STATE_ENABLED = 13;
    public static final int WIFI_AP_STATE_ENABLING = 12;
    public static final int WIFI_AP_STATE_FAILED = 14;
    /**
     * Delays are in milliseconds: broadcast bursts settle for 3000, a restart waits 2000 or, for
     * one device check, 8000, and a screen-on refresh waits 3000.
     */
    public static final int WHAT_BROADCAST_COMING = 100;
    public static final int DELAY_BROADCAST_COMING = 3000;
    public static final int WHAT_RESTART_SERVER = 200;
    public static final int DELAY_RESTART_SERVER = 2000;
    public static final int DELAY_RESTART_SERVER2 = 8000;
    public static final int DELAY_REFRESH_NETWORK_STATE = 3000;
    /**
     * True until the first network broadcast has been handled, so the sticky broadcast delivered
     * at registration can be skipped once.
     */
    private boolean mFirstComing = true;
    private ConnectivityManager mConnectivityManager;
    /**
     * One listener instance is shared by ServerTaskManager, as both server listener and IP
     * callback, and by Session.
     */
    private IpCallback mServerStartListener = new ServerStartListenerImpl(this);
    private WifiManager mWifiManager;
    private Context mContext;
    ServerTaskManager mServerTaskManager;
    /**
     * Last hotspot state seen; an AP broadcast that reports the same state again is ignored.
     */
    private int mPreAPState;
    /**
     * Bound to the main looper, so messages and delayed tasks run on the main thread even when
     * they are queued from the AsyncManager worker.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new NetworkHandlerCallback(this));
    /**
     * Address the server was last checked against; an empty value makes the next check count as a
     * change.
     */
    public String mStartIp;

    public NetworkReceiver(Context context) {
        mContext = context;
        SinkLog.i(TAG, "NetworkReceiver context: " + mContext.getApplicationContext());
        mServerTaskManager = ServerTaskManager.getInstance();
        mServerTaskManager.setServerListener(mServerStartListener);
        mServerTaskManager.setIpCallback(mServerStartListener);
        Session.getInstance().mServerStartListener = mServerStartListener;
        getWifiManager();
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Seeds the hotspot baseline, so the first AP broadcast is compared with the real current
        // state rather than with 0.
        mPreAPState = getWifiApState(getWifiManager());
        mStartIp = Session.getInstance().getIPAddress(mContext);
        SinkLog.i(TAG, "NetworkReceiver mStartIp: " + mStartIp);
    }

    private void processReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        SinkLog.i(TAG, "onReceive action: " + action);
        mContext = context;
        if (action.equals(WIFI_AP_STATE_CHANGED)) {
            int state = getWifiApState(getWifiManager());
            SinkLog.i(TAG, "state: " + state + "  preState: " + mPreAPState);
            if (mPreAPState == state) {
                SinkLog.i(TAG, "ignore ,reason pre ap state equal current state");
                return;
            }
            mPreAPState = state;
            // When the device leaves hotspot mode and another usable network exists, the restart
            // check runs with ap true; with no usable network the server is stopped.
            if (state == WIFI_AP_STATE_FAILED || state == WIFI_AP_STATE_DISABLED || state == WIFI_AP_STATE_DISABLING) {
                if (Session.getInstance().hasValidNet(mContext)) {
                    SinkLog.i(TAG, "onReceive ap restart server");
                    restartServerIfNecessary(true);
                } else {
                    SinkLog.i(TAG, "onReceive, stop server");
                    mServerTaskManager.stopServer(false);
                }
            } else if (state == WIFI_AP_STATE_ENABLED) {
                SinkLog.i(TAG, "onReceive ap startServer");
                mServerTaskManager.startServer();
            }
        } else if (action.equals(CONNECTIVITY_CHANGE)) {
            // Removing the pending message before re-sending debounces the broadcasts: ones at 0,
            // 1000 and 2500 ms leave a single message that fires at 5500 ms.
            mHandler.removeMessages(WHAT_BROADCAST_COMING);
            mHandler.sendEmptyMessageDelayed(WHAT_BROADCAST_COMING, DELAY_BROADCAST_COMING);
        } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                SinkLog.w(TAG, "onReceive NETWORK_STATE_CHANGED_ACTION ignore");
                return;
            }
            NetworkInfo.DetailedState state = info.getDetailedState();
            SinkLog.w(TAG, "onReceive NETWORK_STATE_CHANGED_ACTION state: " + state);
            // Only CONNECTED and DISCONNECTED are acted on; intermediate states such as CONNECTING
            // fall through the switch.
            switch (state) {
                case CONNECTED:
                case DISCONNECTED:
                    mHandler.removeMessages(WHAT_BROADCAST_COMING);
                    mHandler.sendEmptyMessageDelayed(WHAT_BROADCAST_COMING, DELAY_BROADCAST_COMING);
                    break;
            }
        } else if (action.equals(ACTION_SCREEN_ON)) {
            refreshNetState();
        }

    }

    private void refreshNetState() {
        // Clearing all callbacks and messages drops any debounced broadcast or pending restart,
        // leaving only the RefreshNetStateTask run after 3000 ms.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new RefreshNetStateTask(this), DELAY_REFRESH_NETWORK_STATE);
    }

    final void restartServer() {
        // Pending work is cleared before the stop, so a queued broadcast or restart cannot run
        // between the stop and the delayed start posted 2000 ms later.
        mHandler.removeCallbacksAndMessages(null);
        mServerTaskManager.stopServer(true);
        mHandler.postDelayed(new RestartServerDelayedTask(this), DELAY_RESTART_SERVER);
    }

    private void restartServerIfNecessary(final boolean ap) {
        // The IP lookup and comparison run off the calling thread through AsyncManager; only the
        // resulting restart message comes back to mHandler.
        AsyncManager.getInstance().exeRunnable(new RestartServerIfNecessaryTask(this, ap), null);
    }

    final void restartServerIfNecessaryInSubThread(final boolean ap) {
        boolean netInitialStickyBroadcast = isInitialStickyBroadcast();
        SinkLog.i(TAG, "restartServerIfNecessary mFirstComing:" + mFirstComing + ", netInitialStickyBroadcast:" + netInitialStickyBroadcast);
        // The first broadcast is skipped only if it is the sticky one replayed at registration,
        // and mFirstComing is cleared so the skip happens at most once.
        if (mFirstComing && netInitialStickyBroadcast) {
            //ignore first coming broadcast
            SinkLog.i(TAG, "ignore first coming network broadcast");
            mFirstComing = false;
            return;
        }
        String currentIp = Session.getInstance().syncIPAddress(mContext);
        SinkLog.i(TAG, "restartServerIfNecessary mStartIp:" + mStartIp + ", currentIp:" + currentIp + " ap:" + ap);
        // For the device kinds checked here, an AP-triggered check whose starting IP equals the
        // fixed hotspot address restarts at once, without the IP comparison below.
        if (ap && (Feature.isLeBoDongle() || "XGIMI TV".equalsIgnoreCase(Session.getInstance().getModel()))) {
            if ("192.168.43.1".equalsIgnoreCase(mStartIp)) {
                restartServer();
                return;
            }
        }
        // Example: mStartIp was set to an empty string when connectivity dropped, so on reconnect
        // any currentIp enters this branch, which stores the new IP and queues one restart. An
        // unchanged IP queues nothing.
        if (TextUtils.isEmpty(mStartIp) || !mStartIp.equals(currentIp)) {
            mStartIp = currentIp;
            mHandler.removeMessages(WHAT_RESTART_SERVER);
            // The restart delay depends on device checks: 8000 ms for one model, 2000 ms for the
            // rest of that family, and no delay elsewhere.
            if (Feature.isSharpDevice()) {
                if (Feature.isSharp65SUMTCCA_B()) {
                    SinkLog.i(TAG, "restartServerIfNecessary delay 8s restartServer");
                    mHandler.sendEmptyMessageDelayed(WHAT_RESTART_SERVER, DELAY_RESTART_SERVER2);
                } else {
                    SinkLog.i(TAG, "restartServerIfNecessary delay 2s restartServer");
                    mHandler.sendEmptyMessageDelayed(WHAT_RESTART_SERVER, DELAY_RESTART_SERVER);
                }
            } else {
                mHandler.sendEmptyMessage(WHAT_RESTART_SERVER);
            }
        }

    }

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // One device kind, chosen by a Feature check, listens for Wi-Fi network state changes and
        // the others for general connectivity changes; every device registers the hotspot and
        // screen-on actions.
        if (Feature.isLeBoDongle()) {
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        } else {
            filter.addAction(CONNECTIVITY_CHANGE);
        }
        filter.addAction(WIFI_AP_STATE_CHANGED);
        filter.addAction(ACTION_SCREEN_ON);
        return filter;
    }

    public int getWifiApState(WifiManager manager) {
        try {
            // getWifiApState is looked up by reflection; if the manager is null or the method is
            // missing, the exception is logged and FAILED (14) is returned.
            Method method = manager.getClass().getMethod("getWifiApState");
            return (Integer) method.invoke(manager);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return WIFI_AP_STATE_FAILED;
    }

    public WifiManager getWifiManager() {
        // Created lazily from the application context; it stays null while mContext is null, so
        // callers can receive null.
        if (mWifiManager == null) {
            try {
                if (mContext == null) {
                    SinkLog.i(TAG, "getWifiManager mContext is null, can not getWifiManager");
                } else {
                    mWifiManager = (WifiManager) (mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
                }
            } catch (Exception e) {
                SinkLog.w(TAG, e);
                mWifiManager = null;
            }
        }
        return mWifiManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long startTime = System.currentTimeMillis();
        // The address helper is initialised with the stored mContext, which is the constructor's
        // context or the one from the previous broadcast, before this broadcast is processed.
        NetworkAddressUtil.getInstance().init(mContext);
        processReceive(context, intent);
        SinkLog.i(TAG, "processReceive time : " + (System.currentTimeMillis() - startTime));
    }

    public void release() {
        mHandler.removeCallbacks(null);
        mHandler.removeMessages(WHAT_BROADCAST_COMING);
    }

    @SuppressLint("MissingPermission")
    final void onReceive(boolean ap) {
        SinkLog.i(TAG, "onReceive");
        Session.getInstance().updateIPAddress(mContext);
        try {
            if (mConnectivityManager == null) {
                mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            // From Lollipop onward the per-Network API is used, and older releases fall back to
            // getAllNetworkInfo. In both cases the first connected network triggers the restart
            // check and returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] infos = mConnectivityManager.getAllNetworks();
                if (infos != null) {
                    for (Network info : infos) {
                        if (info == null)
                            continue;
                        // A failing lookup for one network skips only that network.
                        try {
                            NetworkInfo netInfo = mConnectivityManager.getNetworkInfo(info);
                            if (netInfo == null || !netInfo.isConnected()) {
                                continue;
                            }
                        } catch (Exception e) {
                            SinkLog.w(TAG, e);
                            continue;
                        }
                        SinkLog.i(TAG, "onReceive restart in infos1");
                        restartServerIfNecessary(ap);
                        return;
                    }
                }
            } else {
                NetworkInfo infos[] = mConnectivityManager.getAllNetworkInfo();
                if (infos != null) {
                    for (NetworkInfo info : infos) {
                        if (info == null) {
                            continue;
                        }
                        if (info.isConnected()) {
                            SinkLog.i(TAG, "onReceive restart in infos2");
                            restartServerIfNecessary(ap);
                            return;
                        }
                    }
                }
            }
            // Reaching this point means no network reported itself connected; clearing mStartIp
            // makes the next check treat any address as new.
            mStartIp = "";
            SinkLog.i(TAG, "onReceive reset mStartIp");
            // An open hotspot still leads to the restart check. Otherwise the active cast session,
            // if there is one, gets state code 1 and error code 400 through CastControlManager,
            // and the server is stopped.
            if (NetworkBeanHolder.isWifiApOpen(mContext)) {
                SinkLog.i(TAG, "onReceive restart wifiApOpen");
                restartServerIfNecessary(ap);
            } else {
                OutParameters parameters = BusinessManager.getInstance().getOutParameters();
                if (parameters != null) {
                    CastControlManager.getInstance().updateState(parameters.sessionID, 1);
                    CastControlManager.getInstance().reportError(parameters.sessionID, 400);
                }
                SinkLog.i(TAG, "onReceive, stop server 2");
                mServerTaskManager.stopServer(false);
            }
            // mFirstComing is cleared only on this no-connection path; the early returns above
            // leave it as it was.
            mFirstComing = false;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }
}
