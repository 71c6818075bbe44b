/*
 * Captures the screen and tracks each capture under a millisecond session id in ScreenshotManager.
 * An intent from "broadcast" either queues requestScreenshot as the pending request (when no path
 * is given) or saves the given path. An intent from "service" runs a step: "step_do_screenshot"
 * captures at once, and "step_display_qrcode" shows the QR code and marks the session done.
 * Captures run in a ThreadUtils background task through ScreenshotBuilder, and the listener's
 * result is posted back to the main thread. A successful capture records its path and copies the
 * image to a fixed Screenshot.png on the IO executor. A main-looper message with code 1001 serves
 * as a one-second timeout that calls displayPending.
 */
package com.ralsadex.tcast.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.component.middleware.manager.QrCodeDisplay;
import com.ralsadex.component.middleware.manager.TclRemoteServiceManager;
import com.ralsadex.component.middleware.util.LaunchTimer;
import com.ralsadex.component.middleware.util.ToastUtils;
import com.ralsadex.ff.component.utils.common.FileUtils;
import com.ralsadex.ff.component.utils.common.ThreadUtils;
import com.ralsadex.tcast.biz.screenshot.Screenshot;
import com.ralsadex.tcast.biz.screenshot.ScreenshotBuilder;
import com.ralsadex.tcast.biz.screenshot.ScreenshotManager;
import com.ralsadex.component.middleware.util.AppLogger;

