/*
 * Static helpers that the TV-side cast service uses to read device identity and platform
 * properties, query and set audio, build QR bitmaps, wake the backlight, start services and answer
 * channel queries from a session. InitParameter fills the shared static flags (ClientType,
 * audioManager, isAmati, isSupperTSDK, isSupportNewMenuKeycode) once, guarded by bInitedInited,
 * and GetFunCode and getAllClientType call it lazily. Many getters branch on isSupportTSDK(),
 * which only reads a flag, so until initTsdk has run they take the non-TSDK path. Identity values
 * such as projectID, mSoftwareVersion and mAppVersion are cached in static fields after the first
 * non-empty read. The channel requests build a bean, fetch a launch id over HTTP when none is
 * cached, serialize the bean with Gson and hand the JSON to the session listener.
 */
package com.ralsadex.multiscreeninteractiontv;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.Settings;
import android.service.dreams.DreamService;
import android.service.dreams.IDreamManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ralsadex.factory.FactoryManager;
import com.ralsadex.ff.component.utils.common.DeviceUtils;
import com.ralsadex.ff.component.utils.common.GsonUtils;
import com.ralsadex.ff.component.utils.common.ScreenUtils;
import com.ralsadex.hbbtv.HbbtvServer;
import com.ralsadex.multiscreeninteractiontv.Utils.FunctionCodeGenerator;
import com.ralsadex.multiscreeninteractiontv.Utils.TTVSManager;
import com.ralsadex.multiscreeninteractiontv.allcastcore.impl.OnSessionCmdListener;
import com.ralsadex.multiscreeninteractiontv.app.AppInfo;
import com.ralsadex.multiscreeninteractiontv.app.AppManage;
import com.ralsadex.multiscreeninteractiontv.control.KeyControl;
import com.ralsadex.multiscreeninteractiontv.net.NetUtils;
import com.ralsadex.multiscreeninteractiontv.service.CastService;
import com.ralsadex.tclnetplayerservice.HttpRequest;
import com.ralsadex.tclnetplayerservice.module.ChannelBean;
import com.ralsadex.tclnetplayerservice.module.ChannelSelectBean;
import com.ralsadex.tosapi.common.TvChannelApi;
import com.ralsadex.tvkitservice.ITVKitService;
import com.ralsadex.tvmanager.TTvChannelManager;
import com.ralsadex.tvmanager.TTvFunctionManager;
import com.ralsadex.tvmanager.TvManager;
import com.ralsadex.utility.property.PropertyImpl;
import com.ralsadex.zxing.WifiInfo2DCode;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import tcl.hardware.lights.TLightsManager;
import tcl.os.TBuild;
import tcl.os.TDeviceInfo;
import tcl.os.TPowerManager;

import tvos.tv.hbbtv.THbbtvManager;

public class TVUtils {
    /**
     * Property keys read through getTvOSProperty: getClientCode checks MIDDLEWARE_VERSION_KEY and,
     * when it equals "2", reads CLIENT_CODE_KEY_NEW directly; otherwise it parses the text stored
     * under CLIENT_CODE_KEY.
     */
    public static final String MIDDLEWARE_VERSION_KEY = "ro.sita.cfg.ver";
    public static final String CLIENT_CODE_KEY = "ro.sita.model.CyberUI.ContentProvider";
    public static final String CLIENT_CODE_KEY_NEW = "ro.sita.cfg.model.Products.MANUFACTURER_NAME";
    /**
     * Class name probed with Class.forName by isSupportTBuild; when it cannot be loaded, initTsdk
     * leaves isSupperTSDK false without touching TBuild.
     */
    public static final String TBUILD_CLASS = "tcl.os.TBuild";

    public static final String TSA_KEY = "U0lUQTAwMTk5OTkyMDIwMDEyMUZGQUxDT058Y29tLnRjbC5NdWx0aVNjcmVlbkludGVyYWN0aW9uX1RWJGNvbS50Y2wuTXVsdGlTY3JlZW5JbnRlcmFjdGlvbl9UVjpQbGF5ZXIkY29tLnRjbC5NdWx0aVNjcmVlbkludGVyYWN0aW9uX1RWOlByaXZhdGV8NC4yLjcwMXwwfFRDTCNIaHhkbS96Z2U1cnR5YVVVWkMrOFBrdzB6NTIwWU5FdlVXd3p5QmlsZW9MS1dHeUdvTWVTVVJCNWtER1AySlhFSlI3am82Z0lLUGQvYmxwT3cyeXAxMkU4Y2Iwb1JKVVVJcDhWS3lncSt4cGFGS1h3WUVYTHNTQThtUkNNSGk5YWUrUGxNL0FiWFl6R1FsdGI0Ui95bkc3TnU5RXBRQkJyck9UaWRXTnBIaVU9";

    public static String TAG = "TVUtils";
    /**
     * Set by setClientType; it becomes "normal_tv" when the lookup returns null and "unknown_tv"
     * when it throws.
     */
    public static String ClientType;
    /**
     * Cached launch id; while it is empty, getTChannel and getTSelect request one over HTTP, and
     * only getTSelect's success callback stores the result here.
     */
    public static String mLaunchId;
    /**
     * Empty string or null means the software version has not been read yet, so getSoftwareVersion
     * queries the device again.
     */
    public static String mSoftwareVersion = "";
    /**
     * Same caching rule as mSoftwareVersion: getProjectID reads the device only while this is null
     * or empty.
     */
    public static String projectID = "";
    public static long memorySize = -1;
    /**
     * 1024 * 1024 * 1.5f is computed in float and then cast, giving 1,572,864.
     */
    public static long minMemorySize = (long) (1024 * 1024 * 1.5f);


    public static final String package_googlevoice = "com.google.android.katniss";
    public static final String package_mediaCenter = "com.ralsadex.ui_mediaCenter";
    public static final String package_audioplayer = "com.ralsadex.audioplayer";


    /**
     * Cache for getVerName in the form "versionCode:versionName"; an empty value makes the next
     * call read the package again.
     */
    public static String mAppVersion;

    /**
     * Rebuilt on every getTSelect call; the asynchronous launch-id callback reads this static
     * field, not a local copy, so it serializes whichever bean was built most recently.
     */
    public static ChannelSelectBean mChannelSelectBean = null;
    /**
     * Rebuilt on every getTChannel call and read by its launch-id callback in the same way as
     * mChannelSelectBean.
     */
    public static ChannelBean mChannel = null;

