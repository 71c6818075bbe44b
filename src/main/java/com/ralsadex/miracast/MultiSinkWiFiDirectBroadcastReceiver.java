/*
 * Turns Wi-Fi and Wi-Fi Direct broadcasts into calls on MiracastP2PService for a sink that can
 * serve several sources. Station Wi-Fi state drives role changes and group creation, and a delayed
 * runnable debounces creation in multi-sink mode. On a P2P connection the receiver either acts as
 * group owner or as client. As group owner it starts one RarpChecker per WFD client; each polls
 * the interface's ARP table for the client's IP and then starts Miracast. As client it starts
 * Miracast directly against the group owner. Checkers, the active P2P interface name and the last
 * group frequency are state shared across broadcasts.
 */
package com.ralsadex.miracast;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.miracast.confuse.ArpTableReader;
import com.ralsadex.miracast.confuse.P2pGroupInfo;
import com.ralsadex.miracast.confuse.SystemPropertyReader;
import com.ralsadex.miracast.confuse.WfdDeviceInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiSinkWiFiDirectBroadcastReceiver extends MiracastP2PService.BaseP2pReceiver {
    public static final boolean DEBUG = true;
    public static final String TAG = "mira-MultiSinkReceiver";
    private boolean mWfdIsConnected = false;
    private int p2pFreq;
    private Handler mHandler = new Handler();
    /**
     * Posted 10 s after Wi-Fi is enabled in multi-sink mode. It removes any other pending copy of
     * itself, so a single group search results.
     */
    private final Runnable startCreateGroupRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(startCreateGroupRunnable);
            service.startSearch();
            Log.d(TAG, "mulsink create group");
        }
    };


    /**
     * Runs every RarpChecker's polling; cancelled checkers are not taken off this queue, they just
     * return on their next run.
     */
    private final Handler mRarpCheckerHandler = new Handler();
    private List<RarpChecker> mRarpChecker = new ArrayList<>();
    /**
     * Interface name of the group the current checkers belong to; a change of name drops every
     * checker, and stopReceiver resets it to empty.
     */
    private String mActivieP2pName = "";
    private WifiP2pManager manager;
    private WifiP2pManager.Channel channel;
    private MiracastP2PService service;


    public MultiSinkWiFiDirectBroadcastReceiver(WifiP2pManager manager, WifiP2pManager.Channel channel,
                                                MiracastP2PService service) {
        super();
        this.manager = manager;
        this.channel = channel;
        this.service = service;
    }
    private void serviceStartMiracast(String deviceAddr, String videoIp, String wfdPort,
                                      int hostType) {
        service.startMiracast(deviceAddr, videoIp, wfdPort,  hostType);
    }

    /**
     * Starts at most one live ARP poller per source MAC. When the P2P interface changes, all
     * checkers and the application's active set are discarded first. An empty address becomes the
     * unknown-MAC placeholder, which switches the checker to catch-all mode. With delete false, an
     * address already in the active set returns at once. With delete true, the address is first
     * removed from that set so it can be checked again. Done checkers are pruned on the way; the
     * new one first runs after 200 ms.
     */
    private void startRarpChecker(final String activeP2pName, String deviceAddr, final String wfdPort, boolean delete) {
        Log.d(TAG, String.format("startRarpChecker %s mac=%s port=%s", activeP2pName, deviceAddr, wfdPort));
        if (!mActivieP2pName.equals(activeP2pName)) {
            Iterator<RarpChecker> iterator = mRarpChecker.iterator();
            while (iterator.hasNext()){
                iterator.next().cancel();
                iterator.remove();
            }
            MiracastApplication.clearRarpActiveSet();
            mActivieP2pName = activeP2pName;
        }
        // Clean up current checker list, and initialize an RarpChecker
        if (TextUtils.isEmpty(deviceAddr)) deviceAddr = "XX:XX:XX:XX:XX";
        if (delete) {
            MiracastApplication.removeRarpActiveSet(deviceAddr);
        } else if (MiracastApplication.containRarpActiveSet(deviceAddr)) {
            return;
        }
        // A checker still running for this MAC blocks a duplicate; finished ones are dropped here
        // rather than in run().
        Iterator<RarpChecker> iterator = mRarpChecker.iterator();
        while (iterator.hasNext()) {
            RarpChecker checker = iterator.next();
            if (checker.isDone()) {
                iterator.remove();
                continue;
            }
            if (checker.matchesMac(deviceAddr)) {
                return;
            }
        }
        RarpChecker checker = new RarpChecker(activeP2pName, deviceAddr, wfdPort);
        mRarpChecker.add(checker);
        mRarpCheckerHandler.postDelayed(checker, 200);
    }

    /*
     * Returns true when the station and the P2P group run on different frequencies.
     * */
    public boolean isMultiChannelConcurrent(int p2pFreq){
        // Only a valid station frequency different from the group's counts as concurrent. Example:
        // station 5180 and group 2437 gives true. Station 0 or -1 (not associated) gives false, as
        // does any exception from the Wi-Fi service.
        boolean result = false;
        try{
            WifiManager wm = ((WifiManager)service.getSystemService(Context.WIFI_SERVICE));
            WifiInfo info = wm.getConnectionInfo();
            int current_freq = info.getFrequency();
            Log.d(TAG, "sta freq=" + current_freq + "p2p op channel=" + p2pFreq);
            if(current_freq==0 || current_freq==-1){
                Log.d(TAG, "invalid channel");
            }else if(p2pFreq == current_freq){
                Log.d(TAG, "concurrent is the same channel");
            }else{
                Log.d(TAG, "concurrent is not the same channel");
                result = true;
            }
        }catch (Exception e){
            Log.e(TAG, "isMultiChannelConcurrent catch exception");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "onReceive action:" + action);

        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            Log.d(TAG,"state changed - " + state);
            if (state == WifiManager.WIFI_STATE_DISABLED) {
                Log.d(TAG,"state changed - WIFI_STATE_DISABLED");
            } else if (state == WifiManager.WIFI_STATE_ENABLING) {
                Log.d(TAG,"state changed - WIFI_STATE_ENABLING");
            } else if (state == WifiManager.WIFI_STATE_DISABLING) {
                Log.d(TAG,"state changed - WIFI_STATE_DISABLING");
            } else if (state == WifiManager.WIFI_STATE_ENABLED) {
                Log.d(TAG,"state changed - WIFI_STATE_ENABLED");
            } else {
                Log.d(TAG,"state changed - WIFI_STATE_UNKNOWN");
            }

            // Only ENABLED starts work; ENABLING, DISABLING, DISABLED and unknown all fall to the
            // reset branch.
            if (state == WifiManager.WIFI_STATE_ENABLED) {
                service.changeRole(true);
                if(MiracastApplication.getInstance().isMultiSink()) {
                    Log.d(TAG,"mulsink delay 10s create group");
                    // Removing before posting keeps at most one pending creation, so repeated
                    // ENABLED broadcasts push the 10 s deadline back instead of stacking runs.
                    mHandler.removeCallbacks(startCreateGroupRunnable);
                    mHandler.postDelayed(startCreateGroupRunnable, 10*1000);
                }else{
                    service.startSearch();
                }
            } else {
                service.changeRole(false);
                service.setWifiP2pEnabled(false);
                service.clearPeers();
                service.setDeviceAddress("");
                mWfdIsConnected = false;
            }
            // A creation still pending from an earlier ENABLED must not fire after Wi-Fi goes
            // down.
            if(state == WifiManager.WIFI_STATE_DISABLED ||state == WifiManager.WIFI_STATE_DISABLING){
                mHandler.removeCallbacks(startCreateGroupRunnable);
            }
        } else if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)){
            NetworkInfo ni = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if(ni != null){
                if(ni.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED)) {
                    Log.d(TAG, "state changed - WIFI_STATE CONNECTED");
                    // While the delayed group creation is pending, the group does not exist yet,
                    // so a frequency comparison would be meaningless.
                    if(mHandler.hasCallbacks(startCreateGroupRunnable)){
                        Log.d(TAG, "hasCallbacks create p2p group");
                        return;
                    }
                    // p2pFreq holds the value from the last connection broadcast and is 0 before
                    // any. In that case any valid station frequency differs and the group is
                    // restarted.
                    boolean result = isMultiChannelConcurrent(p2pFreq);
                    if(result) {
                        service.restartGroup();
                    }
                }
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action)){
            Log.d(TAG, "ACTION_SCREEN_ON");
            service.restartGroup();
        }  else if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
            // Any state other than WIFI_P2P_STATE_ENABLED (2) disables P2P handling
            int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
            if (state != 2) {
                service.setWifiP2pEnabled(false);
                service.clearPeers();
            }

            Log.d(TAG, "P2P state changed - " + state);

        } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {

            // Call WifiP2pManager.requestPeers() to get a list of current peers
            // request available peers from the wifi p2p manager. This is an
            // asynchronous call and the calling activity is notified with a
            // callback on PeerListListener.onPeersAvailable()
            if (manager != null) {
                // The service is the PeerListListener, so the peer list arrives asynchronously in
                // its callback.
                manager.requestPeers(channel, service);
            }
            Log.d(TAG, "P2P peers changed");

        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            if (manager == null) {
                return;
            }
            NetworkInfo networkInfo = intent
                    .getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
            WifiP2pInfo p2pInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
            WifiP2pGroup p2pGroup = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP);
            // The frequency is taken before the connected check, so even a disconnect broadcast
            // overwrites p2pFreq.
            P2pGroupInfo group = new P2pGroupInfo(p2pGroup);
            p2pFreq = group.getFrequency();

            if (DEBUG) {
                Log.d(TAG, "===================");
                Log.d(TAG, "Received WIFI_P2P_CONNECTION_CHANGED_ACTION, isConnected:" + (networkInfo != null ? networkInfo.isConnected() : null));
                Log.d(TAG, "networkInfo=" + networkInfo);
                Log.d(TAG, "p2pInfo=" + p2pInfo);
                Log.d(TAG, "p2pGroup=" + p2pGroup);
                Log.d(TAG, "===================");
            }

            if (networkInfo != null && networkInfo.isConnected()) {
                Log.d(TAG, "-----networkInfo.isConnected()---OK--- " + mWfdIsConnected);
                mWfdIsConnected = true;
            } else {
                Log.d(TAG, "-----networkInfo.isConnected()---NO---");
                service.setDeviceAddress("");
                mWfdIsConnected = false;
                service.clearPeers();
                service.stopPeerDiscovery(false);
                return;
            }

            // As group owner this device has no source address from the framework. Each WFD
            // client's IP is learned by polling the ARP table on the group interface.
            if (p2pGroup != null && p2pGroup.isGroupOwner()) {
                Log.d(TAG, "I am GO");
                String activeP2pName = p2pGroup.getInterface();
                Set<String> deviceAddrSet = new HashSet<>();
                for (WifiP2pDevice client : p2pGroup.getClientList()) {
                    Log.d(TAG, "device=" + client);
                    if (client == null) {
                        Log.d(TAG, "due to the device is null, just ingoring the boradcast");
                        continue;
                    }
                    WfdDeviceInfo
                            wfdClient = new WfdDeviceInfo(client);
                    // Clients without WFD information are skipped; for the others the control port
                    // from their WFD info becomes the RTSP port string.
                    if (wfdClient.getWfdInfo() != null) {
                        int wfdPort = wfdClient.getControlPort();
                        String stringWfdPort = String.valueOf(wfdPort);
                        String deviceAddr = getDeviceMac(client);
                        // With several clients, the device address left on the service is that of
                        // the last WFD client in the list.
                        service.setDeviceAddress(deviceAddr);
                        deviceAddrSet.add(deviceAddr);
                        startRarpChecker(activeP2pName, deviceAddr, stringWfdPort, false);

                    } else {
                        Log.d(TAG, "Not a WFD Source device");
                    }
                }
                // Called after the loop with the full set of current WFD client addresses,
                // including those whose checker was just started.
                MiracastApplication.checkRarpActiveSet(deviceAddrSet);

            } else {
                Log.d(TAG, "I am GC");

                // As client, the source is the group owner. Its IP is the owner address from
                // WifiP2pInfo, and its port comes from the owner's WFD info, or an empty string
                // when there is no owner.
                WifiP2pDevice device = p2pGroup != null ? p2pGroup.getOwner() : null;
                WfdDeviceInfo info = device != null ? new WfdDeviceInfo(device) : null;
                String stringWfdPort = device != null && info != null ? String.valueOf(info.getControlPort()) : "";

                String videoIp = p2pInfo != null ? p2pInfo.groupOwnerAddress.getHostAddress() : null;
                Log.d(TAG, "--service.startMiracast-22-ip-" + videoIp + "--mWfdPort--" + stringWfdPort);

                // A connection broadcast for the same group interface as the last started session
                // is ignored, so repeated broadcasts do not start Miracast twice.
                if (p2pGroup != null
                        && MiracastP2PService.getLastConnectedDevice().equals(p2pGroup.getInterface())) {
                    Log.d(TAG, "disconnected device: " + p2pGroup.getInterface()
                            + " mLastConnectedDevice: " + MiracastP2PService.getLastConnectedDevice());
                } else if (device != null) {
                    MiracastP2PService.setLastConnectedDevice(p2pGroup.getInterface());
                    // The group frequency is passed as the fourth argument of startMiracast.
                    serviceStartMiracast(getDeviceMac(device), videoIp, stringWfdPort, p2pFreq);
                }
            }

        } else if (WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION.equals(action)) {
            int discoveryState = intent.getIntExtra(WifiP2pManager.EXTRA_DISCOVERY_STATE, WifiP2pManager.WIFI_P2P_DISCOVERY_STOPPED);
            Log.d(TAG, "Discovery state changed: " + discoveryState + " ->1:stop, 2:start");

        } else if ("android.net.wifi.p2p.client.device.connected".equals(action)) {
            WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
            if (device == null) {
                return;
            }
            Log.d(TAG, "device connected: " + getDeviceMac(device));

        } else if ("android.net.wifi.p2p.client.device.disconnected".equals(action)) {
            WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
            if (device == null) {
                return;
            }
            String mac = getDeviceMac(device);
            Log.d(TAG, "device disconnected: " + mac);
            // Only disconnects drive source removal; the connected broadcast is just logged.
            MiracastApplication.onSourceRemove(mac);

        } else if ("com.ralsadex.TVname.change".equals(action)) {
            Log.d(TAG, "TVname change");
            // Reads the TV name from the persist.sys.tvname system property and applies it as the
            // P2P device name.
            String devieceName = SystemPropertyReader.get
                    ("persist.sys.tvname");
            service.setDeviceName(devieceName);

        } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
            Log.d(TAG, "WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION");
            // Peers are cleared before the local device is updated from the broadcast.
            service.clearPeers();
            WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
            service.updateLocalDevice(device);
        }
    }

    @Override
    public void stopReceiver() {
        // Cancelling marks each checker done so its queued run exits; the empty name makes the
        // next startRarpChecker with any non-empty interface reset everything again.
        Iterator<RarpChecker> iterator = mRarpChecker.iterator();
        while (iterator.hasNext()){
            iterator.next().cancel();
            iterator.remove();
        }
        MiracastApplication.clearRarpActiveSet();
        mActivieP2pName = "";
    }

    /**
     * Polls the ARP table of one P2P interface until it finds the IP for its MAC or times out.
     * With the placeholder MAC it starts Miracast for every ARP entry not yet in the application's
     * active set. Runs on mRarpCheckerHandler and is only stopped by finding the IP, timing out or
     * cancel().
     */
    public class RarpChecker implements Runnable {
        public static final String UNKNOWN_MAC = "XX:XX:XX:XX:XX";
        private final String mac;
        private final String p2pName;
        private final String port;
        /**
         * Set on success, timeout or cancel; startRarpChecker prunes checkers that have it set.
         */
        private boolean done = false;
        private int attempts = 0;
        private final int retryDelay;

        /**
         * The placeholder is what startRarpChecker substitutes for an empty address, so both mean
         * that no specific source is awaited.
         */
        private boolean isMacUnknown() {
            return TextUtils.isEmpty(mac) || UNKNOWN_MAC.equals(mac);
        }

        public RarpChecker(String p2pName, String mac, String port) {
            this.port = port;
            this.p2pName = p2pName;
            this.mac = mac;
            // A known MAC is polled every 200 ms up to 300 retries (about 60 s). An unknown one is
            // polled every second.
            if (isMacUnknown()) {
                retryDelay = 1000;
                maxAttempts = 60;
            } else {
                retryDelay = 200;
                maxAttempts = 300;
            }
            done = false;

        }

        private final int maxAttempts;

        public boolean matchesMac(String deviceAddr) {
            return mac.equals(deviceAddr);
        }

        public boolean isDone() {
            return done;
        }

        public void cancel() {
            done = true;
        }

        @Override
        public void run() {
            // Checked first because cancel() cannot dequeue an already posted run.
            if (done) return;
            //check ip & mac
            Map<String, String> arpR = ArpTableReader.readArpTable(p2pName);
            // Every ARP entry on the interface is reported to the application on each pass,
            // whichever branch follows.
            MiracastApplication.checkRarpActiveSet(arpR.keySet());
            if (!isMacUnknown()) {
                String videoIp = arpR.get(mac);
                if (TextUtils.isEmpty(videoIp)) {
                    attempts++;
                    // The first run plus 300 retries make 301 reads. Example: 301 × 200 ms is
                    // about 60 s before the timeout is logged.
                    if (attempts <= maxAttempts) {
                        mRarpCheckerHandler.postDelayed(this, retryDelay);
                    } else {
                        Log.e(TAG, "failed to do RARP, no source IP found. TIMEOUT");
                        done = true;
                    }
                } else {
                    serviceStartMiracast(mac, videoIp, port, p2pFreq);
                    done = true;
                }
            } else {
                // Catch-all mode starts Miracast for each ARP entry whose MAC is not in the active
                // set. Such an entry is started again on every pass while it stays outside that
                // set. The loop reposts every second until cancelled.
                for (Map.Entry<String, String> p : arpR.entrySet()) {
                    if (MiracastApplication.containRarpActiveSet(p.getKey())) continue;
                    serviceStartMiracast(p.getKey(), p.getValue(), port, p2pFreq);
                }
                mRarpCheckerHandler.postDelayed(this, retryDelay);
            }
            // Only a checker that finished inside run() removes itself; cancelled ones are removed
            // by whoever cancelled them.
            if (done) {
                mRarpChecker.remove(this);
            }
        }
    }
}
