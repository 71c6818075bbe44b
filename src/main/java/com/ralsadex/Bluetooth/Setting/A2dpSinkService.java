/*
 * Brings Bluetooth up after boot and names the adapter from its address, using a chain of delayed
 * messages on one handler. onStartCommand with the expected state queues the first step.
 * checkBluetooth polls for a device node, then schedules enableBluetooth. enableBluetooth switches
 * the adapter on unless a name is already saved, then schedules setBtName, which retries until the
 * adapter is on. A receiver registered in onCreate stores the adapter's name in preferences on
 * every local-name change. That saved name makes later runs of enableBluetooth stop early.
 * onCreate must run before onStartCommand because it creates the handler.
 */
package com.ralsadex.Bluetooth.Setting;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.File;

public class A2dpSinkService extends Service {
    /**
     * Created in onCreate and set to null in onDestroy after its pending messages are removed;
     * every step schedules the next one through it.
     */
    private static MessageHandler mWorkerHandler = null;
    private String stateExtraKey = "tcl.extra.STATE";
    /**
     * Used when the start intent lacks the extra, so such an intent never matches expectedState.
     */
    private int defaultState = -1;
    private final int expectedState = 112886;
    private StateReceiver stateReceiver;
    private LocalBtAdapter mLocalAdapter;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Listens for three adapter broadcasts; only state changes and local-name changes lead to any
     * action.
     */
    private class StateReceiver extends BroadcastReceiver {
        private Context context;
        private Handler handler;
        private IntentFilter filter;

        public StateReceiver(Context context, Handler handler) {
            this.context = context;
            this.handler = handler;
            filter = new IntentFilter();
            filter.addAction("android.bluetooth.adapter.action.ACTION_UUID_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.LOCAL_NAME_CHANGED");
        }