    /**
     * Shared audio service handle, set by InitParameter or fetched on first use by the volume
     * methods.
     */
    public static AudioManager audioManager = null;
    /**
     * Music-stream volume captured by setCallingVolume.
     */
    public static int beforeCallingVolume = 0;
    /**
     * One-time guard for InitParameter. It is set before the initialization steps run, so a call
     * that throws partway still leaves it true and the remaining steps are not retried.
     */
    public static boolean bInitedInited = false;
    public static boolean isAmati = false;
    public static boolean isSupperTSDK = false;
    public static boolean isSupportNewMenuKeycode = false;

    /**
     * Order matters here: initTsdk must come before isNewOptionKeyCode, because that method
     * chooses its data source from isSupportTSDK(), which only reads the flag initTsdk sets. Only
     * GetFunCode is synchronized; InitParameter itself is not.
     */
    public static void InitParameter(Context context) {
        if (bInitedInited)
            return;
        bInitedInited = true;

        setClientType(context);
        FunctionCodeGenerator.getInstance().regenerate();

        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        getAmatiType();
        initTsdk();
        isNewOptionKeyCode(context);
    }

    /**
     * Synchronized so that two callers cannot both see bInitedInited false and run the
     * initialization path at the same time through this entry point.
     */
    public static synchronized String GetFunCode(Context context) {
        if (!bInitedInited) {
            InitParameter(context);
        }
        return FunctionCodeGenerator.getInstance().getCode();
    }

