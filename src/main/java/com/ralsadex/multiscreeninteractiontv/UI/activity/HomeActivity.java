/*
 * Runs the TV home screen: a horizontal grid of cards, a settings button, the device name and
 * network details, and a QR code built from device and network data. onCreate builds the grid and
 * registers a broadcast receiver. Each onStart fills the shared QRCode singleton, then starts a
 * worker thread that reads the network state and, back on the UI thread, updates the text fields
 * and rebuilds the QR URL. Network-related broadcasts queue a delayed handler message that repeats
 * the same read, while home and recent-apps broadcasts finish every activity. lastNetIP holds the
 * IP the QR was last built for, so the cards are refreshed only when the IP it is compared against
 * differs.
 */
package com.ralsadex.multiscreeninteractiontv.UI.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.frame.mvp.activity.BaseActivity;
import com.ralsadex.ff.component.leanbackrecyclerview.ArrayObjectAdapter;
import com.ralsadex.ff.component.leanbackrecyclerview.HorizontalGridView;
import com.ralsadex.ff.component.leanbackrecyclerview.ItemBridgeAdapter;
import com.ralsadex.ff.component.leanbackrecyclerview.Presenter;
import com.ralsadex.ff.component.leanbackrecyclerview.PresenterSelector;
import com.ralsadex.ff.component.utils.common.ActivityUtils;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeSteamLargeData;
import com.ralsadex.multiscreeninteractiontv.adapter.leanback.HPresenter;
import com.ralsadex.multiscreeninteractiontv.adapter.leanback.LargePresenter;
import com.ralsadex.multiscreeninteractiontv.adapter.leanback.LeanBackBean;
import com.ralsadex.multiscreeninteractiontv.adapter.leanback.SmallPresenter;
import com.ralsadex.multiscreeninteractiontv.net.NetUtils;
import com.ralsadex.multiscreeninteractiontv.net.NetWork;
import com.ralsadex.multiscreeninteractiontv.net.QRCode;

import app.binding.HorizontalGridBinding;

public class HomeActivity extends BaseActivity {
    public final String TAG = HomeActivity.class.getSimpleName();

    public HorizontalGridBinding binding;
    public ArrayObjectAdapter objectAdapter;
    public ItemBridgeAdapter mItemBridgeAdapter;
    /**
     * Shared with every LargePresenter the selector creates; setQRImage writes the QR URL here and
     * then asks the grid to rebind the cards that show it.
     */
    public HomeSteamLargeData homeSteamLargeData;
    public NrtBroadcastReceiver nrtBroadcastReceiver;
    public String lastNetIP;
    /**
     * Value lastNetIP takes at creation and whenever QRCode reports no IP, so lastNetIP is never
     * null when setQRImage calls equals on it.
     */
    public final String DefaultIP = "";
    /**
     * Static, so the flag is shared across instances; when it is true at destroy time, onDestroy
     * calls TVUtils.startMiracast with 0.
     */
    public static boolean miracastAlive = false;

    /**
     * Runs on every onStart. initQRCode finishes synchronously before setNetInfo starts its
     * thread, so the fixed QR fields are set before setQRImage reads them.
     */
    private void initData() {
        initQRCode();
        binding.info.text2.setText(String.valueOf(TVUtils.getDeviceName(this))); //devicename
        setNetInfo();
        TVUtils.startForegroundService(this);
    }

    private void initQRCode() {
        // tvtype and protocol version are fixed values that setQRImage copies straight into the
        // query string.
        QRCode.getInstance().setTvtype("2");
        String macAddress = NetUtils.getMacAddress();
        QRCode.getInstance().setMac(macAddress);
        String deviceName = TVUtils.getDeviceName(this);
        QRCode.getInstance().setDeviceName(deviceName);
        QRCode.getInstance().setProtocalVersion("13");
        QRCode.getInstance().setFunctionCode(TVUtils.GetFunCode(this));
    }

