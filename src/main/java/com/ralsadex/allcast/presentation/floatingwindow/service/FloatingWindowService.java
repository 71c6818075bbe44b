/*
 * Hosts one casting floating window at a time on the system WindowManager: either a
 * BaseFloatingWindow for the AirPlay_VideoFrame type or a WFDSinkFloatingWindow for the Miracast
 * type. A start intent carries a type and a hash code, which pick a window that the matching
 * manager holds but has not shown yet. Any window already on screen is terminated and removed
 * before the new one is added. Each shown window reports dismissal and layout changes through a
 * listener that holds the service weakly. A dismissal posts a delayed message on a private
 * HandlerThread, and that message stops the service if no window is shown or pending. The
 * floatingWindow and sinkFloatingWindow fields are read and written from onStartCommand,
 * onDestroy, the handler thread, the key receiver and the listener callbacks, and every one of
 * those accesses holds lock.
 */
package com.ralsadex.allcast.presentation.floatingwindow.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.WindowManager;

import com.ralsadex.airplay.window.AirplayFloatingWindowManager;
import com.ralsadex.allcast.presentation.floatingwindow.BaseFloatingWindow;
import com.ralsadex.allcast.presentation.floatingwindow.IallcstDFW;
import com.ralsadex.allcast.sdk.service.BaseService;
import com.ralsadex.allcast.sdk.utils.LogUtil;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.miracast.IWFDSinkFloatingWindowListener;
import com.ralsadex.miracast.WFDSinkFloatingWindow;
import com.ralsadex.miracast.WFDSinkManager;

import java.lang.ref.WeakReference;

/**
 * Shows a single AirPlay or Miracast floating window at a time on the window manager.
 */
public class FloatingWindowService extends BaseService {

    /**
     * The hex hash code plus "@" is put in front of log messages so lines from different service
     * instances can be told apart; for example, a hash of 0x1a2b3c gives the prefix "1a2b3c@".
     */
    private final String tagPrefix = Integer.toHexString(hashCode()) + "@";
    private String logPrefix() {
        return tagPrefix;
    }

    /**
     * This is null when getSystemService returned nothing in onCreate. Every add, remove and
     * update below checks it, so without a window manager no window is attached or recorded as
     * shown.
     */
    private WindowManager windowManager;
    /**
     * The shown BaseFloatingWindow, or null. onStartCommand clears both this field and
     * sinkFloatingWindow before setting one of them, so at most one of the two is set at a time.
     */
    private BaseFloatingWindow floatingWindow;
    /**
     * This receiver is registered on the application context in onCreate and unregistered from
     * that same context in onDestroy. The two contexts must match, or unregisterReceiver throws
     * for a receiver it does not know.
     */
    private KeyReceiver keyReceiver;