    /**
     * Encodes str as a square QR code whose requested side is qulity pixels, then copies the
     * module matrix into an ARGB_8888 bitmap. Dark modules become opaque black (0xff000000); all
     * other pixels stay 0, which is fully transparent. Width and height are taken from the
     * returned matrix rather than from qulity, so the pixel array always matches it. A qulity of
     * 300 gives a 90,000-entry array.
     */
    public static Bitmap Create2DCode(Context context, String str, int qulity)
            throws WriterException {
        Logger.d("nScreen_tcl", "url::::::" + str);
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, qulity, qulity);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index: with width 300, the module at x=5, y=2 goes to 2 * 300 + 5
                    // = 605.
                    pixels[y * width + x] = 0xff000000;
                }

            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // The stride equals width because the array holds exactly one row after another with no
        // padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // Plain QR code without a logo, otherwise a QR code with the logo embedded.
    public static Bitmap getQRcode(Context context, String message,
                                   Bitmap logoBm, int size, int logoReSize, int qulity) {
        // Returns null when context is null or when encoding throws; the exception is only
        // printed, so callers must check for null.
        Bitmap bm = null;
        if (context == null) {
            return null;
        }

        try {
            if (logoBm == null) {
                // Without a logo, size is passed as qulity and becomes both sides of the code.
                bm = Create2DCode(context, message, size);
            } else {
                // With a logo, encoding and logo placement are delegated to WifiInfo2DCode, with
                // logoReSize for the logo and size for both width and height.
                bm = WifiInfo2DCode.createCode(message, logoBm, logoReSize,
                        size, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * Asks the dream manager binder whether a dream is showing. Any failure, including a missing
     * binder that makes the call throw, is caught and reported as false; context is not used.
     */
    public static boolean isDreaming(Context context) {
        boolean isDreaming = false;
        try {
            IBinder b = ServiceManager.getService(DreamService.DREAM_SERVICE);
            IDreamManager service = IDreamManager.Stub.asInterface(b);
            isDreaming = service.isDreaming();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.i(TAG, "isDreaming=" + isDreaming);
        return isDreaming;
    }

    /**
     * Picks the HbbTV state source by version, using HbbtvServer when isVisionNeedUseNewHbbtv() is
     * true and THbbtvManager otherwise. Only a state whose enum ordinal is 4 yields true; any
     * error, including UnsatisfiedLinkError from a missing native library, yields false.
     */
    public static boolean isHbbtv(Context context) {
        Logger.d(TAG, "isHbbtv*******");
        boolean isHbbtv = false;
        try {
            int mState = 0;
            if (isVisionNeedUseNewHbbtv()){
                mState = HbbtvServer.getInstance(context).getState().ordinal();
            } else {
                THbbtvManager mHbbtvManager = THbbtvManager.getInstance(context);
                mState = mHbbtvManager.getState().ordinal();
            }

            Logger.d(TAG, "isHbbtv*******" + mState);

            if ( mState == 4) {
                isHbbtv = true;
            }

        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "isHbbtv*******Exception:" + e);
        }

        return isHbbtv;
    }

    /**
     * Reads the HbbTV manager version; a NoSuchMethodError leaves ver at 0. Only versions of 202
     * or above return true, so 201 selects the older manager and 202 the newer one.
     */
    public static boolean isVisionNeedUseNewHbbtv() {
        THbbtvManager mHbbtvManager = null;
        int ver = 0;
        try {
            mHbbtvManager = THbbtvManager.getInstance(null);

            ver = mHbbtvManager.getVersion();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            Logger.i(TAG, "NoSuchMethodError=" + e);
        }

        Logger.i(TAG, "isHbbtv--ver=" + ver);
        if (ver >= 202) {
            return true;
        }

        return false;
    }

    /**
     * Returns the class name of the top activity of the most recent task, or null when the task
     * list is null.
     */
    public static String getCunrrentRunningActivity(Context context) {
        String CurrentActivity = null;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> repiList = am.getRunningTasks(1);
        if (repiList != null) {
            CurrentActivity = repiList.get(0).topActivity.getClassName();
            Logger.i(TAG, "currentRunningActivity is " + CurrentActivity);
        }
        return CurrentActivity;
    }

    /**
     * Defaults to "default". For middleware version "2" it returns CLIENT_CODE_KEY_NEW as read,
     * which is "" when the property is missing. Otherwise it takes the text before the first ";"
     * and returns the trimmed part after its first ":", so "code: ABC ; other" gives "ABC". If
     * that text has no ":", indexing resultInfo[1] throws and the catch leaves "default".
     */
    public static String getClientCode(Context context) {
        String sMiddlewareVersion = TVUtils.getTvOSProperty(
                TVUtils.MIDDLEWARE_VERSION_KEY, context);
        String sClientCode = "default";
        if (sMiddlewareVersion != null && sMiddlewareVersion.equals("2")) {
            sClientCode = TVUtils.getTvOSProperty(CLIENT_CODE_KEY_NEW, context);
        } else {
            String sContentProviderInfo = TVUtils.getTvOSProperty(
                    TVUtils.CLIENT_CODE_KEY, context);
            if (!TextUtils.isEmpty(sContentProviderInfo)) {
                try {
                    String[] result = sContentProviderInfo.trim().split(";");
                    if (result != null) {
                        String[] resultInfo = result[0].split(":");
                        if (resultInfo != null) {
                            sClientCode = resultInfo[1].trim();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sClientCode;
    }

    /**
     * Fills the shared ClientType from getClienttype, replacing null with "normal_tv" and an
     * exception with "unknown_tv".
     */
    public static void setClientType(Context context) {

        try {
            ClientType = TVUtils.getClienttype(context);
            Logger.d(TAG, "ClientType = "+ClientType);
            if (ClientType == null)
                ClientType = "normal_tv";

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "getClientType Exception= " + e);
            ClientType = "unknown_tv";
        }

    }

    /**
     * Triggers InitParameter on first use, which is where ClientType is set, and then returns it.
     */
    public static String getAllClientType(Context context) {
        if (!bInitedInited) {
            InitParameter(context);
        }
        return ClientType;

    }

    /**
     * Returns "" when the device-id lookup throws.
     */
    public static String getDeviceID(Context context) {
        String deviceID = "";
        try {
            deviceID = DeviceUtils.getDeviceId(context);
        } catch (Exception e) {
            Logger.i(TAG, "getClienttype=" + e);
        }
        return deviceID;
    }

    /**
     * Returns the cached value once it is non-empty. On TSDK devices the id comes from
     * tcl.os.TDeviceInfo.getDeviceID(); otherwise the numeric project id of the other TDeviceInfo
     * is converted with String.valueOf. If the instance is null the field stays empty and the next
     * call tries again.
     */
    public static String getProjectID() {
        if (projectID != null && !projectID.equals("")) {
            return projectID;
        }


        if (isSupportTSDK()) {

            TDeviceInfo tDeviceInfo = TDeviceInfo.getInstance();
            if (tDeviceInfo != null) {
                projectID = tDeviceInfo.getDeviceID();
            }
        } else {
            com.ralsadex.deviceinfo.TDeviceInfo tDeviceInfo = com.ralsadex.deviceinfo.TDeviceInfo
                    .getInstance();
            if (tDeviceInfo != null) {
                projectID = String.valueOf(tDeviceInfo.getProjectID());
            }
        }


        return projectID;
    }

    /**
     * Same cache-then-read pattern as getProjectID, using getSoftwareVersion on whichever
     * TDeviceInfo class matches isSupportTSDK().
     */
    public static String getSoftwareVersion() {
        if (mSoftwareVersion != null && !mSoftwareVersion.equals("")) {
            return mSoftwareVersion;
        }

        if (isSupportTSDK()) {
            TDeviceInfo tDeviceInfo = TDeviceInfo.getInstance();
            if (tDeviceInfo != null) {
                mSoftwareVersion = tDeviceInfo.getSoftwareVersion();
            }
        } else {
            com.ralsadex.deviceinfo.TDeviceInfo tDeviceInfo = com.ralsadex.deviceinfo.TDeviceInfo
                    .getInstance();
            if (tDeviceInfo != null) {
                mSoftwareVersion = tDeviceInfo.getSoftwareVersion();
            }
        }

        return mSoftwareVersion;
    }

    /**
     * Defaults to "000" when the lookup throws; wakeupScreenNew tests this value for "51M", and
     * the HTTP launch-id request sends it.
     */
    public static String getClienttype(Context context) {
        String clienttype = "000";
        try {
            clienttype = DeviceUtils.getClientType(context);
            Logger.i(TAG, "clienttype=" + clienttype);
        } catch (Exception e) {
            Logger.i(TAG, "getClienttype=" + e);
        }

        return clienttype;
    }

    /**
     * Returns the app's versionName, or "" when the package lookup fails.
     */
    public static String getVersion(Context context) {
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            version = info.versionName;
        } catch (Exception e) {

        }
        return version;
    }

    /**
     * Returns the app's versionCode, or 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int version = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            version = info.versionCode;
        } catch (Exception e) {

        }
        return version;
    }

    /**
     * Asks the factory manager for the serial-number code; exceptions from it are not caught here.
     */
    public static String getSNString(Context context) {
        String snStr = "";
        FactoryManager factoryManager = FactoryManager.getInstance(context);
        snStr = factoryManager.doGetSnCode();
        return snStr;
    }

    /**
     * On TSDK devices, a non-empty Settings.Global value is returned first. When it is empty or
     * absent, or on other devices, the channel manager's system country code is used.
     */
    public static String getCountryCode(Context context) {
        String countryCode = "";

        if (isSupportTSDK()) {
            countryCode = Settings.Global.getString(context.getContentResolver(), "tcl_sys_country_code");
            Logger.d(TAG, "countryCode = " + countryCode);
            if (!TextUtils.isEmpty(countryCode)) {
                return countryCode;
            }
        }

        countryCode = TTvChannelManager.getInstance(context)
                .getSystemCountryCode();
        return countryCode;
    }

    /**
     * Returns true only if Class.forName loads the class; any Exception, such as
     * ClassNotFoundException, gives false.
     */
    public static boolean isSupportClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSupportTBuild() {
        return isSupportClass(TBUILD_CLASS);
    }

    /**
     * The TBuild.VERSION.SDK_INT read is only reached after isSupportTBuild() succeeds, so devices
     * without the class never touch TBuild. A TBuild SDK level of 1 or lower gives false and 2 or
     * higher gives true.
     */
    public static void initTsdk() {
        if (!isSupportTBuild()) {
            isSupperTSDK = false;
        } else if (TBuild.VERSION.SDK_INT < 2) {
            isSupperTSDK = false;
        } else {
            isSupperTSDK = true;
        }
    }

    /**
     * Returns false until initTsdk has run.
     */
    public static boolean isSupportTSDK() {
        return isSupperTSDK;
    }

    /**
     * Reads a platform property through TvManager, with "" as the default for a missing key.
     */
    public static String getTvOSProperty(String key, Context context) {
        String property = "";
        TvManager tvManager = TvManager.getInstance(context);
        property = tvManager.getProperty().get(key, "");

        return property;
    }

    /**
     * Each float goes through String.valueOf so the BigDecimal holds the short decimal text, which
     * is then rounded half up to three places. For example, 0.1f becomes 0.1 rather than the long
     * binary expansion, so 0.1f + 0.2f gives 0.3f.
     * An unknown opt returns 0.0f, and a null opt throws NullPointerException from the string
     * switch.
     */
    public static float calcFloatValue(float f1, float f2, String opt) {
        BigDecimal b1 = new BigDecimal(String.valueOf(f1));
        // setScale(3) pads or rounds each operand: 2.5f becomes 2.500 and 1.23456f becomes 1.235.
        b1 = b1.setScale(3, BigDecimal.ROUND_HALF_UP);
        BigDecimal b2 = new BigDecimal(String.valueOf(f2));
        b2 = b2.setScale(3, BigDecimal.ROUND_HALF_UP);

        float values = 0.0f;
        switch (opt) {
            case "add":
                values = b1.add(b2).floatValue();
                break;
            case "subtract":
                values = b1.subtract(b2).floatValue();
                break;
            case "multiply":
                values = b1.multiply(b2).floatValue();
                break;
            case "divide":
                // The quotient keeps b1's scale of 3, rounded half up, so 1 / 3 gives 0.333; a f2
                // of 0 throws ArithmeticException.
                values = b1.divide(b2, BigDecimal.ROUND_HALF_UP).floatValue();
                break;
        }

        return values;
    }

    /**
     * Returns true only when the platform reports background music on. A missing method, a missing
     * native library or any exception is logged and treated as false.
     */
    public static boolean BGMStatus() {
        try {
            boolean tsdkstatus = TvChannelApi.getInstance().getSystemBGMStatus();
            Log.d(TAG, "getSystemBGMStatus= " + tsdkstatus);
            if (tsdkstatus)
                return true;
        } catch (java.lang.NoSuchMethodError e) {
            Logger.i(TAG, "======NoSuchMethodError=" + e.toString());
        } catch (java.lang.UnsatisfiedLinkError e) {
            Logger.i(TAG, "======UnsatisfiedLinkError=" + e.toString());
        } catch (Exception e) {
            Logger.i(TAG, "======Exception=" + e.toString());
        }
        return false;
    }

    /**
     * Fetches the audio service lazily if InitParameter has not set it, then returns the current
     * STREAM_MUSIC index.
     */
    public static int getVolume(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        int index = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Logger.i(TAG, "-----------------get volm " + index);
        return index;
    }

    /**
     * True for any music volume other than exactly 5.
     */
    public static boolean isVolumeChange(Context mContext) {
        if (TVUtils.getVolume(mContext) != 5) {
            return true;
        }

        return false;
    }

    /**
     * Records the current music volume in beforeCallingVolume.
     */
    public static void setCallingVolume(Context mContext) {
        beforeCallingVolume = TVUtils.getVolume(mContext);
    }

    /**
     * Synchronized so concurrent callers cannot interleave the lazy fetch, the clamp and the set.
     * Only values above the stream maximum are clamped: with a maximum of 100, an index of 120 is
     * sent as 100. FLAG_SHOW_UI asks the system to show its volume panel.
     */
    public synchronized static void setVolume(int index, Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        int maxInedx = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (index > maxInedx)
            index = maxInedx;

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.FLAG_SHOW_UI);
        Logger.d(TAG, "setVolume value " + index);
    }

    /**
     * Same clamp as the two-argument setVolume, but the caller's flags are passed to
     * setStreamVolume in place of FLAG_SHOW_UI.
     */
    public synchronized static void setVolume(int index, Context context, int flaglayout) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        int maxInedx = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (index > maxInedx)
            index = maxInedx;

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, flaglayout);
        Logger.d(TAG, "setVolume value " + index);
    }

    public static boolean isMute(Context context) {
        boolean isMute = false;
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } else {
            // isStreamMute exists only from API 23, so on older platforms this reports false.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                isMute = audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
            }
            Logger.d(TAG, "isMute mute: " + isMute);
        }
        return isMute;
    }

    /**
     * True only when the "sys.scan.state" property reads "on"; the default "off" covers a missing
     * property.
     */
    public static boolean isScanningChannels() {
        String extra = getProperties("sys.scan.state", "off");
        if (extra.equals("on")) {
            return true;
        }
        return false;
    }

    // Reads a system property through the TCL class, falling back to android.os.SystemProperties.
    public static String getProperties(String key, String def) {
        Logger.d(TAG, "getProperties key=" + key + "  ,def=" + def);
        String result = def;
        try {
            Class c = Class.forName("com.ralsadex.os.system.SystemProperties");
            Method mGet = c.getMethod("get", String.class, String.class);
            // The instance serves only as the receiver for Method.invoke; for a static method
            // invoke ignores it.
            Object o = c.newInstance();
            result = (String) mGet.invoke(o, key, def);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.d(TAG, "getProperties com.ralsadex.os.system.SystemProperties ClassNotFoundException=" + e);
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method mGet = c.getMethod("get", String.class, String.class);
                Object o = c.newInstance();
                result = (String) mGet.invoke(o, key, def);
            } catch (ClassNotFoundException ee) {
                ee.printStackTrace();
                Logger.d(TAG, "getProperties android.os.SystemProperties ClassNotFoundException=" + e);
            } catch (Exception ee) {
                ee.printStackTrace();
                Logger.d(TAG, "getProperties android.os.SystemProperties Exception=" + ee);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "getProperties com.ralsadex.os.system.SystemProperties Exception=" + e);
        }
        return result;

    }

    // Writes a system property through the TCL class, falling back to android.os.SystemProperties.
    public static void setProperties(String key, String value) {
        Logger.d(TAG, "setProperties key=" + key + "  ,value=" + value);
        try {
            Class c = Class.forName("com.ralsadex.os.system.SystemProperties");
            Method mSet = c.getMethod("set", String.class, String.class);
            Object o = c.newInstance();
            mSet.invoke(o, key, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.d(TAG, "setProperties com.ralsadex.os.system.SystemProperties ClassNotFoundException=" + e);
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method mSet = c.getMethod("set", String.class, String.class);
                Object o = c.newInstance();
                mSet.invoke(o, key, value);
            } catch (ClassNotFoundException ee) {
                ee.printStackTrace();
                Logger.d(TAG, "setProperties android.os.SystemProperties ClassNotFoundException=" + ee);
            } catch (NoSuchMethodException ee) {
                ee.printStackTrace();
                Logger.d(TAG, "setProperties android.os.SystemProperties ClassNotFoundException=" + ee);
            } catch (Exception ee) {
                ee.printStackTrace();
                Logger.d(TAG, "setProperties android.os.SystemProperties Exception=" + ee);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logger.d(TAG, "setProperties com.ralsadex.os.system.SystemProperties Exception=" + e);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "setProperties com.ralsadex.os.system.SystemProperties Exception=" + e);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d(TAG, "setProperties com.ralsadex.os.system.SystemProperties Throwable=" + e);
        }
    }

    /**
     * An empty value or "true" in any letter case yields true. Only when the direct read throws is
     * the reflective read tried, with "true" as the default, and if that also fails the method
     * returns true. Only a non-empty value other than "true" gives false.
     */
    public static boolean getPrivacyPolicy() {
        try {
            String result = SystemProperties.get("persist.sys.enable.smart.tv");
            Logger.d(TAG, "getPrivacyPolicy   system result=" + result);
            return TextUtils.isEmpty(result) || result.equalsIgnoreCase("true");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "getProperties android.os.SystemProperties Exception=" + e);
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method mGet = c.getMethod("get", String.class, String.class);
                Object o = c.newInstance();
                String result = (String) mGet.invoke(o, "persist.sys.enable.smart.tv", "true");
                Logger.d(TAG, "getPrivacyPolicy    result=" + result);
                if (TextUtils.isEmpty(result)) {
                    return true;
                }
                return result.equalsIgnoreCase("true");
            } catch (ClassNotFoundException ee) {
                ee.printStackTrace();
                Logger.d(TAG, "getProperties android.os.SystemProperties ClassNotFoundException=" + ee);
            } catch (Exception ee) {
                ee.printStackTrace();
                Logger.d(TAG, "getProperties android.os.SystemProperties Exception=" + ee);
            }
            return true;
        }
    }

    /**
     * When opening, the current default input method is stored before switching to the pad input
     * method, so that closing can switch back to it. Synchronized so that an open and a close
     * cannot interleave the store and the switch.
     */
    public static synchronized void changeIM(boolean isOpenMyIM, Context mContext) {
        Logger.i(TAG, "run into synchronized code TVUtils.changeIM()");
        Logger.i(TAG, "isOpenMyIM is " + isOpenMyIM);
        if (isOpenMyIM) {
            KeyControl.storeDefaultInputMethod(mContext);
            KeyControl.swithToPadInputMethod(mContext);
        } else {
            KeyControl.swithToDefalutInputMethod(mContext);
        }
    }


    /**
     * The binder call runs on a new thread so the caller does not wait on it. If the
     * "TVKitService" binder is not registered, the thread exits without doing anything.
     */
    public static void setAudioOnlyFalse() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                IBinder b = ServiceManager.getService("TVKitService");
                if (b == null) {
                    return;
                }
                ITVKitService itvService = ITVKitService.Stub.asInterface(b);
                try {
                    itvService.setAudioOnlyFlag(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    /**
     * Calls PowerManager.wakeUp(long) through reflection with the current uptime;
     * getDeclaredMethod finds only methods declared on the runtime class itself. Any failure is
     * logged, and sysVersion is only logged.
     */
    public static void wakeupScreen(Context context) {
        int sysVersion = android.os.Build.VERSION.SDK_INT;
        Logger.i(TAG, "wakeupScreen sysVersion= " + sysVersion);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        try {
            Method method = pm.getClass().getDeclaredMethod("wakeUp", new Class[]{long.class});
            method.invoke(pm, SystemClock.uptimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "wakeupScreen pm.wakeUp Exception=" + e);
        }
    }

    /**
     * Returns at once while background music is on or when the client type contains "51M".
     * Otherwise, if the backlight reads off (0), it turns it on, sets "sys.screen.off" to "false",
     * reads the state again and records "sys.tcl.bl.status" as "on" or "off". If the backlight is
     * already on, nothing changes.
     */
    public static void wakeupScreenNew(Context context) {
        int backLightState = -1;

        if (BGMStatus() || getClienttype(context).contains("51M")) {
            return;
        }
        Logger.d( "getClienttype = " + TVUtils.getClienttype(context));
        // TSDK devices use TPowerManager and the lights manager; others use TTvFunctionManager's
        // boolean backlight state, mapped to 1 or 0 so both branches compare the same way.
        if (isSupportTSDK()) {
            backLightState = TPowerManager.getInstance().getBackLightState();
            if(backLightState==0){
                TPowerManager.getInstance().setBackLightState(1);
                setProperties("sys.screen.off","false");
                // Re-reading confirms the switch took effect before marking the status "on" and
                // clearing the audio-only flag.
                backLightState = TPowerManager.getInstance().getBackLightState();
                if (backLightState ==1) {
                    setProperties("sys.tcl.bl.status", "on");
                    TLightsManager.getInstance().setLightState(1, 0, 0, 0, 0);
                    setAudioOnlyFalse();
                } else {
                    setProperties("sys.tcl.bl.status", "off");
                }
            }
        } else {
            backLightState = TTvFunctionManager.getInstance(context).getPowerBacklightSate() ? 1 : 0;
            if (backLightState == 0 ){
                TTvFunctionManager.getInstance(context).setPowerBacklight(true);
                setProperties("sys.screen.off","false");
                backLightState = TTvFunctionManager.getInstance(context).getPowerBacklightSate() ?
                        1 : 0;
                if(backLightState == 1){
                    setProperties("sys.tcl.bl.status", "on");
                        // This branch also sets "sita.bootup.led.work.without.store" to "off"; the
                        // TSDK branch calls TLightsManager instead.
                        PropertyImpl.getInstance(context).set(
                                "sita.bootup.led.work.without.store", "off");
                    setAudioOnlyFalse();
                }else{
                    setProperties("sys.tcl.bl.status", "off");
                }
            }
        }
    }


    /**
     * Total size of the filesystem at path in whole megabytes. Multiplication is done in long, so
     * a block size of 4096 times 1,000,000 blocks gives 4,096,000,000 bytes, and integer division
     * by 1024 twice gives 3906. A path that does not exist makes StatFs throw, and that is not
     * caught here.
     */
    public static long getTotalSize(String path) {
        long totalBlocks;
        long blockSize;
        long totalSizeLong;
        StatFs statFs = new StatFs(path);
        blockSize = statFs.getBlockSize();
        totalBlocks = statFs.getBlockCount();
        totalSizeLong = blockSize * totalBlocks;
        totalSizeLong = (totalSizeLong / 1024) / 1024;
        return totalSizeLong;
    }

    /**
     * Free space for non-root use on the data partition, in whole megabytes, computed the same way
     * as getTotalSize. An IllegalArgumentException from StatFs gives 0.
     */
    public static long getFlashFreeSpace() {
        long availableBlocks = 0;
        long blockSizes = 0;
        long availableFreeSize = 0;
        try {
            StatFs statfs = new StatFs(Environment.getDataDirectory().getPath());
            availableBlocks = statfs.getAvailableBlocks();
            blockSizes = statfs.getBlockSize();
            availableFreeSize = availableBlocks * blockSizes / 1024 / 1024;
        } catch (java.lang.IllegalArgumentException e) {
            Logger.i(TAG, "get flash space exception.");
        }
        return availableFreeSize;
    }

    /**
     * Returns "" when the device-number lookup throws.
     */
    public static String getDnum(Context context) {
        String dnum = "";
        try {
            dnum = DeviceUtils.getDeviceNum(context);
        } catch (Exception e) {
            Logger.i(TAG, "getClienttype=" + e);
        }
        return dnum;
    }

    public static boolean isSupportNewMenuKeycode() {
        return isSupportNewMenuKeycode;
    }

    /**
     * On TSDK devices the flag comes from Settings.System, and on others from a TvManager property
     * defaulting to "false". Only "true", in any letter case, sets isSupportNewMenuKeycode; a null
     * setting compares unequal and clears it.
     */
    public static void isNewOptionKeyCode(Context content) {
        String support = "false";
        if(isSupportTSDK()){
            support = Settings.System.getString(content.getContentResolver(),"tcl_sys_support_new_menu_keycode");
        }else {
            support= TvManager.getInstance().getProperty().get("ro.sita.cfg.app.tcl_sys_support_new_menu_keycode","false");
        }
        if("true".equalsIgnoreCase(support)){
            isSupportNewMenuKeycode = true;
        }else {
            isSupportNewMenuKeycode = false;
        }
        Logger.d(TAG, "isNewOptionKeyCode : " + isSupportNewMenuKeycode);

    }

    /**
     * Builds "versionCode:versionName", so code 12 with name "1.2" becomes "12:1.2", and caches
     * it. A failed lookup stores "", so the next call tries again.
     */
    public static String getVerName(Context ctx) {
        if(mAppVersion != null && !mAppVersion.equals("")){
            return mAppVersion;
        }
        try {
            String pkName = ctx.getPackageName();
            String versionName = ctx.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
            int versionCode = ctx.getPackageManager().getPackageInfo(pkName, 0).versionCode;
            mAppVersion = versionCode + ":" + versionName;
        } catch (Exception e) {
            mAppVersion = "";
        }

        return mAppVersion;
    }

    /**
     * Looks for a leanback launcher activity first and, if none is found, for a standard launcher
     * activity in the same package. Returns the class name of the first match, or null when
     * nothing matches or the package lookup throws.
     */
    private String getActivityNameFromPackage(Context ctx, String pkName) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(pkName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.setPackage(pinfo.packageName);
            resolveIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
            if(apps != null) {
                Log.i(TAG, "LEANBACK_LAUNCHER: launcherIntent size == " + apps.size());
            }
            if (apps == null || apps.isEmpty()) {
                resolveIntent.removeCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
                resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                apps = pm.queryIntentActivities(resolveIntent, 0);
            }
            if (apps != null && apps.size() > 0) {
                Iterator<ResolveInfo> iterator = apps.iterator();
                ResolveInfo resolveinfo = null;
                if (iterator.hasNext()) {
                    resolveinfo = iterator.next();
                }
                if (resolveinfo != null) {
                    return resolveinfo.activityInfo.name;
                }
            } else {
                Log.i(TAG, "apps is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the global "device_name" setting, or "TV" when it is null or empty.
     */
    public static String getDeviceName(Context context) {
        String deviceNameNum = null;
        deviceNameNum = Settings.Global.getString(context.getContentResolver(),
                "device_name");
        if (deviceNameNum != null && !deviceNameNum.equals("")) {
            return deviceNameNum;
        } else {
            return "TV";
        }

    }

    /**
     * Short display name of the default time zone's standard time, with daylight saving not
     * applied.
     */
    public static String getTimeZone() {

        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Country part of the default locale, which is empty when the locale has no country.
     */
    public static String getZone() {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    /**
     * Language part of the default locale.
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    /**
     * Fills a new ChannelBean with device id, customer code, MAC, screen resolution as
     * "WIDTHxHEIGHT" (for example "1920x1080") and time zone. If a launch id is cached, it is set
     * and the JSON is delivered at once; otherwise it is delivered from the HTTP callback. If the
     * launch-id request fails, sessioncb is never called.
     */
    public static void getTChannel(Context mContext, int reqid, int cmdid, OnSessionCmdListener sessioncb) {

        mChannel = new ChannelBean();
        mChannel.setDeviceId(TVUtils
                .getDeviceID(mContext));
        mChannel.setVideoProvider(TVUtils.getCustomerCode(mContext));
        mChannel.setMac(NetUtils.getMacAddress());
        mChannel.setResolution(ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight());
        mChannel.setTimeZone(TVUtils.getTimeZone());
        if (TextUtils.isEmpty(mLaunchId)) {
            // The callback sets the fetched id on the bean but does not write it to the static
            // mLaunchId, so a later getTChannel with an empty cache requests it again.
            HttpRequest.getInstance().getLaunchId(new HttpRequest.GetLaunchIDCallback() {
                @Override
                public void getLaunchIdSuccess(String mLaunchId) {
                    Logger.i(TAG, "launchId====" + mLaunchId);
                    mChannel.setLaunchId(mLaunchId);
                    String channelJson = GsonUtils.getGson().toJson(mChannel);
                    if (null != sessioncb) {
                        sessioncb.onCmdResult(reqid, cmdid, channelJson);
                    }

                }

                @Override
                public void getLaunchIdFailed() {
                    Logger.i(TAG, "launchId====err");

                }
            }, TVUtils.getClienttype(mContext), TVUtils
                    .getDeviceID(mContext), NetUtils.getMacAddress(), TVUtils.getLanguage(),
                    TVUtils.getDnum(mContext), TVUtils.getTimeZone(), TVUtils.getVersion(mContext), TVUtils.getSoftwareVersion(), TVUtils.getZone(), TVUtils.getCustomerCode(mContext));

        } else {
            mChannel.setLaunchId(TVUtils.mLaunchId);
            String channelJson = GsonUtils.getGson().toJson(mChannel);
            if (null != sessioncb) {
                sessioncb.onCmdResult(reqid, cmdid, channelJson);
            }

        }
    }

    /**
     * Builds a ChannelSelectBean from client type, device number, versions, language, the
     * installed custom apps, customer code, MAC, resolution, zone and project id. It then delivers
     * it as JSON to sessioncb, either at once when a launch id is cached or after the HTTP request
     * succeeds.
     */
    public static void getTSelect(Context mContext, int reqid, int cmdid, OnSessionCmdListener sessioncb) {
        mChannelSelectBean = new ChannelSelectBean();
        mChannelSelectBean.setClientType(TVUtils.getClienttype(mContext));
        mChannelSelectBean.setDnum(TVUtils.getDnum(mContext));
        mChannelSelectBean.setAppVersion(TVUtils.getVersion(mContext));
        mChannelSelectBean.setSysVersion(getSoftwareVersion());
        mChannelSelectBean.setLanguage(TVUtils.getLanguage());
        HashMap<String, Integer> apps = new HashMap<>();
        List<AppInfo> appInfos = AppManage.getInstance().getCustomApkInfo(mContext);
        // Maps each package name to its versionCode; if a package appears twice in the list, the
        // later entry wins.
        for (AppInfo appInfo : appInfos) {
            apps.put(appInfo.packageName, appInfo.versionCode);
        }
        mChannelSelectBean.setOther_apps(apps);
        mChannelSelectBean.setVideoProvider(TVUtils.getCustomerCode(mContext));
        mChannelSelectBean.setMac(NetUtils.getMacAddress());
        mChannelSelectBean.setResolution(ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight());
        mChannelSelectBean.setZone(TVUtils.getZone());
        mChannelSelectBean.setProjectId(getProjectID());
        if (TextUtils.isEmpty(mLaunchId)) {
            HttpRequest.getInstance().getLaunchId(new HttpRequest.GetLaunchIDCallback() {
                @Override
                public void getLaunchIdSuccess(String mLaunchId) {
                    // Caches the launch id, so later getTSelect and getTChannel calls skip the
                    // HTTP request.
                    TVUtils.mLaunchId = mLaunchId;
                    mChannelSelectBean.setLaunchId(TVUtils.mLaunchId);
                    Gson gson = new Gson();
                    String channelSelectJson = gson.toJson(mChannelSelectBean);
                    if (null != sessioncb) {
                        sessioncb.onCmdResult(reqid, cmdid, channelSelectJson);
                    }

                }

                @Override
                public void getLaunchIdFailed() {
                    Logger.i(TAG, "lau====err");

                }
            }, TVUtils.getClienttype(mContext), TVUtils
                    .getDeviceID(mContext), NetUtils.getMacAddress(),
                    TVUtils.getLanguage(), TVUtils.getDnum(mContext),
                    TVUtils.getTimeZone(),
                    TVUtils.getVersion(mContext),
                    TVUtils.getSoftwareVersion(),
                    TVUtils.getZone(),
                    TVUtils.getCustomerCode(mContext));

        } else {
            mChannelSelectBean.setLaunchId(TVUtils.mLaunchId);
            Gson gson = new Gson();
            String channelSelectJson = gson.toJson(mChannelSelectBean);
            if (null != sessioncb) {
                sessioncb.onCmdResult(reqid, cmdid, channelSelectJson);
            }
        }
    }

    /**
     * Reads CLIENT_CODE_KEY first and, when that is empty, falls back to
     * "ro.sita.content.provider". Any exception leaves the value read so far, which starts as "".
     */
    public static String getCustomerCode(Context context) {
        String customerCode = "";
        try {
            customerCode = TVUtils.getTvOSProperty(
                    TVUtils.CLIENT_CODE_KEY, context);

            if (customerCode == null || customerCode.length() <= 0) {
                customerCode = TVUtils.getTvOSProperty(
                        "ro.sita.content.provider", context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customerCode;
    }

    /**
     * Compares each running service's full class name with serviceName, for example a fully
     * qualified class such as "pkg.CastService". It returns false for an empty list and stops at
     * the first match.
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        Logger.d(TAG, "isServiceWork serviceName=" + serviceName);
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(Integer.MAX_VALUE);
        if (runningService != null && runningService.size() <= 0) {
            return false;
        }
        if (runningService != null) {
            for (int i = 0; i < runningService.size(); i++) {
                if (runningService.get(i).service.getClassName().toString()
                        .equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
        }
        Logger.d(TAG, "isServiceWork isWork=" + isWork);
        return isWork;
    }

    /**
     * True when the audio player is installed with a version of at least 20160919. Otherwise, it
     * is true only when the media center reports a version of at least 600000046.
     */
    public static boolean isSupportlistMusic(Context context) {
        if (isAppInstalled(context, package_audioplayer) && AppManage.getInstance().getAPPVersion(context, package_audioplayer) >= 20160919) {
            return true;
        } else {
            int versionMediacenter = AppManage.getInstance().getAPPVersion(context, package_mediaCenter);
            if (versionMediacenter >= 600000046) {
                return true;
            }
            Logger.d("ui_mediaCenter version = " + versionMediacenter);
            return false;
        }
    }

    /**
     * True only when the "com.google.android.apps.mediashell" package is installed;
     * NameNotFoundException leaves false.
     */
    public static boolean isSupportChromeCast(Context context) {
        boolean resultGoogle = false;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo("com.google.android.apps.mediashell", 0);
            if (null == packageInfo) {
                resultGoogle = false;
            } else {
                resultGoogle = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultGoogle;
    }



    /**
     * Asks TTVSManager for the "com.ralsadex.ttvs.tcast" module state. If the extras say "enable"
     * is true, CastService is not started here; if false, it is started. When no extras arrive,
     * CastService starts only if supportTTvsCore reports that the other package's player service
     * is absent.
     */
    public static void startForegroundService(final Context context) {
        TTVSManager.get().getModule(context, "com.ralsadex.ttvs.tcast", new TTVSManager.Callback() {
            @Override
            public void onResult(Bundle extras) {
                if (extras != null) {
                    boolean data = extras.getBoolean("enable");
                    Logger.d("TTVS", "data = " + data);

                    if (data) {
                        Logger.d("TTVS", "data no startService ");
                    } else {
                        TVUtils.startService(context);
                    }
                } else {
                    Logger.d("TTVS", "data null ");
                    if (!TVUtils.supportTTvsCore(context)) {
                        TVUtils.startService(context);
                    }
                }
            }
        });
    }

    /**
     * From Android O on, the service is started as a foreground service, which the platform
     * requires to call startForeground soon after starting. Older versions use a plain
     * startService. Any exception, such as a disallowed background start, is only logged.
     */
    public static void startService(Context context) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context,new Intent(context, CastService.class));
                Logger.i(TAG, "context.startService(TclNetPlayerServer_Pri)");
            } else {
                context.startService(new Intent(context, CastService.class));
                Logger.i(TAG, "CastService no start");
            }
        } catch (Exception e) {
            Logger.i(TAG, "context.startTclNetPlayerServer_Pri=err=" + e.toString());
        }
    }

    /**
     * Starts the Miracast service class inside this app's own package, with the device name. A
     * type of 1 sends "START", and any other value sends "STOP".
     */
    public static void startMiracast(Context mContext, int type) {
        Logger.d(TAG, "startMiracast = " + type);
        Intent intentMiracast = new Intent();
        intentMiracast.setComponent(new ComponentName(
                mContext.getPackageName(),
                "com.ralsadex.miracast.MiracastP2PService"));

        Bundle bundle = new Bundle();
        bundle.putString("DeviceName", getDeviceName(mContext));
        if (type == 1) {
            bundle.putString("Command", "START");
        } else {
            bundle.putString("Command", "STOP");
        }
        intentMiracast.putExtras(bundle);
        mContext.startService(intentMiracast);
    }

    public static void startGooglePlay(Context context, String pkg_name) {
        try {
            Logger.d(TAG, "start google store, pkg_name:" + pkg_name);
            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg_name));
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        } catch (ActivityNotFoundException anfe) {
            Logger.d(TAG, "start google store, pkg_name:err=" + anfe.toString());
        } catch (Exception e) {
            Logger.d(TAG, "start google store, pkg_name:err=" + e.toString());
        }
    }

    /**
     * Both branches broadcast the same install action with the package list, download-page flag
     * and source name. The only difference is that, when the update app resolves its launcher
     * action, the broadcast is limited to that package with setPackage; otherwise it is sent to
     * any receiver.
     */
    public static void startAPPStore(Context context, String pkg_name) {
        try {
            Intent intent = new Intent("com.ralsadex.versionUpdateApp.action.LAUNCHER_OPEN");
            intent.setPackage("com.ralsadex.versionUpdateApp");
            List<ResolveInfo> targetActivical = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (!targetActivical.isEmpty()) {
                Logger.d(TAG, "start appstore, pkg_name:" + pkg_name);
                ArrayList<String> pkgs = new ArrayList<String>();
                pkgs.add(pkg_name);
                Intent intentTms = new Intent();
                intentTms.setPackage("com.ralsadex.versionUpdateApp");
                intentTms.setAction("com.ralsadex.appmarket2.action.APPSTORE_INSTALL_APK");
                intentTms.putExtra("entryDownloadPage", true);
                intentTms.putStringArrayListExtra("apkpkgnameList", pkgs);
                intentTms.putExtra("fromPackageName", "GoogleTVCustomer");
                intentTms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.sendBroadcast(intentTms);
            } else {
                Logger.d(TAG, "start appstore, pkg_name:" + pkg_name);
                ArrayList<String> pkgs = new ArrayList<String>();
                pkgs.add(pkg_name);
                Intent intentTms = new Intent();
                intentTms.setAction("com.ralsadex.appmarket2.action.APPSTORE_INSTALL_APK");
                intentTms.putExtra("entryDownloadPage", true);
                intentTms.putStringArrayListExtra("apkpkgnameList", pkgs);
                intentTms.putExtra("fromPackageName", "GoogleTVCustomer");
                intentTms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.sendBroadcast(intentTms);
            }
        } catch (Exception e) {
            Logger.d(TAG, "start appstore, pkg_name:err=" + e.toString());
        }
    }

    /**
     * Treats only NameNotFoundException as not installed; GET_ACTIVITIES makes the lookup also
     * collect the package's activities.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        Logger.d(TAG, "isAppInstalled packageName==" + packageName);
        PackageManager packageManager = context.getPackageManager();
        boolean installed = true;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        Logger.d(TAG, "isAppInstalled packageName==" + packageName + " installed==" + installed);
        return installed;
    }

    /**
     * Sets isAmati when "ro.tcl.product_type" starts with "G"; the method never sets it back to
     * false. It returns the flag.
     */
    public static boolean getAmatiType() {
        String deviceType = SystemProperties.get("ro.tcl.product_type");
        Logger.d(TAG, "deviceType = " + deviceType);
        if(!TextUtils.isEmpty(deviceType) ){
            if(deviceType.startsWith("G")){
                isAmati = true;
            }
        }

        return isAmati;
    }

    public static boolean isAmatiTV(){
        return isAmati;
    }

    /**
     * Returns null for malformed JSON or any other parse exception, so callers must check the
     * result.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only when the "com.ralsadex.ttvs" package is installed and declares the named player
     * service; a failed service lookup leaves info null and falls through to false.
     */
    public static boolean supportTTvsCore(Context mContext) {
        if (isAppInstalled(mContext, "com.ralsadex.ttvs")) {
            PackageManager pm = mContext.getPackageManager();
            ComponentName cn = new ComponentName("com.ralsadex.ttvs", "com.ralsadex.ttvs.tcast.core.server.TclNetPlayerServer");
            ServiceInfo info = null;
            try {
                info = pm.getServiceInfo(cn, 0);
            } catch (PackageManager.NameNotFoundException noHandler) {
            }
            if( info != null){
                android.util.Log.d("Debug_TTVS","Service in TTVS exists.");
                return true;
            }
            android.util.Log.d("Debug_TTVS","NO such service in TTVS.");
        }
        android.util.Log.d("Debug_TTVS","NO such service in TTVS.");
        Logger.d("TTVS", "data def= ");
        return false;
    }

}