import java.io.File;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ScreenshotIntentService extends IntentService {
    private static final String TAG = ScreenshotIntentService.class.getSimpleName();

    /**
     * A static nested class keeps no reference to the service. Only code 1001 is acted on, by
     * calling displayPending.
     */
    private static class ScreenshotTimeoutHandler extends Handler {
        public ScreenshotTimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    ScreenshotManager.getInstance().displayPending();
                    break;
            }
        }
    }

    /**
     * The handler is bound to the main looper so delayed messages still fire after the
     * IntentService worker looper has quit.
     */
    private final Handler handler = new ScreenshotTimeoutHandler(Looper.getMainLooper());

    public ScreenshotIntentService() {
        super(TAG);
    }

    /**
     * The service is used only through start intents, so binding returns no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Arms the 1001 timeout for 1000 ms and then captures in the background. If the capture has
     * not reported by then, displayPending runs regardless.
     */
    private void requestScreenshot() {
        // 超时 显示待接入二维码
        handler.sendEmptyMessageDelayed(1001, 1000L);

        ThreadUtils.executeTask(new ThreadUtils.Task<Object>() {
            // Runs on the main thread. On result 0 it records the path and marks the session done.
            // On any other result it cancels the timeout and clears all manager state, so
            // displayPending does not fire for a failed capture.
            private void handleResult(long sessionId, Screenshot.ScreenshotResultBean bean) {
                if (bean.result == 0) {
                    // Example: if the capture reports at 400 ms, the still-queued timeout is
                    // removed and resent with no delay, so displayPending runs now rather than 600
                    // ms later. If it reports after 1000 ms, the message has already run and is
                    // not sent again.
                    if (handler.hasMessages(1001)) {
                        handler.removeMessages(1001);
                        // 补发消息
                        handler.sendEmptyMessage(1001);
                    }

                    ScreenshotManager.getInstance().putPath(sessionId, bean.path);
                    ScreenshotManager.getInstance().markDone(sessionId); // 已完成

                    // The copy runs off the main thread. Deleting first means the fixed
                    // Screenshot.png always holds the newest capture, not an older file.
                    ThreadUtils.getIoExecutor().execute(() -> {
                        // 马上把新截图拷贝出来
                        File shotScreen = new File(com.ralsadex.tcast.utils.FileUtils.getScreenshotDir(), "Screenshot.png");
                        FileUtils.deleteFile(shotScreen);
                        FileUtils.copyFile(new File(bean.path), shotScreen);
                    });
                } else {
                    handler.removeMessages(1001);
                    ScreenshotManager.getInstance().clearAll();
                }
            }

            @Override
            public Object doInBackground() {
                // One millisecond timestamp serves both to create the capture file and as the key
                // for handleResult, so the stored path and the session match.
                long sessionId = System.currentTimeMillis();
                startScreenshot(ScreenshotIntentService.this, com.ralsadex.tcast.utils.FileUtils.createScreenshotFile(ScreenshotIntentService.this, sessionId), bean -> handleResult(sessionId, bean));

                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }

        });
    }

    /**
     * @param callback 在主线程上回调
     */
    private void startScreenshot(Context context, File file, ScreenshotCallback callback) {
        // check
        if (file == null || !file.exists()) {
            // A null or missing file returns without calling the callback. On the
            // requestScreenshot path, the 1001 timeout then still fires and nothing is recorded.
            AppLogger.debug(TAG, "startScreenshot: file is not exist");
            return ;
        }

        String path = file.getAbsolutePath();
        AppLogger.debug(TAG, "startScreenshot: path=" + path);
        com.ralsadex.tcast.utils.FileUtils.chmod(file, "777");

        Screenshot.OnScreenshotResultListener listener = bean -> handleScreenshotResult(
            callback, bean);

        new ScreenshotBuilder.Builder(context)
            .setMode(3)
            .setPath(path)
            .setSilent(true)
            .setListener(listener)
            .build()
            .start(0);
    }

    /**
     * The callback is always posted to the main handler, as ScreenshotCallback promises. Toasts
     * appear only for results 1 and 2, and result 0 or any other code shows none.
     */
    private void handleScreenshotResult(ScreenshotCallback callback, Screenshot.ScreenshotResultBean bean) {
        ThreadUtils.getMainHandler().post(() -> callback.onResult(bean));
        switch (bean.result) {
            case 1:
                ToastUtils.show(ScreenshotIntentService.this, getString(R.string.screenshot_failed_tips));
                break;
            case 2:
                ToastUtils.show(ScreenshotIntentService.this, getString(R.string.toast_screenshot_not_support));
                break;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The vertical-screen refusal is checked before the null-intent check, and only when the
        // remote service reports itself available.
        if (TclRemoteServiceManager.getInstance(ScreenshotIntentService.this).isAvailable()) {
            if (TclRemoteServiceManager.getInstance(ScreenshotIntentService.this).isVerticalScreen(ScreenshotIntentService.this)) {
                ToastUtils.show(ScreenshotIntentService.this, getString(R.string.toast_not_support_screenshot_in_vertical));
                return ;
            }
        }

        if (intent == null) {
            AppLogger.debug(TAG, "intent is null");
            return;
        }

        // "startFrom", set by ReceiverIntentService, takes precedence over "from". A null value
        // falls through to the final else and is only logged.
        String from = intent.getStringExtra("startFrom");
        if (from == null) {
            from = intent.getStringExtra("from");
        }

        AppLogger.debug(TAG, "from=" + from);
        if ("broadcast".equalsIgnoreCase(from)) {
            LaunchTimer.startTime = System.currentTimeMillis();

            String screenPath = intent.getStringExtra("screenPath");
            // With no path, any pending state is cleared first, so the new request replaces rather
            // than joins an older one. A given path is stored under the current time as its
            // session id.
            if (TextUtils.isEmpty(screenPath)) {
                if (ScreenshotManager.getInstance().isPending()) {
                    ScreenshotManager.getInstance().clearAll();
                }

                ScreenshotManager.getInstance().setPendingRequest(() -> requestScreenshot());
            } else {
                ScreenshotManager.getInstance().savePath(System.currentTimeMillis(), screenPath);
            }

        } else if ("service".equalsIgnoreCase(from)) {
            LaunchTimer.startTime = System.currentTimeMillis();
            String action = intent.getStringExtra("action");
            // A missing session_id reads as 0, which then becomes the key for the capture file and
            // the stored path.
            long sessionId = intent.getLongExtra("session_id", 0);
            AppLogger.debug(TAG, "action = " + action + ", sessionId = " + sessionId);
            if ("step_do_screenshot".equals(action)) {
                // 执行截图
                ScreenshotManager.getInstance().setPendingRequest(null); // 清空之前请求
                // Unlike requestScreenshot, this path arms no timeout and does not call markDone.
                // The session is marked done only by the later "step_display_qrcode" intent.
                ThreadUtils.executeTask(new ThreadUtils.Task<Object>() {
                    @Override
                    public Object doInBackground() {
                        startScreenshot(ScreenshotIntentService.this,
                            com.ralsadex.tcast.utils.FileUtils.createScreenshotFile(ScreenshotIntentService.this, sessionId),
                            bean -> {
                                // Success records the path and refreshes the Screenshot.png copy,
                                // while any failure clears all manager state.
                                if (bean.result == 0) {
                                    AppLogger.debug(TAG, String
                                        .format("step_do_screenshot putPath: %s, %s", sessionId,
                                            bean.path));
                                    ScreenshotManager.getInstance().putPath(sessionId, bean.path);

                                    ThreadUtils.getIoExecutor().execute(() -> {
                                        // 马上把新截图拷贝出来
                                        File shotScreen = new File(com.ralsadex.tcast.utils.FileUtils.getScreenshotDir(),
                                            "Screenshot.png");
                                        FileUtils.deleteFile(shotScreen);
                                        FileUtils.copyFile(new File(bean.path), shotScreen);
                                    });
                                } else {
                                    ScreenshotManager.getInstance().clearAll();
                                }
                            });

                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {

                    }
                });
            } else if ("step_display_qrcode".equals(action)) {
                // Shows the QR code, releases whatever is pending in the manager, then marks the
                // given session done.
                QrCodeDisplay.show(getApplicationContext());
                ScreenshotManager.getInstance().displayPending();
                ScreenshotManager.getInstance().markDone(sessionId); // 已完成
            }
        } else {
            AppLogger.debug(TAG, "onHandleIntent: " + from);
            // no need to response
        }
    }

    /**
     * Implementations are always called on the main thread, because handleScreenshotResult posts
     * every result through the main handler.
     */
    private interface ScreenshotCallback {
        /**
         * 结果，在主线程上回调
         */
        void onResult(Screenshot.ScreenshotResultBean bean);
    }
}
