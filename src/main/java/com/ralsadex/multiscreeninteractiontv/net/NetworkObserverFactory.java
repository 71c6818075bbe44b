/*
 * Watches network connectivity and reports changes to a NetworkObserver.Listener. create returns a
 * do-nothing observer that always reports online in three cases: rtcEnabled is false, no
 * ConnectivityManager is available, or building the broadcast-based observer throws. Otherwise it
 * returns NetworkObserverApi14, which listens for connectivity-change broadcasts. Each real
 * observer stores an active-network id built from the interface name. On each event it compares
 * the new id with the stored one, notifies the listener, and stores the new id. shutdown undoes
 * the registration made in the constructor, so it must be called once the observer is no longer
 * needed.
 */
package com.ralsadex.multiscreeninteractiontv.net;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import com.ralsadex.multiscreeninteractiontv.Logger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络连接情况监听工厂类
 */
public class NetworkObserverFactory {
    public static final String TAG = "NetworkObserverFactory";
    /**
     * Picks the observer implementation; callers always get a non-null observer, and every failure
     * path falls back to EmptyNetworkObserver.
     */
    public static NetworkObserver create(Context context,
                                         boolean rtcEnabled,
                                         final NetworkObserver.Listener listener) {
        if (!rtcEnabled) {
            return new EmptyNetworkObserver();
        }

        ConnectivityManager manager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) {
            Logger.d(TAG, "Unable to register network observer");
            return new EmptyNetworkObserver();
        }

