/*
 * Runs an Android background service that advertises this device as a Wi-Fi Direct display sink
 * and hands incoming cast sources to MiracastApplication. onCreate calls initP2p, which opens a
 * WifiP2pManager channel, builds the shared intent filter, registers the RTSP receiver and
 * publishes sink info through changeRole. A START command then calls stopP2p and runP2p, which
 * renames the device, registers the P2P receiver and either starts peer discovery or, in
 * multi-sink mode, creates a group. When a client takes a DHCP lease, parseDnsmasqAddr matches its
 * MAC against mDeviceAddress and broadcasts the client IP. mState moves through 1 (initialised), 2
 * (running), 3 (stopped) and 4 (after stopMiracast), and the static accessors expose private
 * fields to the nested classes and receivers.
 */
package com.ralsadex.miracast;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;
import android.view.MenuItem;

import com.ralsadex.allcast.presentation.activity.PresentationActivity;
import com.ralsadex.allcast.presentation.floatingwindow.service.FloatingWindowService;
import com.ralsadex.miracast.confuse.SystemPropertyReader;
import com.ralsadex.miracast.confuse.WifiStateController;
import com.ralsadex.miracast.confuse.P2pGroupInfo;
import com.ralsadex.miracast.confuse.WifiP2pManagerWrapper;
import com.ralsadex.miracast.confuse.WfdDeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Implements the P2P listener interfaces so the service can be passed straight to WifiP2pManager
 * calls. The first channel in initP2p is opened without a channel listener, so
 * onChannelDisconnected only fires for a channel that onChannelDisconnected itself reopened.
 */