    /**
     * This background looper runs ServiceHandler, so the delayed stop check runs off the main
     * thread and has to take lock before it reads the window fields.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Guards floatingWindow and sinkFloatingWindow, so that replacing, dismissing and the stop
     * check never interleave half way.
     */
    private final Object lock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d("FloatingWindowService", logPrefix() + "onBind intent: " + intent);
        // Clients only receive the stub defined at the end of the class; windows are shown only
        // through start intents handled in onStartCommand.
        return binder;
    }

    @Override
    public void onCreate() {
        LogUtil.d("FloatingWindowService", logPrefix() + "onCreate");
        super.onCreate();

        // The null checks stop a repeated onCreate from starting a second thread or handler. The
        // thread is started before the handler below asks it for a looper, because getLooper
        // returns null for a thread that was never started.
        if (handlerThread == null) {
            handlerThread = new HandlerThread(FloatingWindowService.class.getSimpleName(), 0);
            handlerThread.start();

        }

        if (handler == null) {
            handler = new ServiceHandler(this, handlerThread.getLooper());
        }

        // If no window manager is available, the service asks to stop. Until it is destroyed,
        // later window calls are guarded against the null value.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            LogUtil.w("FloatingWindowService", logPrefix() + "onCreate WindowManager is invalid");
            stopSelfCompat();
        }

        if (keyReceiver == null) {
            keyReceiver = new KeyReceiver(this);
            // Both key down and key up actions are registered, but KeyReceiver acts only on key
            // down.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ralsadex.userstate.keydown");
            intentFilter.addAction("com.ralsadex.userstate.keyup");
            getApplicationContext().registerReceiver(keyReceiver, intentFilter);
        }

    }

    @Override
    public void onDestroy() {
        LogUtil.d("FloatingWindowService", logPrefix() + "onDestroy");

        if (handlerThread != null) {
            // quitSafely exists only from API 18 (JELLY_BEAN_MR2). It lets messages that are
            // already due run before the looper stops, while quit discards everything still
            // queued.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handlerThread.quit();

            } else {
                handlerThread.quitSafely();
            }
            handlerThread = null;
        }

        // After the handler is set to null, the listeners' null check keeps them from posting a
        // stop message to a service that is already destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Each shown window is told it ended with false, unlike the true passed when
        // onStartCommand replaces a window. The window is then detached, and its field is cleared.
        synchronized (lock) {

            if (floatingWindow != null) {
                floatingWindow.onPresentationTerminated(false);

                if (windowManager != null) {
                    windowManager.removeView(floatingWindow);
                }
                floatingWindow = null;
            }

            if (sinkFloatingWindow != null) {
                sinkFloatingWindow.onPresentationTerminated(false);

                if (windowManager != null) {
                    windowManager.removeView(sinkFloatingWindow);
                }
                sinkFloatingWindow = null;
            }
        }

        if (keyReceiver != null) {
            getApplicationContext().unregisterReceiver(keyReceiver);
            keyReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        LogUtil.d("FloatingWindowService", logPrefix() + "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtil.d("FloatingWindowService", logPrefix() + "onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("FloatingWindowService", logPrefix() + "onStartCommand intent: " + intent);
        super.onStartCommand(intent, flags, startId);

        // While this instance is finishing, it does not handle the intent. It sends the same
        // intent again through IntentLauncher.startService and returns.
        if (isFinishing() && intent != null) {
            LogUtil.w("FloatingWindowService", "start a new service by replacing due to old service encounters finishing");
            IntentLauncher.startService(getApplicationContext(), intent);

            // START_NOT_STICKY means the system does not recreate the service after killing it
            // unless a new start intent is delivered.
            return START_NOT_STICKY;
        }

        // Allow only intents addressed to this package.
        if (intent == null || !getPackageName().equals(intent.getPackage())) {
            LogUtil.w("FloatingWindowService", logPrefix() + "onNewIntent called from " + (intent != null ? intent.getPackage() : null));
            return START_NOT_STICKY;
        }

        // A missing hash code extra reads as 0, so 0 is treated as absent. For example, an intent
        // with type "Miracast" but no FloatingWindow_HashCode extra is logged and dropped.
        final String type = intent.getStringExtra("FloatingWindow_Type");
        final int hashCode = intent.getIntExtra("FloatingWindow_HashCode", 0);
        if (type == null || type.isEmpty() || hashCode == 0) {
            LogUtil.w("FloatingWindowService", logPrefix() + "onNewIntent, floating window type: " + type
                    + ", hashcode: " + hashCode);
            return START_NOT_STICKY;
        }

        // Windows are swapped under lock, so the stop check and the dismiss callbacks never see
        // the old window removed without the new one recorded.
        synchronized (lock) {
            switch (type) {
                case "AirPlay_VideoFrame": {
                    // The hash code selects a window that AirplayFloatingWindowManager holds but
                    // has not shown. If none matches, the current window, if any, stays on screen
                    // untouched.
                    BaseFloatingWindow neoFloatingWindow = AirplayFloatingWindowManager.getInstance().queryNotShownFloatingWindow(hashCode);
                    if (neoFloatingWindow != null) {
                        // A shown window of either kind is terminated with true and removed first,
                        // which keeps at most one window on screen across both types.
                        if (floatingWindow != null) {
                            floatingWindow.onPresentationTerminated(true);
                            if (windowManager != null) {
                                windowManager.removeView(floatingWindow);
                            }
                            floatingWindow = null;
                        }
                        if (sinkFloatingWindow != null) {
                            sinkFloatingWindow.onPresentationTerminated(true);
                            if (windowManager != null) {
                                windowManager.removeView(sinkFloatingWindow);
                            }
                            sinkFloatingWindow = null;
                        }

                        // The listener holds the service weakly, so a window that outlives the
                        // service does not keep it reachable.
                        neoFloatingWindow.setListenerForService(new FloatingWindowListener(this));
                        // Missing cast extras default to 0 before they are passed to
                        // setCastParams.
                        final int businessId = intent.getIntExtra("key_business_id", 0);
                        final int castType = intent.getIntExtra("key_cast_type", 0);
                        final int timeOut = intent.getIntExtra("key_time_out", 0);

                        neoFloatingWindow.setCastParams(businessId, castType, timeOut);

                        // The window is recorded as shown only after addView. Without a window
                        // manager it is neither attached nor recorded, so its later callbacks are
                        // ignored.
                        if (windowManager != null) {
                            final WindowManager.LayoutParams layoutParams = neoFloatingWindow.onAcquireFloatingWindowLayoutParams();
                            windowManager.addView(neoFloatingWindow, layoutParams);
                            floatingWindow = neoFloatingWindow;
                        }

                    } else {
                        LogUtil.w("FloatingWindowService", logPrefix() + "onNewIntent queryNotShownFloatingWindow failed" +
                                ", floating window type " + type + ", hashcode " + hashCode);
                    }
                }
                break;

                case "Miracast": {
                    // This case replaces windows the same way as the AirPlay_VideoFrame case. The
                    // differences are that the pending window comes from WFDSinkManager, gets a
                    // SinkWindowListener, gets no cast params and is kept in sinkFloatingWindow.
                    WFDSinkFloatingWindow neoFloatingWindow = WFDSinkManager.getInstance(getApplicationContext()).queryNotShownFloatingWindow(hashCode);
                    if (neoFloatingWindow != null) {
                        if (floatingWindow != null) {
                            floatingWindow.onPresentationTerminated(true);
                            if (windowManager != null) {
                                windowManager.removeView(floatingWindow);
                            }
                            floatingWindow = null;
                        }
                        if (sinkFloatingWindow != null) {
                            sinkFloatingWindow.onPresentationTerminated(true);
                            if (windowManager != null) {
                                windowManager.removeView(sinkFloatingWindow);
                            }
                            sinkFloatingWindow = null;
                        }

                        neoFloatingWindow.setListenerForService(new SinkWindowListener(this));

                        if (windowManager != null) {
                            final WindowManager.LayoutParams layoutParams = neoFloatingWindow.onAcquireFloatingWindowLayoutParams();
                            windowManager.addView(neoFloatingWindow, layoutParams);
                            sinkFloatingWindow = neoFloatingWindow;
                        }

                    } else {
                        LogUtil.w("FloatingWindowService", logPrefix() + "onNewIntent queryNotShownFloatingWindow failed" +
                                ", floating window type " + type + ", hashcode " + hashCode);
                    }
                }
                break;

                // An unknown type changes nothing, and whatever window is shown stays on screen.
                default: {
                    LogUtil.w("FloatingWindowService", logPrefix() + "onNewIntent, unknown floating window type " + type
                            + ", hashcode " + hashCode);
                }
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        LogUtil.d("FloatingWindowService", logPrefix() + "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        LogUtil.d("FloatingWindowService", logPrefix() + "onTrimMemory");
        super.onTrimMemory(level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.d("FloatingWindowService", logPrefix() + "onUnbind");
        // Returning true makes the system call onRebind, rather than onBind, when clients bind
        // again after all have unbound.
        return true;
    }

    /**
     * Runs on the handlerThread looper and holds the service weakly, so delayed messages do not
     * keep a destroyed service reachable. Once the service has been collected, messages are
     * dropped with a warning.
     */
    private static class ServiceHandler extends Handler {

        private static final int COMMAND_FINISH_SERVICE_WHEN_FLOATINGWINDOW_TERMINATED = 1;
        private final WeakReference<FloatingWindowService> serviceRef;

        public ServiceHandler(FloatingWindowService service, Looper looper) {
            super(looper);
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            if (serviceRef == null || serviceRef.get() == null) {
                LogUtil.w("FloatingWindowService", "handleMessage mServiceWrapper is recycled");
                return;
            }

            FloatingWindowService service = serviceRef.get();
            int command = msg.what;
            switch(command){
                case COMMAND_FINISH_SERVICE_WHEN_FLOATINGWINDOW_TERMINATED: {
                    LogUtil.i("FloatingWindowService", service.logPrefix() + "COMMAND_FINISH_SERVICE_WHEN_FLOATINGWINDOW_TERMINATED" +
                            ", service is finishing " + service.isFinishing());
                    synchronized (service.lock) {
                        // The conditions are checked again because a window may have been shown
                        // after the message was posted. If another finish message is still queued,
                        // this one gives way to it. For example, after a dismissal with a 2000 ms
                        // delay, if a Miracast window is shown at 1000 ms, then at 2000 ms
                        // sinkFloatingWindow is set and the service keeps running.
                        if (!hasMessages(COMMAND_FINISH_SERVICE_WHEN_FLOATINGWINDOW_TERMINATED)
                                && !service.isFinishing()
                                && service.floatingWindow == null
                                && !AirplayFloatingWindowManager.getInstance().hasNotShownFloatingWindow()
                                && service.sinkFloatingWindow == null) {
                            // WFDSinkManager is asked only after every other condition allows
                            // stopping; a window it still holds unshown keeps the service alive.
                            final boolean hasNotShownFloatingWindow = WFDSinkManager.getInstance(service.getApplicationContext()).hasNotShownFloatingWindow();
                            if (!hasNotShownFloatingWindow) {
                                service.stopSelfCompat();
                            }
                        }
                    }
                    LogUtil.i("FloatingWindowService", service.logPrefix() + "COMMAND_FINISH_SERVICE_WHEN_FLOATINGWINDOW_TERMINATED done" +
                            ", service is finishing " + service.isFinishing());
                }
                break;
            }
        }
    }

    /**
     * Handles the key broadcasts registered in onCreate and holds the service weakly, so
     * registration alone does not keep the service reachable.
     */
    private static class KeyReceiver extends BroadcastReceiver {

        private final WeakReference<FloatingWindowService> serviceRef;

        public KeyReceiver(FloatingWindowService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (serviceRef == null || serviceRef.get() == null) {
                LogUtil.w("FloatingWindowService", "onReceive mServiceWrapper is recycled");
                return;
            }

            FloatingWindowService service = serviceRef.get();
            if (intent == null) {
                LogUtil.w("FloatingWindowService", "onReceive intent is null");
                return;
            }
            final String action = intent.getAction();
            // A missing keycode extra reads as 0 and matches no case below.
            final int keyCode = intent.getIntExtra("keycode", 0);
            // Only the key down action has a case; key up broadcasts reach this switch and leave
            // every window unchanged.
            switch(action) {
                case "com.ralsadex.userstate.keydown": {
                    synchronized (service.lock) {
                        // Key code 82 calls onPresentationSwitched on whichever window is shown.
                        // Since at most one of the two fields is set, at most one window reacts to
                        // a single broadcast.
                        if (service.floatingWindow != null && keyCode == 82) { // Alway switch over to normal casting activity
                            LogUtil.w("FloatingWindowService", "onReceive will switch to normal activity");
                            service.floatingWindow.onPresentationSwitched();
                        }

                        if (service.sinkFloatingWindow != null && keyCode == 82) {
                            LogUtil.w("FloatingWindowService", "onReceive will switch to normal activity");
                            service.sinkFloatingWindow.onPresentationSwitched();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * These callbacks are given to each BaseFloatingWindow shown by onStartCommand. Both methods
     * act only when the calling window is the one currently stored in floatingWindow.
     */
    private static class FloatingWindowListener implements FloatingServiceListener {

        private final WeakReference<FloatingWindowService> serviceRef;

        public FloatingWindowListener(FloatingWindowService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void dismiss(BaseFloatingWindow floatingWindow, long delayToFinish) {
            if (serviceRef == null || serviceRef.get() == null) {
                LogUtil.w("FloatingWindowService", "onFloatingWindowTerminated mServiceWrapper is recycled");
                return;
            }

            FloatingWindowService service = serviceRef.get();
            LogUtil.d("FloatingWindowService", service.logPrefix() + "onFloatingWindowTerminated floatingWindow " + floatingWindow + ", delayMillis " + delayToFinish);
            synchronized(service.lock) {

                // A callback from a window that was already replaced or removed is ignored, so a
                // late dismiss cannot remove the newer window that took its place.
                if (floatingWindow == null || floatingWindow != service.floatingWindow) {
                    return;
                }

                LogUtil.i("FloatingWindowService", service.logPrefix() + "onFloatingWindowTerminated remove shown floating window " +
                        Integer.toHexString(floatingWindow.hashCode()));

                if (service.windowManager != null) {
                    service.windowManager.removeView(service.floatingWindow);
                }

                // The field is cleared even when there is no window manager, so the stop check
                // below sees no shown window.
                service.floatingWindow = null;

                // Schedule finishing the service once no floating window is shown or pending
                if (!service.isFinishing()
                        && service.floatingWindow == null
                        && !AirplayFloatingWindowManager.getInstance().hasNotShownFloatingWindow()
                        && service.sinkFloatingWindow == null) {
                    final boolean hasNotShownFloatingWindow = WFDSinkManager.getInstance(service.getApplicationContext()).hasNotShownFloatingWindow();
                    if (!hasNotShownFloatingWindow) {
                        if (service.handler != null) {
                            Message message = service.handler.obtainMessage();
                            message.what = ServiceHandler.COMMAND_FINISH_SERVICE_WHEN_FLOATINGWINDOW_TERMINATED;
                            // Any earlier finish message is removed first, so only the latest
                            // delay counts. For example, a stop set for 3000 ms followed by one
                            // set for 500 ms leaves only the 500 ms message queued.
                            service.handler.removeMessages(message.what);
                            service.handler.sendMessageDelayed(message, delayToFinish);
                        }
                    }
                }
            }
        }

        @Override
        public void updateLayout(BaseFloatingWindow floatingWindow, WindowManager.LayoutParams layoutParams) {
            if (serviceRef == null || serviceRef.get() == null) {
                LogUtil.w("FloatingWindowService", "onFloatingWindowTerminated mServiceWrapper is recycled");
                return;
            }

            FloatingWindowService service = serviceRef.get();
            LogUtil.d("FloatingWindowService", service.logPrefix() + "onFloatingWindowLayoutChanged floatingWindow " + floatingWindow + ", layoutParams " + layoutParams);
            synchronized(service.lock) {
                // Layout changes from a window that is no longer shown are ignored, so
                // updateViewLayout is only called for the view this service last added.
                if (floatingWindow == null || floatingWindow != service.floatingWindow) {
                    return;
                }

                if (service.windowManager != null) {
                    service.windowManager.updateViewLayout(service.floatingWindow, layoutParams);
                }
            }
        }
    }

    // For miracast
    private WFDSinkFloatingWindow sinkFloatingWindow;

    /**
     * Works like FloatingWindowListener for WFDSinkFloatingWindow, but matches callbacks against
     * sinkFloatingWindow instead of floatingWindow.
     */
    private static class SinkWindowListener implements IWFDSinkFloatingWindowListener {

        private final WeakReference<FloatingWindowService> serviceRef;

        public SinkWindowListener(FloatingWindowService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void onFloatingWindowTerminated(WFDSinkFloatingWindow floatingWindow, long delayMillis) {
            if (serviceRef == null || serviceRef.get() == null) {
                LogUtil.w("FloatingWindowService", "onFloatingWindowTerminated mServiceWrapper is recycled");
                return;
            }

            FloatingWindowService service = serviceRef.get();
            LogUtil.d("FloatingWindowService", service.logPrefix() + "onFloatingWindowTerminated floatingWindow " + floatingWindow + ", delayMillis " + delayMillis);
            synchronized(service.lock) {
                // A stale Miracast window cannot remove its replacement, because only the window
                // stored in sinkFloatingWindow passes this check.
                if (floatingWindow == null || floatingWindow != service.sinkFloatingWindow) {
                    return;
                }

                LogUtil.i("FloatingWindowService", service.logPrefix() + "onFloatingWindowTerminated remove shown floating window " +
                        Integer.toHexString(floatingWindow.hashCode()));
                if (service.windowManager != null) {
                    service.windowManager.removeView(service.sinkFloatingWindow);
                }
                service.sinkFloatingWindow = null;

                // Schedule finishing the service once no floating window is shown or pending
                if (!service.isFinishing()
                        && service.floatingWindow == null
                        && !AirplayFloatingWindowManager.getInstance().hasNotShownFloatingWindow()
                        && service.sinkFloatingWindow == null) {
                    final boolean hasNotShownFloatingWindow = WFDSinkManager.getInstance(service.getApplicationContext()).hasNotShownFloatingWindow();
                    if (!hasNotShownFloatingWindow) {
                        if (service.handler != null) {
                            Message message = service.handler.obtainMessage();
                            message.what = ServiceHandler.COMMAND_FINISH_SERVICE_WHEN_FLOATINGWINDOW_TERMINATED;
                            service.handler.removeMessages(message.what);
                            // delayMillis comes from the terminating window and sets how long the
                            // service waits before the stop check. A value of 0 posts the check at
                            // once, still on the handler thread.
                            service.handler.sendMessageDelayed(message, delayMillis);
                        }
                    }
                }
            }
        }

        @Override
        public void onFloatingWindowLayoutChanged(WFDSinkFloatingWindow floatingWindow, WindowManager.LayoutParams layoutParams) {
            if (serviceRef == null || serviceRef.get() == null) {
                LogUtil.w("FloatingWindowService", "onFloatingWindowTerminated mServiceWrapper is recycled");
                return;
            }

            FloatingWindowService service = serviceRef.get();
            LogUtil.d("FloatingWindowService", service.logPrefix() + "onFloatingWindowLayoutChanged floatingWindow " + floatingWindow + ", layoutParams " + layoutParams);
            synchronized(service.lock) {
                // The identity check keeps updateViewLayout from being called for a view that was
                // already removed or never added here.
                if (floatingWindow == null || floatingWindow != service.sinkFloatingWindow) {
                    return;
                }

                if (service.windowManager != null) {
                    service.windowManager.updateViewLayout(service.sinkFloatingWindow, layoutParams);
                }
            }
        }
    }

    /**
     * This is the binder returned from onBind. Its only method, v, only writes a log line, so
     * binding never changes which window is shown.
     */
    private final IallcstDFW.Stub binder = new IallcstDFW.Stub() {

        @Override
        public void v(String[] params, int index) throws RemoteException {
            LogUtil.d("FloatingWindowService", logPrefix() + "test");
        }
    };
}