        // The NetworkObserverApi14 constructor registers a broadcast receiver, so a failure there
        // is caught here and degrades to the always-online observer instead of propagating.
        try {
            return new NetworkObserverFactory.NetworkObserverApi14(context, manager, listener);
        } catch (Exception e) {
            Logger.d(TAG,"Failed to register network observer");
            return new EmptyNetworkObserver();
        }
    }

    /**
     * The private constructor means only create can build this; isOnline always answers true and
     * shutdown has nothing to undo.
     */
    public static class EmptyNetworkObserver implements NetworkObserver {

        private EmptyNetworkObserver() {
        }

        @Override
        public boolean isOnline() {
            return true;
        }

        @Override
        public void shutdown() {
        }
    }

    /**
     * SDK 21以上，即android 5.0以上判断网络连接情况
     */
    @TargetApi(21)
    public static class NetworkObserverApi21 implements NetworkObserver {

        public final ConnectivityManager mManager;
        public final Listener mListener;
        /**
         * Last id seen by onConnectivityChange. It starts null, so the first available event with
         * a non-null id counts as a change and notifies the listener.
         */
        public String mActiveNetworkId;

        public NetworkObserverApi21(ConnectivityManager manager,  Listener listener) {
            this.mManager = manager;
            this.mListener = listener;
            // Instance field initializers run before the constructor body, so networkCallback is
            // already assigned when it is registered here.
            this.mManager.registerNetworkCallback(
                    new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build(),
                    this.networkCallback);
        }

        /**
         * Turns each system callback into onConnectivityChange, with true for a network that
         * became available and false for one that was lost.
         */
        public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);

                onConnectivityChange(network, true);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);

                onConnectivityChange(network, false);
            }
        };

        @Override
        public boolean isOnline() {
            // True as soon as any known network has the INTERNET capability; an empty network list
            // gives false.
            for (Network network : this.mManager.getAllNetworks()) {
                if (this.isNetworkOnline(network)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void shutdown() {
            this.mManager.unregisterNetworkCallback(this.networkCallback);
        }

        private boolean isNetworkOnline(Network network) {
            NetworkCapabilities capabilities = this.mManager.getNetworkCapabilities(network);
            // A network that has gone away yields null capabilities and counts as offline.
            return capabilities != null &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }

        /**
         * Works out whether any network is online and compares the active-network id with the
         * stored one. A lost event always notifies false, while an available event notifies only
         * when the id changed.
         */
        private void onConnectivityChange(Network network, boolean isOnline) {
            Logger.d(TAG, "onConnectivityChange: network=" + network + ", isOnline=" + isOnline);


            boolean isNetworkOnline = false;
            for (Network checkNetwork : this.mManager.getAllNetworks()) {
                // For the network named in the event, the event's flag is used instead of a fresh
                // query, so a just-lost network is not counted as online.
                boolean checkNetworkOnline = checkNetwork.equals(network) ? isOnline : this.isNetworkOnline(checkNetwork);
                if (checkNetworkOnline) {
                    isNetworkOnline = true;
                    break;
                }
            }

            String currentActiveNetworkId = getActiveNetworkId();

            Logger.d(TAG,"mActiveNetworkId=" + mActiveNetworkId + ", currentActiveNetworkId=" + currentActiveNetworkId);

            // A lost event reports offline and clears the stored id even if another network is
            // still up. For example, losing Wi-Fi while Ethernet stays connected still sends
            // false, and the next available event with a non-null id will then notify again.
            if (!isOnline) {
                this.mListener.onConnectivityChange(false);
                currentActiveNetworkId = null;
            } else if(!TextUtils.equals(mActiveNetworkId, currentActiveNetworkId)) {
                this.mListener.onConnectivityChange(isNetworkOnline);
            }
            mActiveNetworkId = currentActiveNetworkId;
        }

        /**
         * On Android M and later the id is the interface name joined to the network's string form
         * with a dash, or just the network string when there is no interface name. Below M it is
         * the name of a Wi-Fi or Ethernet interface holding a non-loopback IPv4 address, or null.
         */
        private String getActiveNetworkId() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = mManager.getActiveNetwork();
                if (activeNetwork == null) {
                    return null;
                }
                LinkProperties linkProperties = mManager.getLinkProperties(activeNetwork);
                String linkInfo;
                if (linkProperties != null && linkProperties.getInterfaceName() != null) {
                    linkInfo = linkProperties.getInterfaceName() + "-" + activeNetwork;
                } else {
                    linkInfo = activeNetwork.toString();
                }
                return linkInfo;
            } else {
                String ret = null;
                boolean useWifi = false, useEthernet = false;
                NetworkInfo info = mManager.getActiveNetworkInfo();
                if (info != null) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        useWifi = info.isConnected();
                    } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        useEthernet = info.isConnected();
                    }
                }
                if (useEthernet) {
                    useWifi = false;
                }
                try {
                    Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
                    while (interfaceEnumeration != null && interfaceEnumeration.hasMoreElements()) {
                        NetworkInterface intf = interfaceEnumeration.nextElement();
                        // Interfaces are matched by name prefix: wlan or wlp for Wi-Fi, eth or enp
                        // for Ethernet.
                        if ((useWifi && intf.getName().startsWith("wlan"))
                                ||(useWifi && intf.getName().startsWith("wlp"))
                                ||(useEthernet && intf.getName().startsWith("eth"))
                                ||(useEthernet && intf.getName().startsWith("enp"))) {
                            boolean isOk = false;
                            Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                            while (enumIpAddr != null && enumIpAddr.hasMoreElements()) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                    isOk = true;
                                    break;
                                }
                            }
                            if (isOk) {
                                ret = intf.getName();
                            }
                            // only the first matching interface is checked
                            return ret;
                        }
                    }
                } catch (SocketException ex) {
                    // An interface enumeration failure leaves ret null, which callers treat as no
                    // active network.
                    ex.printStackTrace();
                }
                return ret;
            }
        }

        /**
         * Reports whether the active network has been validated by the system; below Android M it
         * always answers false.
         */
        private boolean isNetSystemUsable() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities nc = this.mManager.getNetworkCapabilities(this.mManager.getActiveNetwork());
                return nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            } else {
                return false;
            }
        }
    }
    /**
     * 通过连接变化广播判断网络连接情况
     */
    public static class NetworkObserverApi14 implements NetworkObserver {
        public final ConnectivityManager mManager;
        /**
         * Kept so shutdown can unregister the receiver from the same context that registered it.
         */
        public final Context mContext;
        public final Listener mListener;
        /**
         * Last id seen by the receiver; starts null, like the API 21 observer's.
         */
        public String mActiveNetworkId;

        public NetworkObserverApi14(Context context, ConnectivityManager manager, Listener listener) {
            this.mContext = context;
            this.mManager = manager;
            this.mListener = listener;
            // Registration happens in the constructor, and any exception it throws is caught by
            // create.
            context.registerReceiver(this.connectionReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }

        public final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    Logger.d(TAG, "action = " + intent.getAction());
                    String currentActiveNetworkId = getActiveNetworkId();
                    Logger.d(TAG,
                            "mActiveNetworkId=" + mActiveNetworkId + ", currentActiveNetworkId=" + currentActiveNetworkId);
                    // A null id means no usable Wi-Fi or Ethernet interface, and false is sent on
                    // every such broadcast, even repeated ones.
                    if (currentActiveNetworkId == null) {
                        mListener.onConnectivityChange(false);
                    } else if (!TextUtils.equals(mActiveNetworkId, currentActiveNetworkId)) {
                        // Only a changed, non-null id triggers a notification, carrying the
                        // manager's current connected-or-connecting state.
                        mListener.onConnectivityChange(isOnline());
                    }
                    mActiveNetworkId = currentActiveNetworkId;
                }
            }
        };

        public boolean isOnline() {
            // Counts a network that is still connecting as online, so this can answer true while
            // getActiveNetworkId still returns null.
            return this.mManager.getActiveNetworkInfo() != null && this.mManager.getActiveNetworkInfo().isConnectedOrConnecting();
        }

        public void shutdown() {
            this.mContext.unregisterReceiver(this.connectionReceiver);
        }



        /**
         * Same lookup as the pre-M branch of the API 21 observer: only a connected active network
         * of Wi-Fi or Ethernet type selects a name prefix; any other type, or no active network,
         * gives null.
         */
        private String getActiveNetworkId() {
            String ret = null;
            boolean useWifi = false, useEthernet = false;
            NetworkInfo info = mManager.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    useWifi = info.isConnected();
                } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    useEthernet = info.isConnected();
                }
            }
            if (useEthernet) {
                useWifi = false;
            }
            try {
                Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
                while (interfaceEnumeration != null && interfaceEnumeration.hasMoreElements()) {
                    NetworkInterface intf = interfaceEnumeration.nextElement();
                    if ((useWifi && intf.getName().startsWith("wlan"))
                            ||(useWifi && intf.getName().startsWith("wlp"))
                            ||(useEthernet && intf.getName().startsWith("eth"))
                            ||(useEthernet && intf.getName().startsWith("enp"))) {
                        boolean isOk = false;
                        Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                        while (enumIpAddr != null && enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                isOk = true;
                                break;
                            }
                        }
                        if (isOk) {
                            ret = intf.getName();
                        }
                        // only the first matching interface is checked
                        return ret;
                    }
                }
            } catch (SocketException ex) {
                ex.printStackTrace();
            }
            return ret;
        }

    }
}