public class MiracastP2PService extends Service implements WifiP2pManager.ChannelListener,
        WifiP2pManager.PeerListListener, WifiP2pManager.ConnectionInfoListener, WifiP2pManager.GroupInfoListener {

    /**
     * Client connect and disconnect actions are added to mIntentFilter only in multi-sink mode,
     * just before the P2P receiver is registered in runP2p.
     */
    public static final String CLIENT_CONNECTED_ACTION = "android.net.wifi.p2p.client.device.connected";
    public static final String CLIENT_DISCONNECTED_ACTION = "android.net.wifi.p2p.client.device.disconnected";
    /**
     * Added to mIntentFilter in initP2p alongside the standard Wi-Fi and P2P actions.
     */
    public static final String NEGO_INV_SCC_ACTION = "android.net.wifi.p2p.NEGO_INV_SCC";
    /**
     * installMessageDetector matches these prefixes against the main Looper's message-logging
     * lines to tell dispatch start from dispatch end.
     */
    private static final String DISPATCHING_PREFIX = ">>>>> Dispatching to";
    private static final String FINISHED_PREFIX = "<<<<< Finished to";
    public final static String TAG = "mira-P2PService";
    public static final boolean ENABLE_TRACE = false;
    public static final boolean DEBUG_ENABLED = true;
    public static final String KEY_DISPLAY_RESOLUTION_HD = "display_resolution_hd";

    public static final String ACTION_TV_NAME_CHANGE = "com.ralsadex.TVname.change";
    public static final String ACTION_IP_ADDR_CHANGED = "com.ralsadex.miracast.IP_ADDR_CHANGED";
    public static final String EXTRA_IP = "IP_EXTRA";
    public static final String EXTRA_MAC = "MAC_EXTRA";
    private static final String PREFS_NAME = "miracast_prefences";
    private static final String KEY_IP_ADDR = "ip_addr";
    public static final String CHARSET_UTF8 = "UTF-8";
    private static final String KEY_VERSION = "version";
    public static final String ACTION_RTSP_FAIL = "com.ralsadex.miracast.RTSP_FAIL";
    public static final String ACTION_REMOVE_GROUP = "com.ralsadex.miracast.REMOVE_GROUP";
    public static final String ACTION_SCREEN_ON = "android.intent.action.SCREEN_ON";

    /**
     * UTF-8 byte budget that truncateDeviceName enforces before a name is pushed to the P2P stack.
     */
    private static final int MAX_DEVICE_NAME_BYTES = 22;
    private static final String DEFAULT_DEVICE_NAME = "TCL Smart TV";
    private static final int SDK_VERSION_O = 26;
    private static final int SDK_VERSION_O_MR1 = 27;
    private static final int SDK_VERSION_P = 28;
    private static final int SDK_VERSION_Q = 29;
    private static final int SDK_VERSION_R = 30;
    private static final int MAX_SEARCH_ATTEMPTS = 100;
    /**
     * startMiracast reposts its launch runnable only while the retry count is below
     * MAX_RETRY_COUNT - 1, which allows at most two delayed retries.
     */
    private static final int MAX_RETRY_COUNT = 3;

    // service state
    private static final int STATE_RUNNING = 2;
    /**
     * Set at the end of onCreate and cleared by the STOP command or by WatchThread when it stops
     * the service.
     */
    public static MiracastP2PService sInstance = null;
    /**
     * Passed as the second argument of enableNetwork in enableWifiNetwork and never assigned in
     * this class, so it stays false.
     */
    private boolean mDisableOthers;
    /**
     * Station network id saved by disableWifiNetwork so that enableWifiNetwork can re-enable the
     * same network later.
     */
    private int mNetId;
    private Network mNetwork;
    public List<WifiConfiguration> mConfiguredNetworks;
    private int mState;
    private WifiP2pManager mWifiP2pManager;
    private final String BLANK_PATH = "/sys/class/graphics/fb0/blank";
    private final String WFD_COMMAND = "wfd -c";
    /**
     * True while the WFD sink role is meant to be advertised. changeRole compares requests against
     * it to skip redundant calls, and startSearch returns early while it is false.
     */
    private boolean mWifiP2pEnabled = false;
    private WifiP2pManager.Channel mP2pChannel;
    private Handler mHandler = new Handler();
    private String mSourceName;
    private String mSourceUrl;
    private String mSourceTag;
    private BluetoothAdapter mBluetoothAdapter;
    private final IntentFilter mIntentFilter = new IntentFilter();
    private BaseP2pReceiver mP2pReceiver = null;
    private WifiP2pManagerWrapper mP2pManagerWrapper;
    private WifiManager mWifiManager;
    private WifiStateController mWifiStateController;
    private BaseP2pReceiver mRtspReceiver = null;
    /**
     * Guards onChannelDisconnected so that a second disconnect arriving during initialize does not
     * open a nested channel.
     */
    private boolean mChannelReinitializing = false;
    private WifiP2pDevice mLocalDevice = null;
    private ArrayList<WifiP2pDevice> mPeers = new ArrayList<WifiP2pDevice>();

    public ActivityManager mActivityManager = null;
    private ProgressDialog mProgressDialog = null;
    private DialogInterface.OnClickListener mDialogClickListener;
    private String mDeviceName = "";
    /**
     * Network id of the current P2P group, or -1 when onGroupInfoAvailable reported no group. It
     * is only read back through getNetId.
     */
    private int mGroupNetId = -1;
    /**
     * Set while disableWifiNetwork has taken the station link down for a different P2P channel.
     * runP2p skips startSearch while it is true, and enableWifiNetwork clears it.
     */
    private boolean mWifiDisconnecting = false;
    public WatchThread mWatchThread;
    private PowerManager.WakeLock mWakeLock;
    private SharedPreferences mPrefs;
    private SharedPreferences.Editor mPrefsEditor;
    /**
     * mRetryCount paces the launch runnable in startMiracast, while mAttemptCount limits WFD-info
     * retries through allowAttempt. The two counters are independent.
     */
    private int mRetryCount = 0;
    private int mAttemptCount = 0;
    public static String sLastConnectedDevice = null;
    /**
     * MAC compared octet by octet with dnsmasq lease entries. stopPeerDiscovery(true) empties it,
     * after which no lease can reach the five matching octets.
     */
    private String mDeviceAddress = "";
    private File mDhcpDir = new File("/data/misc/dhcp");
    /**
     * Watches the DHCP directory for files being modified or created. onEvent receives a name
     * relative to that directory, or null.
     */
    private FileObserver mLeaseObserver = new FileObserver(mDhcpDir.getPath(), FileObserver.MODIFY | FileObserver.CREATE) {
        @Override
        public void onEvent(int event, String path) {
            Log.d(TAG, "WFD : File changed : path=" + path + " event=" + event);
            if (path == null) {
                return;
            }
            // Only the dnsmasq lease file triggers parsing. The relative name is rebuilt against
            // mDhcpDir before it is read.
            if (path.equals(new String("dnsmasq.leases"))) {
                path = new File(getDhcpDir(MiracastP2PService.this), path).getPath();
                parseLeasesFor(MiracastP2PService.this, path);
                Log.d(TAG, "get gc IP:" + path);
            }
        }
    };

    /**
     * Fires when the global device-name setting changes and re-applies the name through
     * setDeviceName, which truncates it and, in multi-sink mode, restarts the group.
     */
    private ContentObserver mTvNameObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Log.d(TAG, "mTvNameObserver onChanged");
            String deviceName = Settings.Global.getString(getContentResolver(), Settings.Global.DEVICE_NAME);
            String tmpDeviceName = getDeviceName(MiracastP2PService.this);
            // mDeviceName holds the truncated form. A null setting never equals it, so
            // setDeviceName(null) runs and falls back to the default name.
            if (!tmpDeviceName.equals(deviceName)) {
                MiracastP2PService.this.setDeviceName(deviceName);
            }

        }
    };
    /**
     * Posted by startSearchTimer and removed by cancelSearchTimer once the local device reports
     * CONNECTED.
     */
    private final Runnable mSearchTimeoutTask = new Runnable() {
        public void run() {
            startSearch();
        }
    };

    /**
     * These static helpers take the service explicitly so that anonymous classes and receivers can
     * read and write its private fields.
     */
    public static int setRetryCount(MiracastP2PService miracastP2PService, int retry_cnt) {
        miracastP2PService.mRetryCount = retry_cnt;
        return retry_cnt;
    }

    public static File getDhcpDir(MiracastP2PService miracastP2PService) {
        return miracastP2PService.mDhcpDir;
    }

    public static int getNetId(MiracastP2PService miracastP2PService) {
        return miracastP2PService.mGroupNetId;
    }

    /**
     * Called by the RTSP receiver on ACTION_RTSP_FAIL. It tears down the current P2P group without
     * a result listener.
     */
    public static void handleRtspFailure(MiracastP2PService miracastP2PService) {
        miracastP2PService.removeGroup();
    }

    public static boolean parseLeasesFor(MiracastP2PService miracastP2PService, String leasesPath) {
        return miracastP2PService.parseDnsmasqAddr(leasesPath);
    }

    /**
     * Post-increment: returns the value before the increment, so a count of 0 returns 0 and leaves
     * 1.
     */
    public static int getAndIncrementRetryCount(MiracastP2PService miracastP2PService) {
        int count = miracastP2PService.mRetryCount;
        miracastP2PService.mRetryCount = count + 1;
        return count;
    }

    public static Handler getHandler(MiracastP2PService miracastP2PService) {
        return miracastP2PService.mHandler;
    }

    public static String getSourceName(MiracastP2PService miracastP2PService) {
        return miracastP2PService.mSourceName;
    }

    public static String getSourceUrl(MiracastP2PService miracastP2PService) {
        return miracastP2PService.mSourceUrl;
    }

    public static String getSourceTag(MiracastP2PService miracastP2PService) {
        return miracastP2PService.mSourceTag;
    }

    public static String getDeviceName(MiracastP2PService miracastP2PService) {
        return miracastP2PService.mDeviceName;
    }

    public static int getRetryCount(MiracastP2PService miracastP2PService) {
        return miracastP2PService.mRetryCount;
    }

    /**
     * Each call that returns true consumes one attempt through allowAttempt.
     */
    public static boolean shouldRetryWfd(MiracastP2PService miracastP2PService) {
        return miracastP2PService.allowAttempt();
    }

    public static WifiP2pManager.Channel getP2pChannel(MiracastP2PService miracastP2PService) {
        return miracastP2PService.mP2pChannel;
    }

    public static WifiP2pManager getWifiP2pManager(MiracastP2PService miracastP2PService) {
        return miracastP2PService.mWifiP2pManager;
    }

    /**
     * Never returns null; an unset or empty value comes back as "".
     */
    public static String getLastConnectedDevice() {
        if (TextUtils.isEmpty(sLastConnectedDevice)) {
            return "";
        }
        return sLastConnectedDevice;
    }

    /**
     * device must be non-null, because the String copy constructor throws on null. Returns the
     * previously stored value, which may be null.
     */
    public static String setLastConnectedDevice(String device) {
        Log.d(TAG, "setLastConnectedDevice: " + device);
        String previous = sLastConnectedDevice;
        sLastConnectedDevice = new String(device);
        return previous;
    }

    private void incrementAttemptCount() {
        this.mAttemptCount++;
    }

    public void resetAttemptCount() {
        this.mAttemptCount = 0;
    }

    /**
     * Null-guarded, unlike removeP2pGroup, so it can run before initP2p has obtained the manager.
     */
    private void removeGroup() {
        if (this.mWifiP2pManager != null) {
            this.mWifiP2pManager.removeGroup(this.mP2pChannel, null);
        }
    }

    /**
     * Permits two attempts between resets. With a count of 0 it returns true and leaves 1, with 1
     * it returns true and leaves 2, and with 2 it returns false until resetAttemptCount runs.
     */
    private boolean allowAttempt() {
        if (this.mAttemptCount < 2) {
            incrementAttemptCount();
            return true;
        }
        return false;
    }

    /**
     * Returns true only when an active network exists, is available and has type WIFI. A missing
     * ConnectivityManager or no active network gives false.
     */
    private boolean isWifiActiveNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                if (ConnectivityManager.TYPE_WIFI != activeNetworkInfo.getType()) {
                    Log.d(TAG, "ActiveNetwork TYPE is not WIFI");
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Each lease line is split on spaces. The first field is skipped, the second is taken as the
     * MAC and the third as the IP. The MAC matches when at least five colon-separated octets equal
     * mDeviceAddress, allowing one differing octet: aa:bb:cc:dd:ee:f0 against aa:bb:cc:dd:ee:f1
     * gives five same and one different, which is accepted. On a match it broadcasts
     * ACTION_IP_ADDR_CHANGED to all users and returns true. End of file or any empty line returns
     * false.
     */
    private boolean parseDnsmasqAddr(String leasesPath) {
        BufferedReader bufferedReader;
        File file = new File(leasesPath);
        String info = new String();
        Log.d(TAG, "parseDnsmasqAddr start");
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        Log.d(TAG, "device address:" + this.mDeviceAddress);
        // Each pass reads one line. A null or empty line ends the scan at the isEmpty check below,
        // after the reader has been closed on null.
        while (true) {
            try {
                info = bufferedReader.readLine();
                if (info == null) {
                    Log.d(TAG, "parseDnsmasqAddr info is NULL");
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                } else {
                    Log.d(TAG, "parseDnsmasqAddr info:" + info);
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            } catch (Throwable th) {
                // any other failure is ignored and the last line read is examined
            }
            if (TextUtils.isEmpty(info)) {
                Log.d(TAG, "info is null, return");
                break;
            }
            StringTokenizer dnsmasq_tokenizer = new StringTokenizer(info, " ");
            if (dnsmasq_tokenizer.hasMoreElements()) {
                dnsmasq_tokenizer.nextToken();
                if (dnsmasq_tokenizer.hasMoreElements()) {
                    String dns_mac = dnsmasq_tokenizer.nextToken();
                    Log.d(TAG, "dns mac:" + dns_mac);
                    StringTokenizer dns_tokenizer = new StringTokenizer(dns_mac, ":");
                    StringTokenizer dev_tokenizer = new StringTokenizer(this.mDeviceAddress, ":");
                    int samecnt = 0;
                    int diffcnt = 0;
                    while (dns_tokenizer.hasMoreTokens() && dev_tokenizer.hasMoreTokens()) {
                        String dns_string = dns_tokenizer.nextToken();
                        String dev_string = dev_tokenizer.nextToken();
                        Log.d(TAG, "inf mac: " + dns_string + " dev mac " + dev_string);
                        if (dns_string.equals(dev_string)) {
                            samecnt++;
                        } else {
                            diffcnt++;
                        }
                        // A second mismatch ends the comparison. With six octets, two mismatches
                        // leave at most four equal, so the line cannot match.
                        if (diffcnt > 1) {
                            break;
                        }
                    }
                    // A matching line also needs a third field, the IP. Otherwise the scan moves
                    // on to the next line.
                    if (samecnt >= 5 && dnsmasq_tokenizer.hasMoreElements()) {
                        String ip = dnsmasq_tokenizer.nextToken();
                        Log.d(TAG, "Sending WIFI_P2P_IP_ADDR_CHANGED_ACTION broadcast : ip=" + ip + " mac=" + dns_mac);
                        Intent ipintent = new Intent(ACTION_IP_ADDR_CHANGED);
                        ipintent.putExtra("IP_EXTRA", ip);
                        ipintent.putExtra("MAC_EXTRA", dns_mac);
                        sendBroadcastAsUser(ipintent, getAllUserHandle());
                        try {
                            bufferedReader.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the public static UserHandle.ALL by reflection and logs every public field name on the
     * way. If the lookup fails, it falls back to the handle for this process's uid, so the
     * broadcast reaches only that user.
     */
    private UserHandle getAllUserHandle() {
        try {
            Class<?> class_userhandle = Class.forName("android.os.UserHandle");
            for (Field f : class_userhandle.getFields()) {
                Log.d(TAG, f.getName());
            }
            // The field is static, so the object passed to get is ignored.
            return (UserHandle) class_userhandle.getField("ALL").get(class_userhandle);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return UserHandle.getUserHandleForUid(Process.myUid());
        }
    }

    // Shortens the name until it fits into MAX_DEVICE_NAME_BYTES bytes of UTF-8
    private String truncateDeviceName(String deviceName) {
        // Null or empty input yields DEFAULT_DEVICE_NAME rather than an empty name.
        if (TextUtils.isEmpty(deviceName)) {
            return DEFAULT_DEVICE_NAME;
        }
        int symbolCount = deviceName.length();
        String truncated = deviceName.substring(0, symbolCount);
        try {
            int byteLength = truncated.getBytes(CHARSET_UTF8).length;
            // Drops one char at a time from the end until the UTF-8 length fits. For ten 3-byte
            // characters (30 bytes) it goes 9→27, 8→24, 7→21 and stops at seven characters. ASCII
            // names of 22 chars or fewer are returned whole.
            while (byteLength > MAX_DEVICE_NAME_BYTES) {
                symbolCount--;
                if (symbolCount > deviceName.length()) {
                    symbolCount = deviceName.length();
                }
                truncated = deviceName.substring(0, symbolCount);
                byteLength = truncated.getBytes(CHARSET_UTF8).length;
            }
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "Failed to convert character encoding UTF-8");
        }
        return truncated;
    }

    /**
     * Removes every saved Wi-Fi configuration rather than only disconnecting, so the station will
     * not rejoin those networks until they are added again.
     */
    private void closeWifiConnection() {
        Log.d(TAG, "closeWifiConnection--begin--");
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        List<WifiConfiguration> WifiConfigurationList = wm.getConfiguredNetworks();
        for (WifiConfiguration i : WifiConfigurationList) {
            Log.d(TAG, "WifiConfiguration----" + i);
            wm.removeNetwork(i.networkId);
        }
        Log.d(TAG, "closeWifiConnection--end--");
    }

    /**
     * The name is always truncated first, so mDeviceName never exceeds the byte budget. The rename
     * goes through the wrapper asynchronously, and only its outcome is logged.
     */
    public void setDeviceName(String deviceName) {
        this.mDeviceName = truncateDeviceName(deviceName);
        if (this.mDeviceName != null) {
            Log.d(TAG, "The cropped device name is : " + this.mDeviceName);
        }
        Log.d(TAG, "setDeviceName : " + this.mDeviceName);
        this.mP2pManagerWrapper.setDeviceName(this.mP2pChannel, this.mDeviceName, new WifiP2pManager.ActionListener() {

            @Override
            public void onFailure(int reason) {
                Log.d(TAG, "device rename fail");
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "device rename success");
            }
        });

        // In multi-sink mode the group is removed and recreated right after the rename request,
        // without waiting for its result.
        if (MiracastApplication.isMultiSink()) {
            restartGroup();
        }
    }

    /**
     * Requires API 26 for NotificationChannel, which is why onCreate calls it only from
     * SDK_VERSION_O. The channel has IMPORTANCE_NONE and the notification is ongoing, under a
     * fixed id.
     */
    private void startForegroundNotification() {
        String NOTIFICATION_CHANNEL_ID = "com.ralsadex.miracast";
        String channelName = "Miracast background service";
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        assert manager != null;
        manager.createNotificationChannel(notificationChannel);

        Notification.Builder builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
        // The literal compared with "" is non-empty, so the second title is the one used.
        Notification notification = builder.setOngoing(true)
                .setContentTitle("Miracast background service is running in background".equals("") ? "" : "Miracast service is running in background")
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        startForeground(12345544, notification);
    }

    public void onStateIdle() {

    }

    /**
     * Publishes or withdraws WFD sink info. For the sink role it enables WFD, sets device type 1
     * (held in coupledSink), marks a session as available, and uses RTSP control port 7236 and
     * throughput 50. mWifiP2pEnabled is updated before the asynchronous call and reset to false on
     * failure. A request that matches the current flag returns at once.
     */
    public void changeRole(boolean isSink) {

        WfdDeviceInfo wfdInfo = new WfdDeviceInfo();
        Log.d(TAG, "------------changeRole---11-----------");
        if (isSink == mWifiP2pEnabled) {
            Log.d(TAG, "isSink = " + isSink + ", isWifiP2pEnabled = " + mWifiP2pEnabled);
            return;
        }
        Log.d(TAG, "isSink = " + isSink + ", isWifiP2pEnabled = " + mWifiP2pEnabled);
        if (isSink) {
            wfdInfo.setWfdEnabled(true);
            int coupledSink = 1;
            wfdInfo.setDeviceType(coupledSink);
            wfdInfo.setSessionAvailable(true);
            int rtspPort = 7236;
            wfdInfo.setControlPort(rtspPort);
            int deviceMaxThroughput = 50;
            wfdInfo.setMaxThroughput(deviceMaxThroughput);
            setWifiP2pEnabled(true);
            Log.d(TAG, "changeRole:setIsWifiP2pEnabled true");
        } else {
            if (!mWifiP2pEnabled) {
                Log.d(TAG, "wfd is disabled ");
                return;
            }
            wfdInfo.setWfdEnabled(false);
            setWifiP2pEnabled(false);
        }

        Log.d(TAG, "------------changeRole---22-----------");
        // On failure the role is retried through changeRole(true) after 4 s while allowAttempt
        // allows it, which gives at most three calls in total: the first, plus two retries. The
        // early-return check passes on a retry because onFailure has already reset the flag to
        // false. Success resets the attempt count.
        this.mP2pManagerWrapper.setWfdInfo(mP2pChannel, wfdInfo, new WifiP2pManager.ActionListener() {
            @Override
            public void onFailure(int reasonCode) {
                Log.d(TAG, "Failed to set WFD info with reason " + reasonCode + ".");
                setWifiP2pEnabled(false);
                if (shouldRetryWfd(MiracastP2PService.this)) {
                    final long DELAY_MILLIS = 4000L;
                    // new Handler() binds to the looper of the thread delivering the callback,
                    // which is the main looper the channel was initialised with.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeRole(true);
                        }
                    }, DELAY_MILLIS);
                } else Log.d(TAG, "No more attempts to set WFD information.");
            }

            @Override
            public void onSuccess() {
                resetAttemptCount();
                Log.d(TAG, "Successfully set WFD info.");
            }
        });
        Log.d(TAG, "------------changeRole---33-----------");
    }

    public void setWifiP2pEnabled(boolean isWifiP2pEnabled) {
        Log.d(TAG, "isWifiP2pEnabled = " + this.mWifiP2pEnabled);
        this.mWifiP2pEnabled = isWifiP2pEnabled;
    }

    /**
     * Skipped entirely while the stay-awake option is on. Otherwise the calling thread sleeps 500
     * ms before createGroup, which blocks the main thread when called from there.
     */
    public void createP2pGroup() {
        if (MiracastApplication.getInstance().isStayAwakeButtonOn()) {
            Log.d(TAG, "createP2PGroup: return for CTS");
            return;
        }
        sleepQuietly(500);
        this.mWifiP2pManager.createGroup(this.mP2pChannel, null);
    }

    /**
     * Both calls are issued back to back. The only gap between the removal request and the create
     * request is the 500 ms sleep inside createP2pGroup.
     */
    public void restartGroup() {
        removeP2pGroup();
        createP2pGroup();
    }

    public void removeP2pGroup() {
        Log.d(TAG, "remove P2P Group.");
        this.mWifiP2pManager.removeGroup(this.mP2pChannel, null);
    }

    public void onBeforeStart() {

    }

    /**
     * Compares the station's frequency with the P2P operating frequency. For example, 2437 against
     * 2437 keeps the station connected, while 2437 against 5180 saves the network id, turns Wi-Fi
     * off through the controller and disconnects. mWifiDisconnecting is set before the teardown,
     * so runP2p will not start a search while it lasts.
     */
    public void disableWifiNetwork(int freq) {
        Log.d(TAG, "------------disableWifiNetwork--------------");
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Log.d(TAG, "WifiInfo:" + wifiInfo);
        int wifiChannel = wifiInfo.getFrequency();
        Log.d(TAG, "sta freq=" + wifiChannel + "p2p op channel=" + freq);
        if (freq == wifiChannel) {
            Log.d(TAG, "concurrent is the same channel, do not disconnect station");
            return;
        }
        this.mWifiDisconnecting = true;
        this.mNetId = wifiInfo.getNetworkId();
        setWifiEnabled(false);
        wifiManager.disconnect();
    }

    /**
     * Reverses disableWifiNetwork: turns Wi-Fi on, re-enables the saved network id, requests a
     * scan and clears mWifiDisconnecting. mNetId holds whatever id disableWifiNetwork last saved.
     */
    public void enableWifiNetwork() {
        Log.d(TAG, "------------enableWifiNetwork--------------");
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        setWifiEnabled(true);
        wifiManager.enableNetwork(this.mNetId, this.mDisableOthers);
        wifiManager.startScan();
        this.mWifiDisconnecting = false;
    }

    public void setDeviceAddress(String macAddress) {
        this.mDeviceAddress = macAddress;
    }

    /**
     * Acts only when isScanning is true. It also clears mDeviceAddress, so later lease parsing
     * cannot match a client.
     */
    public void stopPeerDiscovery(boolean isScanning) {
        if (this.mWifiP2pManager == null) {
            return;
        }
        if (isScanning) {
            this.mDeviceAddress = "";
            this.mWifiP2pManager.stopPeerDiscovery(this.mP2pChannel, new WifiP2pManager.ActionListener() {
                @Override
                public void onFailure(int reason) {
                    Log.d(TAG, "stopMiracast Failure");
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "stopMiracast Success");
                }
            });
        }
    }

    /**
     * Needs the sink role enabled. Multi-sink mode creates a group instead of discovering peers.
     * Single-sink mode calls discoverPeers through the wrapper, but only while the stay-awake
     * option is off.
     */
    public void startSearch() {
        Log.d(TAG, "startSearch wifiP2pEnabled:" + this.mWifiP2pEnabled);
        if (!this.mWifiP2pEnabled) {
            Log.d(TAG, "wifiP2p  not enabled, return " + this.mWifiP2pEnabled);
            return;
        }
        if (MiracastApplication.getInstance().isMultiSink()) {
            createP2pGroup();
        } else {
            boolean needsRefreshThroughPeerDiscovery = !MiracastApplication.getInstance().isStayAwakeButtonOn();
            if (needsRefreshThroughPeerDiscovery) {
                this.mP2pManagerWrapper.discoverPeers(mP2pChannel, true, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onFailure(int reasonCode) {
                        Log.d(TAG, "discoverPeers init failure, reasonCode:" + reasonCode);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "discoverPeers init success");
                    }
                });
            }
        }
    }

    /**
     * localDevice must be non-null. A CONNECTED status removes any pending search task.
     */
    public void updateLocalDevice(WifiP2pDevice localDevice) {
        this.mLocalDevice = localDevice;
        if (localDevice.status == WifiP2pDevice.CONNECTED) {
            cancelSearchTimer();
        }
        Log.d(TAG, "localDevice name:" + this.mLocalDevice.deviceName + ", status:" + this.mLocalDevice.status + " (0-CONNECTED,3-AVAILABLE)");
    }

    public void cancelSearchTimer() {
        Log.d(TAG, " cancelSearchTimer::stop listen");
        mHandler.removeCallbacks(mSearchTimeoutTask);
    }

    /**
     * timeoutMS is used only in the log. The search task is posted without delay and runs on
     * mHandler's looper.
     */
    public void startSearchTimer() {
        final int timeoutMS = 2 * 1000;
        Log.d(TAG, " startSearchTimer " + timeoutMS/1000 + "s");
        mHandler.post(mSearchTimeoutTask);
    }

    public void onSearchIdle() {
    }

    /**
     * Stores the source details that the launch runnable later reads through the static getters.
     * Outside multi-sink mode it ends by calling stopP2p, which leaves mState at 3.
     */
    public void startMiracast(String name, String url, String tag, int option) {
        mSourceName = name;
        mSourceTag = tag;
        mSourceUrl = url;
        onBeforeStart();
        if (MiracastApplication.isDreamActivityOnTop()) {
            // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when it is acquired,
            // and the lock is released at once. This happens only while the dream activity is on
            // top.
            mWakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(
                    PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    TAG);
            mWakeLock.acquire();
            mWakeLock.release();
        }

        Log.d(TAG, "start miracast");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // While the dream activity is still on top, the runnable reposts itself up to
                // twice with a delay of 3000 ms divided by the new count: 3000 ms after the first
                // retry, 1500 ms after the second. After that it calls onSourceAdd whether or not
                // the dream is gone, then resets the count to 0.
                if (MiracastApplication.isDreamActivityOnTop() && getRetryCount(MiracastP2PService.this) < MAX_RETRY_COUNT - 1) {
                    getAndIncrementRetryCount(MiracastP2PService.this);
                    getHandler(MiracastP2PService.this).postDelayed(this, 3000 / getRetryCount(MiracastP2PService.this));
                    Log.d(TAG, "lunch activity retry count is " + getRetryCount(MiracastP2PService.this));
                } else {
                    MiracastApplication.getInstance().onSourceAdd(
                            getSourceName(MiracastP2PService.this),
                            getSourceUrl(MiracastP2PService.this),
                            getSourceTag(MiracastP2PService.this));
                    setRetryCount(MiracastP2PService.this, 0);
                }
            }
        };
        mHandler.post(runnable);

        MiracastApplication.getInstance();
        if (!MiracastApplication.isMultiSink()) {
            stopP2p();
        }
    }

    /**
     * Withdraws the sink role and unregisters the RTSP receiver, which is only registered in
     * initP2p. After this runs, a later runP2p does not receive RTSP-fail or remove-group
     * broadcasts.
     */
    public void stopMiracast() {
        stopP2p();
        changeRole(false);
        if (mRtspReceiver != null) {
            unregisterReceiver(mRtspReceiver);
            mRtspReceiver = null;
        }
        stopPeerDiscovery(true);
        mState = 4;
    }


    /**
     * Replaces any existing message-logging printer on the main Looper. Only lines with the
     * dispatch or finish prefix are logged, and every main-thread message then goes through this
     * printer.
     */
    public static void installMessageDetector() {
        Log.d(TAG, "install detector");
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String message) {
                if (message.startsWith(DISPATCHING_PREFIX)) {
                    Log.d(TAG, "msg start: " + message);
                }
                if (message.startsWith(FINISHED_PREFIX)) {
                    Log.d(TAG, "msg end: " + message);
                }
            }
        });
    }

    private void readSettingsFile() {

    }

    /**
     * Blocks the calling thread. An interrupt is caught and only printed, and the thread's
     * interrupted status is cleared by the exception.
     */
    public void sleepQuietly(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The buffer is sized from available() and filled by a single read(). The bytes are decoded as
     * UTF-8. Any Exception returns "", and other Throwables are rethrown after the stream is
     * closed.
     */
    public String readAssetFile(String filename) {
        InputStream inputStream = null;
        try {
            inputStream = getResources().getAssets().open(filename);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String content = new String(buffer, CHARSET_UTF8);
            if (inputStream != null) {
                try {
                    inputStream.close();
                    return content;
                } catch (Exception e) {
                    e.printStackTrace();
                    return content;
                }
            }
            return content;

        } catch (Exception e2) {
            e2.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            return "";
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    @Override
    public void onCreate() {
        // MiracastApplication is initialised and given its anchor classes before super.onCreate
        // and before any P2P work, because later steps call into it.
        MiracastApplication.init(getApplicationContext());
        MiracastApplication.setAnchorActivity(PresentationActivity.class);
        MiracastApplication.setAnchorService(FloatingWindowService.class);
        Log.d(TAG, "------------onCreate--------------");
        SystemPropertyReader.set("sys.tcl.mediaprotect", "0");
        super.onCreate();
        int sdkVersion = Build.VERSION.SDK_INT;
        Log.d(TAG, "-Ver-SDK-" + sdkVersion);
        // Foreground promotion happens only on API 26 and later, matching the NotificationChannel
        // requirement in startForegroundNotification.
        if (sdkVersion >= SDK_VERSION_O) {
            Log.d(TAG, "------------startForeground--------------");
            startForegroundNotification();
        }
        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // This may be empty. initP2p then falls back to the global device-name setting and then to
        // the build product.
        this.mDeviceName = SystemPropertyReader.get("persist.sys.tvname");
        Log.d(TAG, "get tv device name:" + this.mDeviceName);
        initP2p();
        broadcastMiracastState(true);
        // register observer ,listen to tv name change
        getContentResolver().registerContentObserver(Settings.Global.getUriFor(Settings.Global.DEVICE_NAME), false, this.mTvNameObserver);
        sInstance = this;
    }

    /**
     * Missing intent or extras defaults to the persisted name and the START command. START always
     * runs stopP2p first, so runP2p sees state 3, passes its running guard and starts a search.
     * STOP stops the service and clears sInstance. Any other or missing command does nothing.
     * START_NOT_STICKY means the service is not recreated after the process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MiracastApplication.init(getApplicationContext());
        Log.d(TAG, "------------onStartCommand-----999999---------");
        Log.d(TAG, "---intent11---" + intent);
        String DeviceName;
        String Command;
        Bundle bundle;
        if (intent != null && (bundle = intent.getExtras()) != null) {
            DeviceName = bundle.getString("DeviceName");
            Command = bundle.getString("Command");
        } else {
            DeviceName = SystemPropertyReader.get("persist.sys.tvname");
            Command = "START";
        }
        // An empty DeviceName keeps the name already chosen in onCreate and initP2p.
        if (!TextUtils.isEmpty(DeviceName)) {
            this.mDeviceName = DeviceName;
        }
        Log.d(TAG, "---DeviceName---" + DeviceName + "--command--" + Command);
        if (Command != null) {
            if (Command.equals("START")) {
                stopP2p();
                runP2p();
            } else if (Command.equals("STOP")) {
                stopSelf();
                sInstance = null;
            }
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so clients can only start and stop the service through intents.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    /**
     * Teardown order: stop casting and withdraw the role, broadcast the closed state, pause 40 ms,
     * then stop and unregister the P2P receiver, which is still null if runP2p never ran, and
     * finally drop the name observer.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "------------onDestroy--------------");
        stopMiracast();

        broadcastMiracastState(false);

        sleepQuietly(40);

        if (this.mP2pReceiver != null) {
            this.mP2pReceiver.stopReceiver();
            unregisterReceiver(this.mP2pReceiver);
            this.mP2pReceiver = null;
        }
        if (this.mTvNameObserver != null) {
            getContentResolver().unregisterContentObserver(this.mTvNameObserver);
        }
        super.onDestroy();
    }

    /**
     * Explicit broadcast limited to one companion package, with extra "state" set to "open" or
     * "close".
     */
    public void broadcastMiracastState(boolean isOpen){
        Intent intent = new Intent("com.ralsadex.MultiScreenInteraction_TV.ACTION_MIRACAST_STATE");
        intent.putExtra("state", isOpen?"open":"close");
        intent.setPackage("com.ralsadex.MultiScreenInteraction_TV");
        sendBroadcast(intent);
    }

    /**
     * Asks MiracastApplication to tear down the device and marks state 3, which runP2p treats as
     * the cue to start a new search.
     */
    public void stopP2p() {
        Log.d(TAG, "------------stop_P2P----->");
        MiracastApplication.onDeviceDestory();
        mState = 3;
    }

    /**
     * Returns at once if already running. Otherwise it re-applies the device name and, outside
     * multi-sink mode, removes any existing group. It creates and registers the P2P receiver only
     * once, clears the peer list and may start a search, then marks the state as running.
     */
    public void runP2p() {
        Log.d(TAG, "------------run_P2P----begin----------" + mState);
        if (mState == STATE_RUNNING) {
            Log.d(TAG, "------------run_P2P----Running----------");
            return;
        }
        // update the name of tv given by user, when restart p2p
        mP2pManagerWrapper.setDeviceName(mP2pChannel, mDeviceName, new WifiP2pManager.ActionListener() {

            @Override
            public void onFailure(int reason) {
                Log.d(TAG, "device rename fail");
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "device rename success");
            }
        });

        MiracastApplication.getInstance();
        if (!MiracastApplication.isMultiSink()) {
            // shall to removeGroup when the group exist
            mWifiP2pManager.removeGroup(mP2pChannel, new WifiP2pManager.ActionListener() {

                @Override
                public void onFailure(int reason) {
                    Log.d(TAG, "removeGroup Failure");
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "removeGroup Success");
                }
            });
        }
        Log.d(TAG, "------------run_P2P----11----------");
        // The receiver is created once and kept across stop and start cycles. Both branches use
        // the same receiver class, and only the multi-sink branch adds the client actions to the
        // shared filter before registering.
        if (mP2pReceiver == null) {
            MiracastApplication.getInstance();
            if (MiracastApplication.isMultiSink()) {
                mP2pReceiver = new MultiSinkWiFiDirectBroadcastReceiver(mWifiP2pManager,
                        mP2pChannel, MiracastP2PService.this);
                mIntentFilter.addAction(CLIENT_CONNECTED_ACTION);
                mIntentFilter.addAction(CLIENT_DISCONNECTED_ACTION);
            } else {
                mP2pReceiver = new MultiSinkWiFiDirectBroadcastReceiver(mWifiP2pManager,
                        mP2pChannel, MiracastP2PService.this);
            }
            registerReceiver(mP2pReceiver, mIntentFilter);
        }

        Log.d(TAG, "onStartCommand()");
        clearPeers();
        // A search starts only when coming from the stopped state, with no station teardown in
        // progress, and outside multi-sink mode. From state 1, straight after initP2p, no search
        // is started here.
        if (mState == 3 && !mWifiDisconnecting) {
            Log.d(TAG, "------------run_P2P--22--startSearch----state-3-----");
            MiracastApplication.getInstance();
            if (!MiracastApplication.isMultiSink()) {
                startSearch();
            }
        }
        mState = STATE_RUNNING;
        Log.d(TAG, "------------run_P2P-----end---------");
    }

    /**
     * Must run before runP2p, setDeviceName or setWifiEnabled, because it creates the manager,
     * wrapper, channel and Wi-Fi controller they use. It also fills mIntentFilter, which runP2p
     * later registers.
     */
    public void initP2p() {
        Log.d(TAG, "------------init_P2P--00------------");
        mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mIntentFilter.addAction(NEGO_INV_SCC_ACTION);
        mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        // Indicates a change in the list of available peers.
        mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        // Indicates the state of Wi-Fi P2P connectivity has changed.
        mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        // Indicates this device's details have changed.
        mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
        mIntentFilter.addAction(ACTION_IP_ADDR_CHANGED);
        // add TV name
        mIntentFilter.addAction(ACTION_TV_NAME_CHANGE);
        // add device screen on
        mIntentFilter.addAction(ACTION_SCREEN_ON);

        this.mWifiP2pManager = (WifiP2pManager) getSystemService(WIFI_P2P_SERVICE);
        this.mP2pManagerWrapper = new WifiP2pManagerWrapper(this.mWifiP2pManager);
        // Initialised on the main looper, so P2P callbacks in this class run on the main thread.
        // No channel listener is passed here.
        this.mP2pChannel = this.mWifiP2pManager.initialize(MiracastP2PService.this, this.getMainLooper(), null);
        this.mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        this.mWifiStateController = new WifiStateController(this.mWifiManager);
        // Name fallback order: the persisted TV-name property from onCreate, then the global
        // device-name setting, then the ro.build.product property.
        if (mDeviceName == null || mDeviceName.equals("")) {
            mDeviceName = Settings.Global.getString(getContentResolver(), Settings.Global.DEVICE_NAME);
            if (mDeviceName == null || mDeviceName.equals("")) {
                mDeviceName = SystemPropertyReader.get("ro.build.product");
            }
        }
        Log.d(TAG, "------------init_P2P--11------------");
        // Handles two app-defined actions. RTSP failure removes the group through
        // handleRtspFailure, and REMOVE_GROUP removes it directly, both without a result listener.
        this.mRtspReceiver = new BaseP2pReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (action.equals(ACTION_RTSP_FAIL)) {
                    Log.d(TAG, "ACTION_FIX_RTSP_FAIL : mNetId=" + getNetId(MiracastP2PService.this));
                    handleRtspFailure(MiracastP2PService.this);
                } else if (action.equals(ACTION_REMOVE_GROUP)) {
                    Log.d(TAG, "ACTION_REMOVE_GROUP");
                    getWifiP2pManager(MiracastP2PService.this).removeGroup(getP2pChannel(MiracastP2PService.this), null);
                }
            }
        };
        Log.d(TAG, "------------init_P2P----22----------");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_RTSP_FAIL);
        intentFilter.addAction(ACTION_REMOVE_GROUP);
        registerReceiver(this.mRtspReceiver, intentFilter);
        this.mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.mPrefsEditor = this.mPrefs.edit();

        Log.d(TAG, "------------init_P2P----33----------");
        // Publishes the sink role as the last step, then sets state 1, so a later runP2p will not
        // start a search until stopP2p has set state 3.
        changeRole(true);
        mState = 1;

    }

    /**
     * Clears the peers and reopens the channel with this service as listener, so any later
     * disconnect is reported here again. mChannelReinitializing is raised only for the duration of
     * initialize.
     */
    @Override
    public void onChannelDisconnected() {

        if (this.mWifiP2pManager != null && !mChannelReinitializing) {

            clearPeers();

            this.mChannelReinitializing = true;

            this.mP2pChannel = this.mWifiP2pManager.initialize(this, getMainLooper(), this);

            this.mChannelReinitializing = false;

        }
    }

    public void clearPeers() {
        mPeers.clear();
    }

    /**
     * Replaces the cached peer list wholesale with the latest snapshot rather than merging.
     */
    @Override
    public void onPeersAvailable(WifiP2pDeviceList peers) {
        this.mPeers.clear();
        this.mPeers.addAll(peers.getDeviceList());
    }

    @Override
    public void onConnectionInfoAvailable(WifiP2pInfo info) {

        Log.d(TAG, "onConnectionInfoAvailable info:" + info);

    }

    /**
     * Stores the group's network id through P2pGroupInfo, or -1 when no group exists.
     */
    @Override
    public void onGroupInfoAvailable(WifiP2pGroup group) {
        int result = -1;
        if (group != null) {
            Log.d(TAG, "onGroupInfoAvailable true : " + group);
            result = new P2pGroupInfo(group).getNetworkId();
        } else {
            Log.d(TAG, "onGroupInfoAvailable false");
        }
        mGroupNetId = result;
    }

    public String getDeviceAddress() {
        return this.mDeviceAddress;
    }

    /**
     * Caches the ActivityManager lazily and reads the top activity of the most recent task. It
     * returns "" when there is no task or when any exception occurs.
     */
    public String getTopPackageName() {
        String str = "";
        try {
            if (this.mActivityManager == null) {
                this.mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            }
            List<ActivityManager.RunningTaskInfo> list = this.mActivityManager.getRunningTasks(1);
            if (list != null && list.size() > 0) {
                return list.get(0).topActivity.getPackageName();
            }
            return str;
        } catch (Exception e) {
            Log.d(TAG, "get TopPackageName error" + e);
            return str;
        }
    }

    /**
     * Polls the foreground package every 300 ms. When that package is non-empty and not one of
     * three fixed packages, it stops the service, drops its reference and clears sInstance. A
     * non-zero stopped value ends the loop, and it is checked both before and after each sleep.
     */
    public class WatchThread extends Thread {
        private int stopped = 0;
        public MiracastP2PService mService = null;

        public WatchThread(MiracastP2PService miracastP2PService) {
            this.mService = miracastP2PService;
        }

        public void setStopped(int i) {
            this.stopped = i;
        }

        @Override
        public void run() {
            super.run();
            while (this.stopped == 0) {
                int time = 300;
                MiracastP2PService.this.sleepQuietly(time);
                if (this.stopped != 0) {
                    return;
                }
                String topPackageName = MiracastP2PService.this.getTopPackageName();
                if (topPackageName != null && !TextUtils.isEmpty(topPackageName) && !topPackageName.equals("com.ralsadex.MultiScreenInteraction_TV") && !topPackageName.equals("com.ralsadex.miracast") && !topPackageName.equals("com.ralsadex.miratest")) {
                    Log.d(TAG, "Stop from MyThread run--" + topPackageName);
                    this.mService.stopSelf();
                    this.mService = null;
                    MiracastP2PService.sInstance = null;
                    return;
                }
            }
        }
    }

    /**
     * Common base for the service's receivers. stopReceiver does nothing by default, and onDestroy
     * calls it just before unregistering the P2P receiver.
     */
    public abstract static class BaseP2pReceiver extends BroadcastReceiver {
        public void stopReceiver() {

        }

        /**
         * Reads the hidden interfaceAddress field of WifiP2pDevice by reflection. It falls back to
         * deviceAddress when the field is missing or inaccessible, or when its text is empty.
         */
        public String getDeviceMac(WifiP2pDevice wifiP2pDevice) {
            try {
                Field field = wifiP2pDevice.getClass().getDeclaredField("interfaceAddress");
                Object interfaceAddress = field.get(wifiP2pDevice);
                StringBuilder sb = new StringBuilder();
                sb.append(interfaceAddress);
                Log.d(TAG, "interfaceAddress : " + sb.toString());
                String device_mac_wlan1 = String.valueOf(interfaceAddress);
                if (TextUtils.isEmpty(device_mac_wlan1)) {
                    return wifiP2pDevice.deviceAddress;
                }
                return device_mac_wlan1;
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
                return wifiP2pDevice.deviceAddress;
            }
        }
    }

    public void handleMenuItem(MenuItem menuItem) {}

    /**
     * Delegates to the controller created in initP2p, so it must not be called before initP2p has
     * run.
     */
    public void setWifiEnabled(boolean isWifiEnable) {
        this.mWifiStateController.setWifiEnabled(isWifiEnable);
    }

}
