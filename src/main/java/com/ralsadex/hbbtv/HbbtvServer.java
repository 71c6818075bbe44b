/*
 * Loads a native HbbTV library, tells it whether the device has network connectivity and reads its
 * HbbTV state. startNetworkMonitor runs init_native with the SDK level, sends the current
 * connected flag, registers a receiver that sends the flag again on each connectivity broadcast,
 * then calls eventAddCallback_native. On Lollipop and newer any connected network counts; older
 * releases check only Wi-Fi and mobile.
 */
package com.ralsadex.hbbtv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import media.hbbtv.state.HbbtvState;

public class HbbtvServer {
    /**
     * Shared instance set by getInstance; the constructor is public too, so other instances can
     * exist.
     */
    public static HbbtvServer    instance;

    static {
        Log.d("HbbtvServer","....Date:20180827.");
        try {
            System.loadLibrary("com_ralsadex_hbbtv_jni.tcl");
        } catch (UnsatisfiedLinkError e) {
            Log.d("HbbtvServer", "Load libcom_tcl_hbbtv_jni.tcl.so error = " + e);
        }

        Log.d("HbbtvServer","Load libcom_tcl_hbbtv_jni.tcl.so  End !");
    }

    public Context               context;
    /* constructor function*/
	public HbbtvServer(Context context) {
	    this.context    = context;
	}

	/**
	 * Creates the instance on the first call only; later calls return it and ignore their context
	 * argument.
	 */
	public static HbbtvServer getInstance(Context context) { 
        if (instance == null) {
            synchronized (HbbtvServer.class) {
                instance = new HbbtvServer(context);
            }
        }

        return instance;
    }

	/**
	 * Non-static inner class, so each receiver is bound to an HbbtvServer and calls that
	 * instance's native methods when a connectivity broadcast arrives.
	 */
	public class NetworkChangeReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                int sdk = Build.VERSION.SDK_INT;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if(sdk >= Build.VERSION_CODES.LOLLIPOP) {
                    boolean isConn = false;
                    // Stops at the first connected network, so one connected network of any kind
                    // is enough; with no networks the loop does not run and false is sent.
                    Network[] network = connectivityManager.getAllNetworks();
                    for (int i = 0; i < network.length; i++) {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network[i]);
                        if(networkInfo.isConnected()) {
                            isConn = true;
                            break;
                        }
                    }
                    Log.d("HbbtvServer", "isConn=" + isConn);
                    networkStateChange_native(isConn);
                }else {
                    boolean isWifiConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // The mobile entry is null-checked, so a device with no mobile network counts
                    // as mobile-disconnected.
                    boolean isMobileConn = mobileInfo != null && mobileInfo.isConnected();
                    Log.d("HbbtvServer", "isWifiConn=" + isWifiConn);
                    Log.d("HbbtvServer", "isMobileConn=" + isMobileConn);
                    if (isWifiConn || isMobileConn) {
                        networkStateChange_native(true);
                    } else {
                        networkStateChange_native(false);
                    }
                }
            }
	}

	public int startNetworkMonitor() {
		init_native(android.os.Build.VERSION.SDK_INT);
        int sdk = Build.VERSION.SDK_INT;
        if(sdk >= Build.VERSION_CODES.LOLLIPOP) {
            boolean isConn = false;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] network = connectivityManager.getAllNetworks();
            for (int i = 0; i < network.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network[i]);
                if(networkInfo.isConnected()) {
                    isConn = true;
                    break;
                }
            }
            Log.d("HbbtvServer", "isConn=" + isConn);
            networkStateChange_native(isConn);
        }else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isWifiConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean isMobileConn = mobileInfo != null && mobileInfo.isConnected();
            Log.d("HbbtvServer", "isWifiConn=" + isWifiConn);
            Log.d("HbbtvServer", "isMobileConn=" + isMobileConn);
            if (isWifiConn || isMobileConn) {
                networkStateChange_native(true);
            } else {
                networkStateChange_native(false);
            }
        }

		// Registered after the initial state is sent, so native code has a starting value before
		// the first broadcast; each call registers another receiver.
		NetworkChangeReceiver listener = new NetworkChangeReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(listener, intentFilter);

        eventAddCallback_native(0);

        // Returns 1 on every path; native return values are not checked.
        return 1;
	}

	public HbbtvState getState() {
        // Stays at EN_TCL_HBBTV_NO_EXIST unless native reports that HbbTV exists and the state is
        // in 0..4; the number is used as an ordinal, so 2 gives values()[2] while -1 or 5 leave
        // the default.
        HbbtvState state = HbbtvState.EN_TCL_HBBTV_NO_EXIST;
        if (isExist_native()) {
            int state_value = getHbbtvState_native();
            if (state_value >= 0 && state_value <= 4) {
                state = HbbtvState.values()[state_value];
            }
        }

        return state;
    }

    //-------------------- jni --------------------
    public native int init_native(int level);
    public native boolean isExist_native();
    public native int getHbbtvState_native();
    public native int networkStateChange_native(boolean isConn);
    public native int eventAddCallback_native(int needCallback);
    //-------------------- end --------------------
}
