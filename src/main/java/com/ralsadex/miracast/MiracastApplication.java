/*
 * Static entry point for the Miracast sink: init builds one application-context holder and
 * registers a control broadcast receiver, and every other static method reaches the context
 * through that instance, so init must run first. Source events go through onSourceAdd and
 * onSourceRemove. These check WFDSinkManager's fragment and floating-window maps, hand the work to
 * a weakly held MiracastDeviceEvent listener or to the manager, and announce the change by
 * broadcast. processControlEvent turns start, stop and status commands into a service start, a
 * removal or a status broadcast. A synchronized MAC set tracks RARP-active sources, and
 * presentation settings are forwarded to WFDSinkManager.
 */
package com.ralsadex.miracast;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralsadex.miracast.confuse.MiracastControlReceiver;
import com.ralsadex.miracast.confuse.SystemPropertyReader;
import com.ralsadex.miracast.confuse.WifiP2pManagerWrapper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MiracastApplication {
    /**
     * Stored by setAnchorActivity, which only logs and assigns; public and static, so every caller
     * shares one value.
     */
    public static Class<? extends Activity> mAnchorActivity;
    /**
     * Stored by setAnchorService in the same way.
     */
    public static Class<? extends Service> mAnchorService;



    private static final boolean DEBUG = false;
    private static final String TAG = "mira-Application";

    /**
     * Keys read from the Bundle given to processControlEvent; only command and ip are read there.
     */
    public static final String KEY_COMMAND = "command";
    public static final String KEY_IP = "ip";
    public static final String KEY_PORT = "port";
    public static final String KEY_MAC = "mac";


    /**
     * Class name compared against the top task's activity in isDreamActivityOnTop.
     */
    public static final String DREAM_ACTIVITY_NAME = "android.service.dreams.DreamActivity";

    /**
     * Created lazily on the first isMultiSink call and reused afterwards.
     */
    private static WifiP2pManagerWrapper mWifiP2pManagerLocal;


    /**
     * Starts empty. While it holds no listener, onSourceAdd launches through WFDSinkManager
     * instead and onSourceRemove skips the listener. The weak reference lets the listener be
     * collected without unregistering.
     */
    private static WeakReference<MiracastDeviceEvent> mSinkActivity = new WeakReference<MiracastDeviceEvent>(null);

    /**
     * Always the application context, so the static instance never keeps an Activity alive.
     */
    private final Context mContext;

    /**
     * Volatile so the double-checked creation in init publishes a fully built instance to other
     * threads.
     */
    private static volatile MiracastApplication mInstance;

    private static MiracastControlReceiver mMiracastControlReceiver;

    public MiracastApplication(Context context) {
        mContext = context.getApplicationContext();
        Log.d(TAG, String.format("BUILD_TYPE=%s, VERSION_CODE=%d, VERSION_NAME=%s", "release", 20210322L, "2.0.0"));
        Log.d(TAG, String.format("commit-id : %s , release date : %s, BRANCH=%s", "245822f705e84547337a8cbb5108f2ce20d7137b", "2022-12-06 16:36", "develop_multisink-for-allcast"));
    }

    /**
     * The first call wins: later calls with another context keep the existing instance. The
     * control receiver is registered on the first call that finds it null, after the instance
     * exists, because registration goes through getContext.
     */
    public static void init(Context context) {
        if (mInstance == null) {
            synchronized (MiracastApplication.class) {
                if (mInstance == null) {
                    mInstance = new MiracastApplication(context);
                }
            }
        }

        if (mMiracastControlReceiver == null) {
            mMiracastControlReceiver = new MiracastControlReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("tcl.sys.miracast.control");
            getContext().registerReceiver(mMiracastControlReceiver, filter);
        }
    }

    public static void setAnchorActivity(Class<? extends Activity> clazz) {
        Log.d(TAG, "setAnchorActivity " + clazz);
        mAnchorActivity = clazz;
    }

    public static void setAnchorService(Class<? extends Service> clazz) {
        Log.d(TAG, "setAnchorService " + clazz);
        mAnchorService = clazz;
    }

    /**
     * Enable / disable Designated Pillar Box mode.
     *
     * @param enabled designated Pillar Box mode
     */
    public static void setPillarBoxMode(boolean enabled) {
        Log.d(TAG, "setPillarBoxMode " + enabled);
        // Forwards to the WFDSinkManager singleton; like the other delegates here it needs init
        // first, because getContext dereferences the instance.
        WFDSinkManager.getInstance(getContext()).setPillarBoxMode(enabled);
    }


    public static void setFloatingWindowMode(boolean enabled) {
        Log.d(TAG, "setFloatingWindowMode " + enabled);
        WFDSinkManager.getInstance(getContext()).setFloatingWindowMode(enabled);
    }

    public static void setFloatingWindowSize(int width, int height) {
        Log.d(TAG, "setFloatingWindowSize: "
            + "width " + width + ", "
            + "height " + height);
        WFDSinkManager.getInstance(getContext()).setFloatingWindowSize(width, height);
    }


    /**
     * MACs of sources marked RARP-active; every access locks the set itself, so callers on
     * different threads see consistent contents.
     */
    private static final Set<String> mRarpMacs = new HashSet<String>();

    public static void addRarpActiveSet(String mac) {
        // Null or empty MACs are ignored rather than stored.
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        synchronized (mRarpMacs) {
            mRarpMacs.add(mac);
        }
    }

    public static void removeRarpActiveSet(String mac) {
        synchronized (mRarpMacs) {
            mRarpMacs.remove(mac);
        }
    }


    public static void clearRarpActiveSet() {
        synchronized (mRarpMacs) {
            mRarpMacs.clear();
        }
    }

    public static boolean containRarpActiveSet(String mac) {
        synchronized (mRarpMacs) {
            return mRarpMacs.contains(mac);
        }
    }

    /**
     * Drops every stored entry not contained in ips. It removes through the iterator so that
     * removal during traversal does not throw ConcurrentModificationException. For example, stored
     * {a, b, c} with ips {b} leaves {b}, and an empty ips empties the set.
     */
    public static void checkRarpActiveSet(Set<String> ips) {
        synchronized (mRarpMacs) {
            Iterator<String> iterator = mRarpMacs.iterator();
            while (iterator.hasNext()) {
                String string = iterator.next();
                if (!ips.contains(string)) {
                    iterator.remove();
                }
            }

        }
    }


    /**
     * setPackage limits delivery to that one package; the state extra is connected or
     * disconnected.
     */
    static public void broadcastSourceChanged(boolean connected, String sourceIp,String sourceMac) {
        Intent it = new Intent("com.ralsadex.MultiScreenInteraction_TV.ACTION_MIRACAST_STATE");
        it.putExtra("state", connected ? "connected" : "disconnected");
        it.putExtra("ip", sourceIp);
        it.putExtra("mac", sourceMac);
        it.setPackage("com.ralsadex.MultiScreenInteraction_TV");
        Log.d(TAG, "broadcastSourceChanged: connected = " + connected);
        getContext().sendBroadcast(it);
    }

    /**
     * Get TOP activity.
     */

    public static String getTopActivity() {
        String topActivity = "";
        try {
            ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Asks only for the most recent task; an empty or null list, or any exception such as
            // a missing topActivity, yields the empty string.
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            if (runningTasks == null || runningTasks.size() == 0) {
                return topActivity;
            }

            topActivity = runningTasks.get(0).topActivity.getClassName();
            Log.d(TAG, "topActivity is " + topActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return topActivity;
    }


    public static boolean isDreamActivityOnTop() {
        // getTopActivity never returns null, so equals is called on a real string.
        if (getTopActivity().equals(MiracastApplication.DREAM_ACTIVITY_NAME)) {
            return true;
        }
        return false;
    }


    public static boolean onSourceAdd(String sourceMac, String sourceIp, String port) {
        boolean running = false;
        WFDSinkManager wfdSinkManager = WFDSinkManager.getInstance(getContext());
        // A MAC that already owns a fragment, shown or pending, counts as active and the add is
        // refused.
        if ((wfdSinkManager.getFragmentMap().containsKey(sourceMac))
            || (wfdSinkManager.hasNotShownFragment(sourceMac))) {
            running = true;
        }
        Log.d(TAG, "onSourceAdd: ip = " + sourceIp + " mac = " + sourceMac);
        if (running) {
            Log.d(TAG, "the device is already active, don't notify to activity");
            return false;
        }
        boolean floatingWindowRunning = false;
        // Same refusal for a MAC that already owns a floating window, shown or pending.
        if ((WFDSinkManager.getInstance(getContext()).getFloatingWindowMap()
            .containsKey(sourceMac))
            || (wfdSinkManager.hasNotShownFloatingWindow(sourceMac))) {
            floatingWindowRunning = true;
        }
        if (floatingWindowRunning) {
            Log.d(TAG, "the device is already active at floatingWindow, "
                + "don't notify to activity");
            return false;
        }

        // While the scan property reads on, the user sees a toast and no sink starts.
        String res = SystemPropertyReader.get("sys.scan.state");
        if (res.equals("on")) {
            Log.d(TAG, "getProperties key=sys.scan.state , state:" + res);
            Toast.makeText(getApplicationContext(),
                getApplicationContext().getString(R.string.toast_scan),
                Toast.LENGTH_LONG)
                .show();
            return false;
        }

        MiracastDeviceEvent listener = mSinkActivity.get();
        int sourcePort;
        try {
            // Parsed only after the duplicate and scan checks; for example "7236" gives 7236,
            // while "abc" logs an error and returns false.
            sourcePort = Integer.valueOf(port);
        } catch (NumberFormatException e) {
            Log.e(TAG, String.format("Port Error : %s", port));
            return false;
        }
        // Without a live listener, WFDSinkManager launches the sink directly; either way a
        // connected broadcast follows and true is returned.
        if (listener == null) {
            WFDSinkManager.getInstance(getContext())
                .lunchWFDSink(sourceIp, sourcePort, sourceMac);
        } else {
            listener.onSourceAdd(sourceIp, sourcePort, sourceMac);
        }
        broadcastSourceChanged(true, sourceIp,sourceMac);
        return true;
    }

    public static void onSourceRemove(String sourceMac) {
        Log.d(TAG, "onSourceRemove: mac = " + sourceMac);
        // Empty or null MACs stop here, which also covers a stop command whose IP lookup yields an
        // empty or null MAC.
        if (TextUtils.isEmpty(sourceMac)) {
            return;
        }
        MiracastDeviceEvent listener = mSinkActivity.get();
        Log.d(TAG, "onSourceRemove: listener = " + listener);
        if (listener != null) {
            // The listener hears first, then the manager removes the sink, then the disconnected
            // broadcast carries the IP the manager reports for that MAC.
            listener.onSourceRemove(sourceMac);
        }

        WFDSinkManager.getInstance(getContext()).RemoveWFDSink(sourceMac);
        broadcastSourceChanged(false,WFDSinkManager.getInstance(getContext()).getIpByMac(sourceMac),sourceMac);
    }


    /**
     * Called when Device be close
     */
    public static void onDeviceDestory() {
        MiracastDeviceEvent listener = mSinkActivity.get();
        if (listener != null) {
            listener.onDeviceDestory();
            // Cleared only when a listener was present, so later source events fall back to
            // WFDSinkManager.
            mSinkActivity.clear();
        }
    }


    public static void processControlEvent(Bundle params) {

        if (params == null) {
            return;
        }

        String command = params.getString(KEY_COMMAND);
        if (TextUtils.isEmpty(command)) {
            return;
        }

        // Commands are trimmed and lowercased, so " Start " and "START" both match start.
        if (command.trim().toLowerCase().equals("start")) {
            Intent in = new Intent();
            in.putExtra("DeviceName",SystemPropertyReader.get("persist.sys.tvname"));
            in.putExtra("Command", "START");
            // Starts MiracastP2PService with the device name read from a system property and the
            // START command extra.
            in.setComponent(new ComponentName(getContext(), MiracastP2PService.class));
            getContext().startService(in);

        } else if (command.trim().toLowerCase().equals("stop")) {
            String ip = params.getString(KEY_IP);
            WFDSinkManager wfdSinkManager = WFDSinkManager.getInstance(getContext());
            // stop resolves the MAC from the ip key and reuses onSourceRemove.
            String mac = wfdSinkManager.getMacByIp(ip);
            onSourceRemove(mac);
        } else if (command.trim().toLowerCase().equals("status")) {
            Intent it = new Intent("com.ralsadex.MultiScreenInteraction_TV.ACTION_MIRACAST_STATE");
            // status reports open when MiracastP2PService has a static instance, and close
            // otherwise.
            it.putExtra("state", MiracastP2PService.sInstance != null ? "open" : "close");
            Log.d(TAG, "send broadcast to MultiScreenInteraction_TV, mP2pService = " + MiracastP2PService.sInstance);
            it.setPackage("com.ralsadex.MultiScreenInteraction_TV");
            getContext().sendBroadcast(it);
        } else {
            Log.d(TAG, "unrecognizable command -- " + params.toString());
            return;
        }

    }


    /**
     * Get context at inner package
     */
    public static Context getContext() {
        // Throws NullPointerException if init has not run, since getInstance then returns null.
        return getInstance().mContext;
    }

    /**
     * Valid only after init(Context) has been called.
     */
    public static MiracastApplication getInstance() {
        return mInstance;
    }

    public static Context getApplicationContext() {
        return getContext();
    }

    public static boolean isMultiSink() {
        if(getContext() == null){
            Log.d(TAG, "isMultiSink: mContext is null, return");
            return false;
        }
        if(mWifiP2pManagerLocal == null){
            final WifiP2pManager innerWifiP2pManager =
                (WifiP2pManager)getContext().getSystemService(Context.WIFI_P2P_SERVICE);
            mWifiP2pManagerLocal = new WifiP2pManagerWrapper(innerWifiP2pManager);
        }
        // The wrapper is queried on every call; only state 1 counts as multi-sink.
        int state = mWifiP2pManagerLocal.getState();
        // state value 1: multi-STA
        if(state == 1){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Return Designated Pillar Box mode
     *
     * @return Designated Pillar Box mode
     */
    public static boolean getPillarBoxMode() {
        return WFDSinkManager.getInstance(getContext()).getPillarBoxMode();
    }

    /**
     * Return FloatingWindow mode
     *
     * @return FloatingWindow mode
     */
    public static boolean getFloatingWindowMode() {
        return WFDSinkManager.getInstance(getContext()).getFloatingWindowMode();
    }

    /**
     * Return FloatingWindow width
     *
     * @return FloatingWindow width
     */
    public static int getFloatingWindowWidth() {
        return WFDSinkManager.getInstance(getContext()).getFloatingWindowWidth();
    }

    /**
     * Return FloatingWindow height
     *
     * @return FloatingWindow height
     */
    public static int getFloatingWindowHeight() {
        return WFDSinkManager.getInstance(getContext()).getFloatingWindowHeight();
    }

    public boolean isStayAwakeButtonOn() {
        // True only when the setting equals AC|USB exactly: 1|2 = 3 returns true, while 1 (AC
        // only) or 7 (AC, USB and wireless) return false.
        if (Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.STAY_ON_WHILE_PLUGGED_IN,0) == (BatteryManager.BATTERY_PLUGGED_AC | BatteryManager.BATTERY_PLUGGED_USB)) {
            Log.d(TAG, "stay awake button on");
            return true;
        }

        return false;
    }
}