    @SuppressLint("RestrictedApi")
    private void initView() {
        HorizontalGridView mHgv = binding.gridView;
        mHgv.setItemSpacing(40);
        homeSteamLargeData = new HomeSteamLargeData();
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
                HomeActivity.this.startActivity(intent);
            }
        });
        mItemBridgeAdapter = new ItemBridgeAdapter();
        // Maps the LeanBackBean type to a presenter: "1" gives HPresenter, "2" gives
        // SmallPresenter, and "3" or "4" give LargePresenter over homeSteamLargeData; any other
        // type or item class gives null. A new presenter is created on each call.
        PresenterSelector presenterSelector = new PresenterSelector() {
            @Override
            public Presenter getPresenter(Object item) {
                if (item instanceof LeanBackBean) {
                    LeanBackBean bean = (LeanBackBean) item;
                    if (bean.getType().equals("1")) {
                        return new HPresenter(HomeActivity.this);
                    }
                    if (bean.getType().equals("2")) {
                        return new SmallPresenter(HomeActivity.this);
                    } else if (bean.getType().equals("3") || bean.getType().equals("4")) {
                        return new LargePresenter(HomeActivity.this, homeSteamLargeData);
                    }
                }
                return null;
            }
        };
        objectAdapter = new ArrayObjectAdapter(presenterSelector);
        // Items are "1", then "2" only if the miracast package is installed, then "3" and "4". The
        // two LargePresenter items are therefore always last, which setQRImage relies on: with 4
        // items it refreshes positions 2 and 3, and with 3 items positions 1 and 2.
        objectAdapter.add(new LeanBackBean("1"));
        if (TVUtils.isAppInstalled(this, "com.ralsadex.miracast")) {
            objectAdapter.add(new LeanBackBean("2"));
        }
        objectAdapter.add(new LeanBackBean("3"));
        objectAdapter.add(new LeanBackBean("4"));
        mHgv.setFocusScrollStrategy(1);
        // The bridge adapter is attached to the grid first, and the item list is then handed to
        // the bridge.
        mHgv.setAdapter(mItemBridgeAdapter);
        mItemBridgeAdapter.setAdapter(objectAdapter);
        // Posting delays the focus request until the UI thread has finished the current setup
        // work, so the grid, not the settings button, starts with focus.
        mHgv.post(new Runnable() {
            @Override
            public void run() {
                mHgv.requestFocus();
            }
        });
        // Swaps the button's start drawable between focused and normal icons as focus moves.
        binding.button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Drawable drawableTop;
                if (hasFocus) {
                    drawableTop = getResources().getDrawable(R.drawable.ic_setting_focus);
                    binding.button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableTop, null, null, null);
                } else {
                    drawableTop = getResources().getDrawable(R.drawable.ic_setting_normal);
                    binding.button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableTop, null, null, null);
                }
            }
        });
    }

    private void setNetInfo() {
        // The network lookup runs off the UI thread and also writes the network fields into QRCode
        // there. Views may only be touched on the UI thread, hence runOnUiThread, which calls
        // setQRImage in both the connected and disconnected branches.
        new Thread() {
            @Override
            public void run() {
                super.run();
                NetWork netWork = NetUtils.getNetworkInfo(HomeActivity.this);
                QRCode.getInstance().setWifiName(netWork.getName());
                QRCode.getInstance().setBssid(netWork.getBssid());
                String ip = netWork.getIp();
                QRCode.getInstance().setIp(ip);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When disconnected, the IP and Wi-Fi name fields are cleared, but the QR
                        // step still runs with whatever IP QRCode now holds.
                        if (!netWork.isConnect()) {
                            Logger.d(TAG, "Network is disconnected!");
                            binding.info.text3.setText("");
                            binding.info.text1.setText("");
                        } else {
                            Logger.d(TAG, "netWork.getIp() = " + netWork.getIp());
                            binding.info.text1.setText(String.valueOf(netWork.getIp()));
                            binding.info.text3.setText(String.valueOf(netWork.getName()));
                        }
                        setQRImage();
                    }
                });
            }
        }.start();
    }


    private void setQRImage() {
        QRCode qrCode = QRCode.getInstance();
        // Rebuilds only when the current IP differs from lastNetIP. For example, the first call
        // after onCreate compares against DefaultIP, builds the URL for IP X, and stores X; a
        // later onStart that still reads X skips everything.
        if (!lastNetIP.equals(qrCode.getIp())) {
            // Wi-Fi name and device name pass through Uri.encode; the other fields are appended as
            // they are.
            String qrUrl = QRCode.getAppUrl() +
                    "?tvtype=" + qrCode.getTvtype() +
                    "&ssid=" + Uri.encode(qrCode.getWifiName(), "UTF-8") +
                    "&ip=" + qrCode.getIp() +
                    "&bssid=" + qrCode.getBssid() +
                    "&pwd=" + qrCode.getPwd() +
                    "&mac=" + qrCode.getMac() +
                    "&protocalversion=" + qrCode.getProtocalVersion() +
                    "&sendername=" + Uri.encode(qrCode.getDeviceName(), "UTF-8") +
                    "&functioncode=" + qrCode.getFunctionCode() +
                    "&tracking=com.ralsadex.MultiScreenInteraction_TV_QRCODE";
            Logger.d(TAG, "QRCode Information: " + qrUrl);
            if (homeSteamLargeData != null) {
                homeSteamLargeData.setQrCode(qrUrl);
                // Guards the two positions size-2 and size-1 against a list shorter than two.
                if (objectAdapter.size() >= 2) {
                    mItemBridgeAdapter.notifyItemChanged(objectAdapter.size() - 2);
                    mItemBridgeAdapter.notifyItemChanged(objectAdapter.size() - 1);
                    Logger.d(TAG, "Refresh QRCode!");
                }
            }
            // A null IP stores DefaultIP instead, so the next comparison does not see null and a
            // later null IP rebuilds again.
            if (qrCode.getIp() == null) {
                lastNetIP = DefaultIP;
            } else {
                lastNetIP = qrCode.getIp();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HorizontalGridBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Must be set before the first setQRImage, which runs after onStart, because that method
        // calls equals on it.
        lastNetIP = DefaultIP;
        initView();
        // Listens for general connectivity, Wi-Fi P2P connection, ethernet state, and
        // close-system-dialogs broadcasts; the receiver is unregistered in onDestroy.
        if (nrtBroadcastReceiver == null) {
            nrtBroadcastReceiver = new NrtBroadcastReceiver();
            IntentFilter lFilter = new IntentFilter();
            lFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            lFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
            lFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
            lFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(nrtBroadcastReceiver, lFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing queued messages and nulling the handler stops a pending refresh from running
        // after destroy, and it makes the receiver's null check skip new posts.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (nrtBroadcastReceiver != null) {
            unregisterReceiver(nrtBroadcastReceiver);
            nrtBroadcastReceiver = null;
        }
        if (HomeActivity.miracastAlive) {
            Logger.d(TAG, "close miracast");
            TVUtils.startMiracast(HomeActivity.this, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from AboutActivity re-reads the device name and
        // network.
        initData();
        Logger.d(TAG, "Init data.");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Network listener
     */
    public class NrtBroadcastReceiver extends BroadcastReceiver {
        private NrtBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.d(TAG, "onReceive intent.getAction() == " + action);

            // Only the homekey and recentapps reasons finish all activities; other reasons and a
            // missing reason are ignored, and no refresh is queued.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                Logger.d(TAG, "onReceive reason == " + reason);
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        // [home key]
                        ActivityUtils.finishAllActivities();
                    } else if (reason.equals("recentapps")) {
                        // [menu key]
                        ActivityUtils.finishAllActivities();
                    }
                }
                return;
            } else {
                // Each network broadcast queues its own message one second later with no
                // de-duplication, so a burst of broadcasts runs setNetInfo several times.
                if (handler != null)
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_INFO, 1000);
            }
        }
    }

    public final int MSG_REFRESH_INFO = 1003;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_INFO:
                    Logger.d(TAG, "Refresh due to network changes.");
                    setNetInfo();
                    break;
            }
        }
    };
}
