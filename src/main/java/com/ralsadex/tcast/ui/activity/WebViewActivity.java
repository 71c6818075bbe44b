/*
 * Hosts a web page in a custom web view and bridges the TV remote and device network details into
 * that page's JavaScript. Page readiness is tracked by two flags: jsPageFinished is set by the
 * page's own finish callback, and webPageFinished is set when the web view finishes loading and
 * cleared when a new page starts. Only when both are set does the activity push parameters,
 * forward keys and hide the loading overlay. Network parameters are built on an IO thread,
 * delivered on the main thread to the page's paramsChange function, and rebuilt when the
 * connection becomes ready, connectivity changes or the TV-name broadcast arrives. onDestroy
 * undoes every registration made in onCreate.
 */
package com.ralsadex.tcast.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ralsadex.MultiScreenInteraction_TV.databinding.ActivityWebViewBinding;
import com.ralsadex.component.middleware.network.NetworkObserver;
import com.ralsadex.component.middleware.network.NetworkObserverFactory;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.component.middleware.util.TimeUtils;
import com.ralsadex.tcast.base.activity.BaseMainActivity;
import com.ralsadex.tcast.biz.manager.ConnectionManager;
import com.ralsadex.tcast.biz.net.NetWork;
import com.ralsadex.tcast.biz.net.NetWorkManager;
import com.ralsadex.tcast.ui.view.UIWebView;
import com.ralsadex.tcast.utils.QrParamsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class WebViewActivity extends BaseMainActivity {
    private static final int MSG_WEB_SUCCESS = 1001;
    private static final int MSG_WEB_TIMEOUT = 1002;
    private static final int MSG_UI_LOADING_SHOW = 1003;
    private static final int MSG_UI_LOADING_HIDE = 1004;
    /**
     * Sixty-second timeout window; the pending message is removed once both readiness flags are
     * set or a load error is reported.
     */
    private static final int WEB_TIMEOUT_MS = 60000;
    private static final String ACTION_TV_NAME_CHANGE = "com.ralsadex.TVname.change";
    private static final String ACTION_RESET_FAMILY_BOUND = "persist.nscreen.family.bound";
    private static final String PARAM_FAMILY_BOUND_VALUE_TAG = "1";
    private static final String BROADCAST_FAMILY_BOUND = "com.ralsadex.MultiScreenInteraction_TV.FAMILY_BOUND";
    /**
     * Minimum gap in milliseconds between two Enter/centre presses forwarded to the page; see
     * handleKeyUp.
     */
    private static final int KEY_TW_CHANGED_DELAY_TIME = 250;

    private ActivityWebViewBinding binding;
    private BroadcastReceiver tvNameReceiver;
    private NetworkObserver familyBinder;
    /**
     * Makes onFamilyFound act at most once per activity instance.
     */
    private boolean familyBound = false;
    /**
     * Set by the page through onArrowKeys; while false, no remote key reaches the page.
     */
    private boolean jsKeyEnabled;
    private boolean jsPageFinished;
    /**
     * Cleared in onPageStarted, so a navigation pauses parameter pushes and key forwarding until
     * the new page has loaded.
     */
    private boolean webPageFinished;
    /**
     * Event time of the last Enter forwarded to the page, used for debouncing.
     */
    private long lastKeyUpTime = 0;
    /**
     * The single in-flight parameter request; requestNetInfo disposes it before starting a new
     * one, so only the latest result reaches the page.
     */
    private Disposable netDisposable;
    private String qrType;

    /**
     * Bound to the main looper so the loading view is always touched on the UI thread, whatever
     * thread posts the message.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WEB_SUCCESS:
                    AppLogger.e(TAG, "MSG_WEB_SUCCESS");
                    // Success always ends by hiding the loading overlay.
                    sendEmptyMessage(MSG_UI_LOADING_HIDE);
                    break;
                case MSG_WEB_TIMEOUT:
                    AppLogger.e(TAG, "MSG_WEB_TIMEOUT");
                    break;
                case MSG_UI_LOADING_SHOW:
                    AppLogger.e(TAG, "MSG_UI_LOADING_SHOW");
                    binding.loadingView.setVisibility(View.VISIBLE);
                    break;
                case MSG_UI_LOADING_HIDE:
                    AppLogger.e(TAG, "MSG_UI_LOADING_HIDE");
                    binding.loadingView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * All arrow, back, escape, enter and centre events are consumed on both down and up, so none
     * reach the default focus handling. Arrows, back and escape act on key down; enter and centre
     * act on key up.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleKeyDown(keyCode);
                }
                return true;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    handleKeyUp(keyCode);
                }
                return true;

            default:
                AppLogger.d(TAG, "onKeyDown: " + event.getKeyCode());
                // Any other key keeps normal activity dispatch.
                return super.dispatchKeyEvent(event);
        }
    }

    private void handleKeyDown(int keyCode) {
        AppLogger.d(TAG, "onKeyDown: " + keyCode);
        // keys are forwarded to the page as JavaScript key codes
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                sendKeyToJs(38);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                sendKeyToJs(40);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                sendKeyToJs(37);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                sendKeyToJs(39);
                break;
            case KeyEvent.KEYCODE_ESCAPE:
                sendKeyToJs(27);
                break;

            case KeyEvent.KEYCODE_BACK:
                // The web view gets first use of Back, for example to go back in its own history.
                // The activity closes only when the web view reports it did not handle the key.
                if (binding.webview.handleBackPress()) {
                    return;
                }
                finish();
                break;

            default:
                break;
        }
    }

    private void handleKeyUp(int keyCode) {
        AppLogger.d(TAG, "onKeyUp: " + keyCode);

        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                long now = TimeUtils.now();
                // Debounce example: last sent at 1000, a press at 1200 gives 200, which is not
                // above 250, so it is dropped. A press at 1300 gives 300, so it is sent and
                // becomes the new reference.
                if (now - lastKeyUpTime > KEY_TW_CHANGED_DELAY_TIME) {
                    // JavaScript key code of Enter
                    sendKeyToJs(13);
                    lastKeyUpTime = now;
                }
                break;

            default:
                break;
        }
    }

    private void sendKeyToJs(int keyEvent) {
        // Keys are dropped unless the page enabled arrow keys and both readiness flags are set.
        if (jsKeyEnabled && jsPageFinished && webPageFinished) {
            AppLogger.d(TAG, "doJsKeyDown: keyEvent " + keyEvent);
            // The code is passed as a string literal, so Up becomes onActivityKeyDown('38').
            String data = "javascript:onActivityKeyDown('" + keyEvent + "')";
            binding.webview.evaluateJs(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityWebViewBinding.inflate(getLayoutInflater())).getRoot());
        initViews();

        // The timeout is posted before loading starts, so it also covers a page that never reports
        // finishing.
        messageHandler.sendEmptyMessageDelayed(MSG_WEB_TIMEOUT, WEB_TIMEOUT_MS);

        String url = getIntent().getStringExtra("EXTRA_URL");
        qrType = getIntent().getStringExtra("EXTRA_QRTYPE");
        // With no URL extra, nothing loads, but the receivers are still registered so onDestroy
        // stays symmetric.
        if (url != null) {
            initWebView(url);
            // The loading overlay and the wait for the connection apply only to the two connection
            // URLs. Once ready, onWebSuccess pushes parameters and hides the overlay.
            if (url.equals(ConnectionManager.getPrimaryUrl()) || url.equals(ConnectionManager.getSecondaryUrl())) {
                messageHandler.sendEmptyMessage(MSG_UI_LOADING_SHOW);
                ConnectionManager.getInstance().runWhenReady(WebViewActivity.this::onWebSuccess);
            }
        }
        registerReceivers();
    }

    private void initViews() {
    }

    private void paramsChange(String json) throws Exception {
        if (jsPageFinished && webPageFinished) {
            AppLogger.e(TAG, "loadJSParamChange: success");
            // JSONObject.quote turns the JSON into a JavaScript string literal, so {"a":1} is
            // passed as the string "{\"a\":1}" rather than as an object.
            String data = "javascript:paramsChange(" + JSONObject.quote(json) + ")";
            binding.webview.evaluateJs(data);
        }
    }

    private void paramsChangeErr(Throwable e) throws Exception {
        AppLogger.d(TAG, "loadJSParamChange: error: " + e);
    }

    /**
     * If the page is not ready yet, requestNetInfo does nothing, and the later readiness callback
     * sends the parameters instead.
     */
    private void onWebSuccess() {
        requestNetInfo();
        messageHandler.sendEmptyMessage(MSG_WEB_SUCCESS);
    }

    private void onConnectivityChanged(boolean isOnline) {
        AppLogger.d(TAG, "onConnectivityChange: isOnline=" + isOnline);
        requestNetInfo();
    }

    private void requestNetInfo() {
        // Until both flags are set the page's paramsChange function may not exist, so the request
        // is skipped.
        if (jsPageFinished == false || webPageFinished == false) {
            return;
        }
        if (netDisposable != null && !netDisposable.isDisposed()) {
            netDisposable.dispose();
        }
        NetWork net = NetWorkManager.getNetWork(WebViewActivity.this);
        // An empty or missing qrType leaves the network object's own value in place.
        if (!TextUtils.isEmpty(qrType)) {
            net.setQrtype(qrType);
        }
        // qrType "3" selects a separate parameter builder; every other value, including null, uses
        // the default one.
        Observable<String> param = "3".equals(qrType) ? QrParamsUtils.buildType3Params(net) : QrParamsUtils.buildParams(net);
        // The work runs on the IO scheduler and the result arrives on the main thread, where
        // evaluateJs is called.
        netDisposable = param.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::paramsChange, this::paramsChangeErr);
    }

    private void initWebView(String url) {
        binding.webview.setListener(new UIWebView.UIWebViewListener() {
            @Override
            public void onStartMiracast() {
                AppLogger.e(TAG, "jsStartMiracast");
                PackageManager pm = getPackageManager();
                // A null launch intent means the package is absent or has no launcher entry, so it
                // is only logged.
                Intent intent = pm.getLaunchIntentForPackage("com.ralsadex.miracast");
                if (intent == null) {
                    AppLogger.e(TAG, "jsStartMiracast: Not installed Miracast");
                } else {
                    try {
                        IntentLauncher.startActivity(WebViewActivity.this, intent);
                    } catch (Exception e) {
                        AppLogger.e(TAG, "jsStartMiracast: " + e);
                    }
                }
            }

            @Override
            public void onPageStarted() {
                AppLogger.e(TAG, "onWebViewPageStarted");
                webPageFinished = false;
            }

            @Override
            public void onPageExited() {
                AppLogger.e(TAG, "onPageExited");
                // The page can close the activity directly.
                finish();
            }

            @Override
            public void onPageFinish() {
                AppLogger.e(TAG, "jsPageFinish");
                jsPageFinished = true;
                // The two finish callbacks can arrive in either order. Whichever comes second sees
                // the other flag set and completes the load.
                if (webPageFinished) {
                    requestNetInfo();
                    messageHandler.removeMessages(MSG_WEB_TIMEOUT);
                    messageHandler.sendEmptyMessage(MSG_WEB_SUCCESS);
                }
            }

            @Override
            public void onPageLoaded() {
                AppLogger.e(TAG, "onWebViewPageFinished");
                webPageFinished = true;
                if (jsPageFinished) {
                    requestNetInfo();
                    messageHandler.removeMessages(MSG_WEB_TIMEOUT);
                    messageHandler.sendEmptyMessage(MSG_WEB_SUCCESS);
                }
            }

            @Override
            public void onLoadError() {
                AppLogger.e(TAG, "onLoadFail");
                // On error the timeout is cancelled, but the overlay is left as it is.
                messageHandler.removeMessages(MSG_WEB_TIMEOUT);
            }

            @Override
            public void onFamilyFound(boolean bFamilyFound) {
                // The system property is written whatever bFamilyFound is. The broadcast is sent
                // only when it is true.
                if (familyBound == false) {
                    AppLogger.e(TAG, "onFamilyFound: " + bFamilyFound);
                    familyBound = true;
                    DeviceSupportChecker.setSystemProperty(ACTION_RESET_FAMILY_BOUND, PARAM_FAMILY_BOUND_VALUE_TAG);
                    if (bFamilyFound) {
                        AppLogger.d(TAG, "sendBroadcast: BROADCAST_FAMILY_BOUND");
                        Intent intent = new Intent(BROADCAST_FAMILY_BOUND);
                        IntentLauncher.sendBroadcast(WebViewActivity.this, intent);
                    }
                }
            }

            @Override
            public void onArrowKeys(boolean enabled) {
                // Lets the page switch forwarding of remote keys on or off at any time.
                jsKeyEnabled = enabled;
            }
        });

        binding.webview.loadUrl(url);
    }

    private void registerReceivers() {
        // The null checks keep repeated calls from registering the receiver or the observer twice.
        if (tvNameReceiver == null) {
            tvNameReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    AppLogger.d(TAG, "onReceived: " + action);
                    // The broadcast triggers a refresh only once the web view reports its load
                    // finished; requestNetInfo also checks both flags.
                    boolean isPageLoaded = binding.webview.isLoadFinished();
                    if (ACTION_TV_NAME_CHANGE.equalsIgnoreCase(action) && isPageLoaded) {
                        requestNetInfo();
                    }
                }
            };
            registerReceiver(tvNameReceiver, new IntentFilter(ACTION_TV_NAME_CHANGE));
        }

        if (familyBinder == null) {
            familyBinder = NetworkObserverFactory.create(this, true, WebViewActivity.this::onConnectivityChanged);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tvNameReceiver != null) {
            unregisterReceiver(tvNameReceiver);
            tvNameReceiver = null;
        }
        if (familyBinder != null) {
            familyBinder.shutdown();
            familyBinder = null;
        }
        if (netDisposable != null && !netDisposable.isDisposed()) {
            netDisposable.dispose();
            netDisposable = null;
        }
        // Drops any pending timeout and loading messages, so none run against a released web view.
        messageHandler.removeCallbacksAndMessages(null);
        binding.webview.release();
        // Resetting the flags stops any late callback from pushing parameters or keys.
        jsPageFinished = false;
        webPageFinished = false;
    }

    /**
     * The extras must carry EXTRA_URL and, optionally, EXTRA_QRTYPE, which onCreate reads.
     */
    public static void launch(Context context, Bundle extras) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(extras);
        IntentLauncher.startActivity(context, intent);
    }
}
