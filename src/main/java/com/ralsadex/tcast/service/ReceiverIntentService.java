/*
 * Turns start requests into boot, screen, standby, package and screenshot handling, switching on
 * the integer extra "EXTRA_MSG" and, in some cases, on the intent action. The work runs on the
 * IntentService worker thread, one intent at a time. Delayed service starts are posted to a
 * main-looper Handler, because the worker thread and its looper end once the queue drains. Codes
 * 1002 to 1005 can stop the service through ServiceLauncher and then kill the whole process with
 * System.exit when the screen turns off or the fake-suspend property is "true". Code 1004 only
 * checks free space and forwards the request to ScreenshotIntentService.
 */
package com.ralsadex.tcast.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.LaunchTimer;
import com.ralsadex.component.middleware.util.NewPcmState;
import com.ralsadex.component.middleware.util.ToastUtils;
import com.ralsadex.ff.component.utils.common.SpaceUtils;
import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.tcast.biz.manager.ConnectionManager;
import com.ralsadex.tcast.biz.manager.DeviceManager;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.common.config.AppConfig;
import com.ralsadex.tcast.utils.FileUtils;
import com.ralsadex.tcast.utils.ServiceLauncher;

public class ReceiverIntentService extends IntentService {

    private static final String TAG = ReceiverIntentService.class.getSimpleName();

    /**
     * IntentService uses the name passed here for its worker thread, so TAG also names that
     * thread.
     */
    public ReceiverIntentService() {
        super(TAG);
    }

    /**
     * Reached only through Handler posts on the main looper, so the start runs on the main thread
     * after any device-specific delay.
     */
    private void startService(){
        AppLogger.info(TAG,"Start service");
        ServiceLauncher.startService(this,"boot");
    }

    /**
     * Used on the resume path for the one device model that waits 45 seconds before starting.
     */
    private void startServiceDelayed(){
        AppLogger.info(TAG,"start Service");
        ServiceLauncher.startService(this,"boot");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent == null) {
            AppLogger.debug(TAG,"intent is null");
            return;
        }

        // A missing extra reads as 0, and 0 is rejected below, so every sender must set a non-zero
        // code.
        int msg = intent.getIntExtra("EXTRA_MSG",0);
        if (msg==0) {
            AppLogger.debug(TAG,"Abnormal msg number");
            return;
        }

        String action = intent.getAction();
        AppLogger.info(TAG,"action = "+action);

