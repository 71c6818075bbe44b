/*
 * Collects app and project details once, then sends custom key/value reports and a periodic
 * heartbeat, all on one background looper. getInitializer stores the application context, and
 * ReportInitializer.init, which must be called after it, posts a one-time setup task. That task
 * fills config, picks a delivery route, sends a login event from the main process and starts the
 * heartbeat timer. reportCustom posts each report to the same looper, so reports run one at a
 * time, in posting order, after any setup posted before them. Each report drops reserved keys, is
 * turned into JSON with the config fields, and goes either to ttvsReporter or to a fixed external
 * service.
 */
package bi.report;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;

import app.base.ui.theme.ThemeUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiReporter {

    /**
     * Replaced by getInitializer on every call and read by every worker task; init throws while it
     * is still null.
     */
    public static Context appContext;

    public static Handler workHandler;
    public static boolean processChecked = false;

    /**
     * Creates the thread and handler on first use and returns the same handler afterwards. The
     * thread has one looper, so posted tasks run serially in posting order, which lets setup
     * finish before the login report that it posts.
     */
    public static Handler getWorkHandler() {

        if (workHandler == null) {
            HandlerThread handlerThread = new HandlerThread("BI_SDK_workThread");

            handlerThread.start();

            workHandler = new Handler(handlerThread.getLooper());
        }
        return workHandler;
    }

    public static class ReportInitializer {

        /**
         * Throws at once when getInitializer has not supplied a context; otherwise it only posts
         * the setup and returns before any config field is filled.
         */
        public void init() {
            if (appContext == null) {

                BiLog.warn("DataReport context is null");
                throw new AndroidRuntimeException(" DataReport must be init by setContext() first ");
            }

            getWorkHandler().post(new Runnable() {
                @Override
                public void run() {

                    BiLog.info("DataReport init " + initialized);

                    // The flag is read and written only on the worker thread, so duplicate setups
                    // queued by repeated init calls run one after another and all but the first
                    // skip this block.
                    if (!initialized) {

                        PackageManager packageManager = appContext.getPackageManager();
                        boolean ttvsInstalled;
                        try {
                            // An absent package ends in the catch, which sets false and sends
                            // later reports to the external service instead.
                            ttvsInstalled = packageManager.getPackageInfo("com.ralsadex.ttvs", 0) != null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            ttvsInstalled = false;
                        }
                        isTtvsInstalled = ttvsInstalled;

                        if (isTtvsInstalled) {
                            try {
                                // If creation fails, ttvsReporter stays null and reports on this
                                // route only log a warning.
                                ttvsReporter = (Reporter) Class.forName("i.a.a.a.h").newInstance();
                            } catch (Exception e) {

                                e.printStackTrace();
                                BiLog.warn("init ttvsReporter fail " + e.getMessage());
                            }

                        }

                        // These stay null when the package lookup throws, leaving the matching
                        // config fields empty.
                        String packageName = null;
                        String versionCode = null;
                        String versionName = null;
                        String appName = null;
                        try {
                            PackageManager appPackageManager = appContext.getPackageManager();
                            PackageInfo packageInfo = appPackageManager.getPackageInfo(appContext.getPackageName(), 0);
                            packageName = packageInfo.packageName;
                            versionCode = String.valueOf(packageInfo.versionCode);
                            versionName = packageInfo.versionName;
                            appName = (String) appPackageManager.getApplicationLabel(appPackageManager.getApplicationInfo(packageName, 0));
                        } catch (Exception e) {
                            e.printStackTrace();
                            BiLog.warn(e.toString());
                        }

                        // Each config field is filled only when empty, so values a caller set on
                        // config before setup take precedence over package data.
                        if (TextUtils.isEmpty(config.appNm)) {
                            config.appNm = appName;
                        }
                        if (TextUtils.isEmpty(config.packageNm)) {
                            config.packageNm = packageName;
                        }
                        if (TextUtils.isEmpty(config.appVersionCode)) {
                            config.appVersionCode = versionCode;
                        }
                        if (TextUtils.isEmpty(config.appVersionName)) {
                            config.appVersionName = versionName;
                        }

                        // options come from the manifest meta-data only once
                        if (TextUtils.isEmpty(AppUtils.userId)) {
                            String pkgName = appContext.getPackageName();
                            AppUtils.projectId = ThemeUtils.readMetaData(appContext, pkgName, "project_id");
                            AppUtils.userId = ThemeUtils.readMetaData(appContext, pkgName, "user_id");
                            AppUtils.channelName = ThemeUtils.readMetaData(appContext, pkgName, "channel_Name");
                            Log.i("BI_SDK", "BIInitializator getOptionsInfoFromMetaData " + AppUtils.projectId + " "
                                    + AppUtils.userId + " " + AppUtils.channelName);
                        }

                        // Same rule for the meta-data values: config fields set beforehand are
                        // kept.
                        if (TextUtils.isEmpty(config.userId)) {
                            config.userId = AppUtils.userId;
                        }

                        if (TextUtils.isEmpty(config.projectId)) {
                            config.projectId = AppUtils.projectId;
                        }

                        if (TextUtils.isEmpty(config.channel)) {
                            config.channel = AppUtils.channelName;
                        }

                        // Stays true unless processChecked is false, in which case only the
                        // process whose name equals the package name counts as main; a secondary
                        // process such as pkg:remote sends no login event.
                        boolean reportLogin = true;
                        if (!processChecked) {
                            Context context = appContext;
                            boolean isMainProcess = false;

                            // With no context the result stays false and no login is sent.
                            if (context != null) {

                                String pkgNm = context.getPackageName();
                                try {
                                    int p = Process.myPid();
                                    for (ActivityManager.RunningAppProcessInfo appProcess : ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses())
                                        if (appProcess.pid == p) {
                                            if (!TextUtils.isEmpty(pkgNm) && !TextUtils.isEmpty(appProcess.processName) && pkgNm.equals(appProcess.processName)) {
                                                isMainProcess = true;
                                                break;
                                            }

                                        }

                                } catch (Exception e) {
                                    // a failed lookup counts as the main process
                                    isMainProcess = true;
                                }
                            }

                            reportLogin = isMainProcess;
                        }

                        // reportCustom posts another task to this looper, so the login report runs
                        // after this setup task ends, when config is already filled.
                        if (reportLogin) {

                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", "1000000005");
                            map.put("login", String.valueOf(1));
                            reportCustom(map);
                        }

                        // The timer runs on its own thread; each heartbeat is built there and
                        // handed to the worker through reportCustom.
                        Timer timer = new Timer("heartBeat");


                        int pid = Process.myPid();
                        // Stays empty when no running process matches this pid or when the lookup
                        // throws.
                        String processName = "";
                        try {
                            for (ActivityManager.RunningAppProcessInfo process : ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                                if (process.pid == pid) {

                                    processName = process.processName;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                        } catch (Error e) {
                        }

                        // First heartbeat after 100 ms, then every 1800 × 1000 = 1,800,000 ms,
                        // i.e. every 30 minutes.
                        timer.schedule(new HeartBeatTask(processName), 100, 1800 * 1000);

                        AppUtils.clearSharedPrefsFeature(appContext, "devicemodel");
                        AppUtils.clearSharedPrefsFeature(appContext, "deviceid");
                        AppUtils.clearSharedPrefsFeature(appContext, "dum");

                        // Later init calls now post tasks that do nothing.
                        initialized = true;
                    }
                }
            });

        }

    }

    /**
     * Shared by setup, which fills its empty fields, and by every report, which copies its fields
     * into the JSON.
     */
    public static ReportConfig config = new ReportConfig();

    public static ReportInitializer initializer;

    /**
     * Written only by the setup task on the worker thread.
     */
    public static boolean initialized;

    public static Reporter ttvsReporter;

    /**
     * Chooses the route in each report task; it is false until setup has run, so reports processed
     * before setup go to the external service.
     */
    public static boolean isTtvsInstalled = false;


    /**
     * Keeps one initializer instance across calls; init must be called on the returned object to
     * start setup.
     */
    public static ReportInitializer getInitializer(Context context) {

        appContext = context;
        if (initializer == null) {
            initializer = new ReportInitializer();
        }
        return initializer;

    }


    /**
     * A null map is rejected before anything is posted; otherwise the map is read later on the
     * worker thread. Example: {type=T, color=red, ID=5} loses ID, which matches the reserved id
     * ignoring case, and yields the config fields plus type T and extra_map [{key: color, value:
     * red}].
     */
    public static void reportCustom(final HashMap<String, String> custReportMap) {
        if( custReportMap == null ) {
            BiLog.warn("custReport map is null");
            return;
        }
        // Logs the flag at call time, which can differ from the route the worker takes if setup is
        // still pending.
        BiLog.info("custReport bi-oversea " + isTtvsInstalled);
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // Working on a shallow clone keeps the removal of reserved keys off the caller's
                // map.
                HashMap<String, String> currReportMap = (HashMap<String, String>)custReportMap.clone();

                // Keys are gathered first and removed after the loop, because removing from a
                // HashMap while iterating its key set would throw ConcurrentModificationException.
                ArrayList<String> removeMap = new ArrayList<>();

                // keys reserved by the cloud side are dropped from custom reports
                if( currReportMap != null ) {
                    Set<String> keySet = currReportMap.keySet();
                    for( String key: keySet) {
                        if (!TextUtils.isEmpty(key)) {
                            String[] cloudKeyWord = {"id", "deviceType", "sysType",
                                    "mac", "sysVersion", "sendTime", "deviceId", "dnum",
                                    "tclOsVersion", "userCenterId", "userCenterName",
                                    "userCenterphone", "userCenterBirthDay", "userCenterTid",
                                    "userCenterUrl", "region", "biVersion", "phoneType",
                                    "networkType", "Android_ID", "imei", "userId", "projectId", "datasource",
                                    "packageNm", "appNm", "signature", "appVersion", "appVersionCode"
                            };
                            boolean isCloudWords = false;
                            if (!TextUtils.isEmpty(key)) {
                                for (String word : cloudKeyWord) {
                                    // Matching ignores case, so keys like Region or USERID are
                                    // dropped as well.
                                    if (!TextUtils.isEmpty(word) && word.equalsIgnoreCase(key)) {
                                        isCloudWords = true;
                                        BiLog.warn(String.format("this key %s is equal with cloud key word, please exchange", word));
                                        break;
                                    }
                                }
                            }
                            if (isCloudWords) {
                                removeMap.add(key);
                            }
                        }
                    }
                }

                if(removeMap.size()!=0){
                    for(String key: removeMap){

                        if(currReportMap !=null)
                            currReportMap.remove(key);
                    }
                }

                JSONObject result = null;
                if (currReportMap != null) {
                    Set<String> keySet = currReportMap.keySet();
                    try {
                        JSONObject json = new JSONObject();
                        json.put("userId", config.userId);
                        json.put("projectId", config.projectId);
                        json.put("channel", config.channel);
                        json.put("packageNm", config.packageNm);
                        json.put("appNm", config.appNm);
                        json.put("appVersionName", config.appVersionName);
                        json.put("appVersionCode", config.appVersionCode);
                        // type becomes a top-level field and is left out of extra_map below.
                        json.put("type", currReportMap.get("type"));
                        JSONArray extraArray = new JSONArray();
                        BiLog.info("mapToJson type " + currReportMap.get("type"));
                        for (String key : keySet) {
                            // Every other non-empty key becomes one {key, value} object in
                            // extra_map, in HashMap iteration order.
                            if (!TextUtils.isEmpty(key) && !key.equals("type")) {
                                JSONObject entry = new JSONObject();
                                entry.put("key", key);
                                entry.put("value", currReportMap.get(key));
                                extraArray.put(entry);
                            }
                        }
                        json.put("extra_map", extraArray);
                        result = json;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // result is null only when building the JSON threw; the report is then sent by
                // neither route.
                if (result == null) {
                    BiLog.info("mapToJson null");
                }

                // Both routes carry the same JSON text under reportData: here nested in another
                // JSON object, below as an intent extra.
                if (isTtvsInstalled) {

                    if (result != null) {

                        try {
                            JSONObject reportJson = new JSONObject();
                            reportJson.put("reportData", result.toString());

                            if(ttvsReporter != null) {
                                // A new ReportCallback is created for each report.
                                ttvsReporter.report(appContext, reportJson.toString(), new ReportCallback());
                            }
                            else
                                BiLog.warn("ttvsReporter null");
                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }


                    }
                } else {
                    if (result != null) {
                        try {

                            // An explicit component targets that one service; any exception from
                            // startService is caught and printed, and the report is not retried.
                            Intent biReportIntent = new Intent();
                            biReportIntent.putExtra("reportData", result.toString());
                            biReportIntent.setComponent(new ComponentName("com.ralsadex.bi","com.ralsadex.bi.service.BiReportService"));
                            appContext.startService(biReportIntent);
                            BiLog.info("start Service message success " + result.toString());

                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    }
                }
            }
        });

    }

}
