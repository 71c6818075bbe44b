/*
 * Loads the sink's business classes by name, stores the instances in the LelinkManager singleton,
 * then passes the native library path to the loaded IBPI and reports the outcome through a
 * LoadListener. loadClass either answers at once from instances LelinkManager already holds, or
 * starts a chain. In that chain, checkDex prunes cached update folders on a background task, and
 * loadBu runs reflection on another background task. On success, loadSoPath calls setPath before
 * onLoad(true). Each stage posts a message to the main-looper handler to trigger the next, so
 * listener callbacks from the chain arrive on the main thread.
 */
package com.hpplay.sdk.sink.proxy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bpi.IActivity;
import com.hpplay.sdk.sink.bpi.IBPI;
import com.hpplay.sdk.sink.bpi.IService;
import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.player.IHappyPlayer;
import com.hpplay.sdk.sink.reversecontrol.Packet;
import com.hpplay.sdk.sink.reversecontrol.PacketQueue;
import com.hpplay.sdk.sink.util.APIConstants;
import com.hpplay.sdk.sink.util.APIFileUtil;
import com.hpplay.sdk.sink.util.APIPreference;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ModuleLoader implements BuLoader {
    private static final String TAG = "SimpleModuleLoader";
    private static final String lelinkCastImplClassName = "com.hpplay.sdk.sink.service.LelinkCastImpl";
    private static final String businessActivityClassName = "com.hpplay.sdk.sink.business.BusinessActivityEntity";
    private static final String tipActivityClassName = "com.hpplay.sdk.sink.business.TipActivityEntity";
    private static final String daemonServiceClassName = "com.hpplay.sdk.sink.service.DaemonServiceEntity";
    private static final String playerClassName = "com.hpplay.sdk.sink.service.PlayerEntity";
    /**
     * Forms the first-load key, for example "api_60049", so a new value makes checkDex treat the
     * next start as a first load and delete update files.
     */
    private static final int API_VERSION = 60049;
    /**
     * cleanUpdateFolders deletes folders whose numeric name is below this value; a folder named
     * 26512 itself is kept.
     */
    private static final int BU_VERSION = 26512;
    private static final String cptClassName = "com.hpplay.sdk.sink.common.cpt";
    public static final String dataFileBuPath = ContextPath.jointPath(ContextPath.getPath("data_file"), "bu");
    public static final String sdcardBuPath = ContextPath.jointPath(ContextPath.getPath("sdcard_hpplay"), "bu");
    /**
     * One message code per stage: folders cleaned, native path set, and classes loaded, with arg1
     * holding 1 for success or 0 for failure.
     */
    private final int MSG_CHECK_DEX = 1;
    private final int MSG_SO_LOADED = 2;
    private final int MSG_LOAD_BU = 3;
    private LelinkManager lelinkManager = LelinkManager.getInstance();
    private Context context;
    private LoadListener loadListener;
    private APIPreference preference;
    private String soPath;
    private byte[] buffer = new byte[64];
    private WorkThread workThread;
    private PacketQueue packetQueue;
    private Packet packetReader;
    /**
     * Bound to the main looper, so every stage transition and chain callback runs on the UI
     * thread. Returning false lets Handler.handleMessage run too, which does nothing for a plain
     * Handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            SinkLog.i(TAG, "handleMessage what: " + msg.what);
            switch (msg.what) {
                case MSG_CHECK_DEX:
                    loadBu();
                    break;
                case MSG_SO_LOADED:
                    if (loadListener != null) {
                        loadListener.onLoad(true);
                    }
                    break;
                case MSG_LOAD_BU:
                    // arg1 is 1 only when loadClasses created all five instances.
                    boolean ok = msg.arg1 == 1;
                    if (ok) {
                        SinkLog.i(TAG, "mSoPath: " + soPath);
                        loadSoPath(soPath == null ? null : new File(soPath));
                    } else {
                        if (loadListener != null) {
                            loadListener.onLoad(false);
                        }
                    }
                    break;
            }
            return false;
        }
    });

    public ModuleLoader(Context context, String soPath) {
        this.context = context;
        preference = APIPreference.getInstance(context);
        this.soPath = soPath;
    }

    /**
     * Runs on a background task. Update files are deleted when this API_VERSION was never marked
     * loaded or when the app version code changed. The remaining folders are then pruned before
     * the handler is told to load classes.
     */
    private void checkDex() {
        SinkLog.i(TAG, "checkDex API_VERSION:" + API_VERSION + ", BU_VERSION:" + BU_VERSION);
        boolean isFirstLoadSDK = preference.isFirstLoad("api_" + API_VERSION);
        // True when the saved version code is 0 or differs from the installed one; the call also
        // saves the current code.
        boolean isSameVersion = isVersionChanged(context);
        if (isFirstLoadSDK) {//记录第一次启动的SDK版本
            // Marked after reading, so only the first start with this API_VERSION sees true.
            preference.markLoaded("api_" + API_VERSION);
        }
        if (isFirstLoadSDK || isSameVersion) {
            SinkLog.i(TAG, "checkDex isFirstLoadSDK:" + isFirstLoadSDK);
            SinkLog.i(TAG, "checkDex isSameVersion:" + isSameVersion);
            APIFileUtil.deleteUpdateFiles();
        }
        //升级之后清空之前的bu缓存
        List<File> list = APIFileUtil.listUpdateFiles();
        List<File> sets = cleanUpdateFolders(list);
        int size = sets.size();
        SinkLog.i(TAG, "checkDex cleanedFolders size:" + size);
        handler.obtainMessage(MSG_CHECK_DEX).sendToTarget();
    }

    /**
     * Called on the main thread by the handler. Runs loadClasses on an AsyncManager task and posts
     * its result back as MSG_LOAD_BU.
     */
    private void loadBu() {
        SinkLog.i(TAG, "loadBu,isFirstLoadBuDex:" + "");
        Runnable task = new Runnable() {
            @Override
            public void run() {
                boolean ok = loadClasses();
                if (handler == null) {
                    SinkLog.w(TAG, "loadBu ignore, invalid handler");
                    return;
                }
                handler.obtainMessage(MSG_LOAD_BU, ok ? 1 : 0, -1).sendToTarget();
            }
        };
        AsyncManager.getInstance().exeRunnable(task, null);
    }

    /**
     * Creates five objects through their no-argument constructors and stores them in LelinkManager
     * in a fixed order. A missing class, a failing constructor or a class not implementing the
     * expected interface is logged and gives false. Instances assigned before the failing step
     * stay set. The class loader goes to APIConstants only after all five succeed.
     */
    private boolean loadClasses() {
        boolean ok = false;
        try {
            Class<?> loadClass = Class.forName(businessActivityClassName);
            IActivity iActivity = (IActivity) loadClass.newInstance();
            lelinkManager.iActivity = iActivity;

            loadClass = Class.forName(tipActivityClassName);
            iActivity = (IActivity) loadClass.newInstance();
            lelinkManager.iTipActivity = iActivity;

            loadClass = Class.forName(daemonServiceClassName);
            IService iService = (IService) loadClass.newInstance();
            lelinkManager.iService = iService;

            loadClass = Class.forName(lelinkCastImplClassName);
            IBPI iBPI = (IBPI) loadClass.newInstance();
            lelinkManager.iBPI = iBPI;

            loadClass = Class.forName(playerClassName);
            IHappyPlayer iHappyPlayer = (IHappyPlayer) loadClass.newInstance();
            lelinkManager.iPlayer = iHappyPlayer;
            ok = true;
            APIConstants.sClassLoader = getClass().getClassLoader();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return ok;
    }

    @Override
    public void loadClass() {
        SinkLog.i(TAG, "loadClass");
        // Only these three fields are checked, not iTipActivity or iPlayer; when they are set,
        // onLoad(true) runs on the caller's thread.
        if (lelinkManager.iActivity != null
                && lelinkManager.iService != null
                && lelinkManager.iBPI != null) {//优先读内存的
            SinkLog.i(TAG, "load from memory");
            if (loadListener != null) {
                loadListener.onLoad(true);
            }
            return;
        }
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                checkDex();
                return null;
            }
        };
        AsyncManager.getInstance().exeCallableWithoutParallel(callable, null);
        workThread = new WorkThread("ModuleLoader");
        packetQueue = new PacketQueue();
        packetReader = new Packet(buffer, 0);
    }

    /**
     * Returns a copy of the list without the deleted entries. An entry is deleted recursively if
     * it is not a directory, if its name is not an int, or if that int is below BU_VERSION. For
     * example, 26000 and abc are removed while 26512 and 27000 stay. Removing from the copy while
     * looping over the original leaves the iterated list untouched.
     */
    public List<File> cleanUpdateFolders(List<File> updateFolders) {
        List<File> sets = new ArrayList<>();
        sets.addAll(updateFolders);
        for (File info : updateFolders) {
            //只保留版本号较大的bu目录
            if (!info.isDirectory()) {//这里面只能是bu
                APIFileUtil.deleteRecursively(info);
                sets.remove(info);
                continue;
            }
            try {
                SinkLog.i(TAG, "cleanUpdateFolders info.getAbsolutePath():" + info.getAbsolutePath());
                String fileName = info.getName();
                int version = Integer.parseInt(fileName);
                SinkLog.i(TAG, "cleanUpdateFolders version:" + version + ",BU_VERSION_CODE:" + BU_VERSION);
                if (version < BU_VERSION) {
                    APIFileUtil.deleteRecursively(info);
                    sets.remove(info);
                }
            } catch (Exception e) {
                APIFileUtil.deleteRecursively(info);
                sets.remove(info);
            }
        }
        return sets;
    }

    @Override
    public boolean checkLoadable(String path) {
        return true;
    }

    @Override
    public void release() {
    }

    //判断应用版本是否变化
    private boolean isVersionChanged(Context context) {
        // Example: saved 5 and installed 6 gives true and saves 6. If getVersionCode fails it
        // yields 0, the saved value stays 0, and every call reports a change.
        int local = preference.getSavedVersionCode();
        int ver = getVersionCode(context);
        if (local == 0 || local != ver) {
            preference.saveVersionCode(ver);
            return true;
        }
        return false;
    }

    private int getVersionCode(Context context) {
        int ver = 0;
        try {
            // Reads the versionCode of this app's own package; any lookup failure is logged and
            // leaves 0.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ver = packageInfo.versionCode;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        SinkLog.i(TAG, "getVersionCode version:" + ver);
        return ver;
    }

    /**
     * Reached only after loadClasses succeeded, so iBPI is set. setPath gets the library's
     * absolute path, or null without a file. MSG_SO_LOADED is posted only if setPath returns
     * normally.
     */
    private void loadSoPath(final File soFile) {
        SinkLog.i(TAG, "liblelink commit id api:2a62e0425337b5e98a455cdaec62b0e89aab5fcc");
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                lelinkManager.iBPI.setPath(context, null, soFile == null ? null : soFile.getAbsolutePath());
                handler.obtainMessage(MSG_SO_LOADED).sendToTarget();
                return null;
            }
        };
        AsyncManager.getInstance().exeCallableWithoutParallel(callable, null);
    }

    @Override
    public void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }
}