        switch (msg){
            case 1001:

                // Both boot initialisers run before the service start is even scheduled, so the
                // started service sees initialised state.
                NewPcmState.onBoot();
                FileUtils.initOnBoot(ReceiverIntentService.this);

                //Start the service on boot
                int delayNum = 0;

                // Only this exact model string gets a delay: 45 * 1000 = 45000 ms. Every other
                // model keeps 0, which still posts the start instead of calling it inline.
                if (DeviceSupportChecker.getDeviceModel(this).equals("TCL-CN-T920-F6F")) {

                    delayNum = 45 * 1000;
                }

                // The runnable is posted to the main looper because the worker looper quits when
                // the service stops itself. A delayed message there would never run.
                new Handler(Looper.getMainLooper()).postDelayed(()-> startService(), delayNum);

                break;

            case 1002:
                if (action == null) {
                    AppLogger.debug(TAG, "action == null");
                    break;
                }

                // stopService runs first, then System.exit ends the process, so the break after it
                // is never reached.
                if (action.equals(Intent.ACTION_SCREEN_OFF)){
                    ServiceLauncher.stopService();
                    System.exit(0);
                    break;
                }

                // After a resume, the start follows the same per-model rule as boot: delayed 45000
                // ms on that model and started at once elsewhere.
                if (action.equals("android.intent.action.STR_RESUME_COMPLETED")){

                    if (DeviceSupportChecker.getDeviceModel(this).equals("TCL-CN-T920-F6F")) {
                        new Handler(Looper.getMainLooper()).postDelayed(()-> startServiceDelayed(),45 * 1000);
                    }else {
                        AppLogger.info(TAG, "start Service");
                        ServiceLauncher.startService(this,"boot");
                    }
                }
                break;

            case 1003:
                // Returning here has the same effect as break, since nothing follows the switch.
                if (action == null) {
                    AppLogger.info(TAG, "onReceive , action == null");
                    return;
                }

                // The property is read as text with "false" as default, and only the exact value
                // "true" leads to stopping and exiting.
                String fakestandby = DeviceSupportChecker.getSystemProperty("persist.sys.fake.suspend.enable","false");
                if (fakestandby.equals("true")) {
                    AppLogger.debug(TAG, "MSG_PACKAGE: PROPERTY_FAKE_STANDBY is true");
                    ServiceLauncher.stopService();
                    System.exit(0);
                    break;
                }

                // The UUID is compared only in the process with this exact name, and
                // ConnectionManager is updated only when the stored value differs from the
                // DeviceManager value.
                if ("com.ralsadex.MultiScreenInteraction_TV:Private".equals(AppContextHolder.getProcessName())) {
                    String uuid = AppConfig.getUuid();
                    String uuidNew = DeviceManager.getInstance().getUuid();
                    if (!uuid.equals(uuidNew)) {
                        ConnectionManager.getInstance().updateUuid(uuidNew);

                    }
                }
                break;

            case 1004:
                String fakestandby1 = DeviceSupportChecker.getSystemProperty("persist.sys.fake.suspend.enable", "false");
                if (fakestandby1.equals("true")) {
                    AppLogger.debug(TAG, "MSG_SCREENSHOT: PROPERTY_FAKE_STANDBY is true");
                    ServiceLauncher.stopService();
                    System.exit(0);
                }

                // Comparing with the constant on the left keeps a null action from throwing. Only
                // the last action is matched without regard to case.
                if ("com.ralsadex.action.snapshot".equals(intent.getAction())
                        || "tcl.sys.intent.action.SNAPSHOT".equals(intent.getAction())
                        || "com.nscreen.action.SCREENSHOT".equalsIgnoreCase(intent.getAction())) {
                    String from;
                    // The capture is forwarded only if the free-space check passes for the fixed
                    // byte count. Otherwise the user gets a no-space toast and nothing is
                    // captured.
                    if (SpaceUtils.hasEnoughSpace(AppContextHolder.getContext(),
                            10485760L)) {
                        // When the "from" extra is absent, "remote" is used, and the value is only
                        // logged.
                        from = intent.hasExtra("from") ? intent
                                .getStringExtra("from") : "remote";
                        AppLogger.debug(TAG, "From: " + from);
                        String imagePath = intent.hasExtra("path") ? intent.getStringExtra("path") : null;

                        // startFrom "broadcast" selects the broadcast branch in
                        // ScreenshotIntentService. A null or empty screenPath there means a new
                        // capture is requested, while a non-empty path is saved as is.
                        Intent startIntent = new Intent(this, ScreenshotIntentService.class);
                        startIntent.putExtra("startFrom", "broadcast");
                        startIntent.putExtra("screenPath", imagePath) ;
                        IntentLauncher.startService(this, startIntent);
                        LaunchTimer.markLaunched();
                    } else {
                        ToastUtils.show(this, getString(R.string.toast_no_space_on_sdcard));
                    }
                }
                break;

            case 1005:
                if (action == null) {
                    AppLogger.info(TAG, "onReceive , action == null");
                    return;
                }

                // Under fake suspend the process exits. Otherwise the service is started with the
                // reason "package".
                String fakestandby3 = DeviceSupportChecker.getSystemProperty("persist.sys.fake.suspend.enable", "false");
                if (fakestandby3.equals("true")) {
                    ServiceLauncher.stopService();
                    System.exit(0);
                    break;
                } else {
                    AppLogger.info(TAG,"onReceive: startService ");
                    ServiceLauncher.startService(this,"package");
                }
                break;


        }
    }
}