        public IntentFilter getFilter() {
            return filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("A2dpSinkService", "InnerReceiver action: " + action);
            if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // Both extras default to Integer.MIN_VALUE when the broadcast omits them.
                int prevState = intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_STATE", Integer.MIN_VALUE);
                int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                Log.d(
                        "A2dpSinkService",
                        "stateChanged prevState: " + prevState + ", state: " + state);
                bluetoothStateChanged(prevState, state);
            } else if (action.equals("android.bluetooth.adapter.action.ACTION_UUID_CHANGED")) {
                Log.d("A2dpSinkService", "uuidChanged");
            } else if (action.equals("android.bluetooth.adapter.action.LOCAL_NAME_CHANGED")) {
                // The name saved comes from mLocalAdapter, not this extra. mLocalAdapter is null
                // until enableBluetooth or setBtName assigns it, so name changes before then are
                // not saved.
                String mName =
                        intent.getStringExtra("android.bluetooth.adapter.extra.LOCAL_NAME");
                Log.d("A2dpSinkService", "mBTNameReceiver name : " + mName);
                if (mLocalAdapter != null) {
                    String getName = mLocalAdapter.getName();
                    Log.d("A2dpSinkService", "mBTNameReceiver getName: " + getName);
                    saveBtName(getName);
                }
            }
        }
    }

    private class MessageHandler extends Handler {
        public void handleMessage(Message msg) {
            // 1048582 runs checkBluetooth, 1048585 runs enableBluetooth and 1048593 runs
            // setBtName; other codes are ignored.
            switch (msg.what) {
                case 1048582:
                    Log.d("A2dpSinkService", "Lemon_Test BTListenAlone  00 handleMessage openBluetooth");
                    checkBluetooth();
                    break;
                case 1048585:
                    Log.d("A2dpSinkService", "Lemon_Test BTListenAlone 01 handleMessage enableBluetooth");
                    enableBluetooth();
                    break;
                case 1048593:
                    Log.d( "A2dpSinkService", "Lemon_Test BTListenAlone 02 handleMessage setBTName");
                    setBtName();
                    break;
            }
        }
    }

    private void bluetoothStateChanged(int prevState, int state) {
        Log.d("A2dpSinkService", "bluetoothStateChanged");
        // State 10 is only logged; no other state is acted on.
        if (10 == state) {
            Log.d("A2dpSinkService", "bluetoothStateChanged exit sink.");
        }
    }

    private void checkBluetooth() {
        File file = new File("/dev/rtk_btusb");
        // Retries every second for as long as the node is missing. Once it exists, enabling waits
        // a further 3 s.
        if (!file.exists()) {
            Log.d("A2dpSinkService", "Lemon_Test BTListenAlone checkBluetooth openBluetooth check again.");
            mWorkerHandler.sendEmptyMessageDelayed(1048582, 1000L);
            return;
        }
        Log.d("A2dpSinkService", "Lemon_Test BTListenAlone checkBluetooth");
        mWorkerHandler.sendEmptyMessageDelayed(1048585, 3000L);
    }

    private void enableBluetooth() {
        Log.d("A2dpSinkService", "Lemon_Test BTListenAlone enableBluetooth");
        String getName = getSavedName();
        // A saved name ends the chain here, because setBtName is never scheduled.
        if (getName != null) {
            Log.d("A2dpSinkService", "~~~~~~ already set BluetoothName  ~~~~~~");
            return;
        }
        LocalBtAdapterProvider btProvider = LocalBtAdapterProvider.getInstance(this);
        if (btProvider == null) {
            Log.d("A2dpSinkService", "bluetooth is not supported");
            mLocalAdapter = null;
            return;
        }
        mLocalAdapter = btProvider.getLocalAdapter();
        if (mLocalAdapter == null) {
            Log.d("A2dpSinkService", "mLocalAdapter is null");
            return;
        }
        Log.d("A2dpSinkService", "mLocalAdapter is no_null");
        mLocalAdapter.setBluetoothEnabled(true);
        Log.d("A2dpSinkService", "Lemon_Test BTListenAlone 00-01 enableBluetooth");
        // setBtName runs in 1 s and reschedules itself if the adapter is not yet enabled.
        mWorkerHandler.sendEmptyMessageDelayed(1048593, 1000L);
    }

    // "TV-BT" followed by the last two characters of the address, or "FF" if the address is too short
    private String buildBtName(String btaddr) {
        String btName = "FF";
        String subStr = null;
        // For "00:11:22:33:44:ab" (length 17) the last two characters "ab" become "AB", giving
        // "TV-BTAB"; an 11-character or null address gives "TV-BTFF".
        if (null != btaddr && btaddr.length() >= 12) {
            subStr = btaddr.substring((btaddr.length())-2, btaddr.length());
            if (null != subStr) {
                btName = subStr.toUpperCase();
            }
        }
        return "TV-BT" + btName;
    }

    private String getSavedName() {
        // Reads the same file and key that saveBtName writes; null means no name has been saved
        // yet.
        SharedPreferences preferences = getSharedPreferences("Listenalone", 0);
        return preferences.getString("btname", null);
    }

    private boolean setBtName() {
        String btaddr = null;
        String btName = null;
        String prefBtName = null;
        String getName = null;
        LocalBtAdapterProvider btProvider = LocalBtAdapterProvider.getInstance(this);
        if (btProvider != null) {
            mLocalAdapter = btProvider.getLocalAdapter();
            if (mLocalAdapter != null) {
                if (mLocalAdapter.isEnabled()) {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter != null) {
                        btaddr = mBluetoothAdapter.getAddress();
                        Log.d("A2dpSinkService", "btaddr: " + btaddr);
                        btName = buildBtName(btaddr);
                        prefBtName = getSavedName();
                        getName = mLocalAdapter.getName();
                        Log.d("A2dpSinkService", "name: " + btName + ", getName: " + getName + ", prefname: " + prefBtName);
                        // Renames when no name is saved yet or the current name differs. The
                        // receiver's local-name handler is what fills the preference read here.
                        if (prefBtName == null
                                || !btName.equals(getName)) {
                            Log.d("A2dpSinkService", "Set bluetooth name: " + btName);
                            mLocalAdapter.setName(btName);
                        }
                        // True once the name is confirmed or set, which ends the retry chain.
                        return true;
                    }
                    // A null default adapter returns false without rescheduling, so the chain
                    // stops.
                    return false;
                } else {
                    Log.d("A2dpSinkService", "setBTName mLocalAdapter.enable.");
                    // Requests enabling and then falls through to the retry below, so the next
                    // attempt checks again in 1 s.
                    mLocalAdapter.enable();
                }
            }
        }
        // Reached when the provider or local adapter is null, or the adapter was still disabled.
        // Retries every second with no limit.
        Log.d("A2dpSinkService", "setBTName again!!!");
        mWorkerHandler.sendEmptyMessageDelayed(1048593, 1000L);
        return false;
    }

    private boolean saveBtName(String btName) {
        SharedPreferences preferences = getSharedPreferences("Listenalone", 0);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("btname", btName);
        // commit writes synchronously and reports whether the write succeeded.
        return edit.commit();
    }

    public void onCreate() {
        super.onCreate();
        Log.d("A2dpSinkService", "A2dpPlayService onCreate");
        mWorkerHandler = new MessageHandler();
        stateReceiver = new StateReceiver(this, mWorkerHandler);
        // Registered once per service instance and unregistered in onDestroy.
        registerReceiver(stateReceiver, stateReceiver.getFilter());
    }

    public void onDestroy() {
        super.onDestroy();
        Log.d("A2dpSinkService", "A2dpPlayService onDestroy");
        // Clearing pending messages before nulling the static handler stops any retry loop still
        // queued.
        mWorkerHandler.removeCallbacksAndMessages(null);
        mWorkerHandler = null;
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("A2dpSinkService", "onStartCommand startId: " + startId + ", flags: " + flags);
        if (intent != null) {
            // Only an intent carrying 112886 starts the chain; a missing extra yields -1 and a
            // null intent is skipped.
            int state = intent.getIntExtra(stateExtraKey, defaultState);
            Log.d("A2dpSinkService", "onStartCommand state: " + state);
            if (state == expectedState) {
                mWorkerHandler.sendEmptyMessageDelayed(1048582, 1000L);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
