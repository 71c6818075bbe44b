/*
 * Gathers device identity values, such as device id, model, system version, number, country code
 * and TV client code, from several platform sources with fallbacks, and keeps each in a field once
 * found. The constructor first reads the token content provider, then obtains a TDeviceInfo
 * instance by reflection. Getters try that instance first and fall back to the provider values or
 * to the /data/devinfo.txt key=value file. TV properties use TDeviceInfo.getPropertyNew when the
 * probe finds it, and otherwise a TvManager to Property reflection chain. Setters overwrite the
 * cached values.
 */
package com.ralsadex.commonupdate.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ralsadex.commonupdate.utils.LogHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {

    private static final String TAG = LogHelper.makeLogTag(DeviceInfo.class);

    /**
     * Loaded by reflection both in initReflect and in isSupportBootOptimization; if the class is
     * missing, mTDeviceInfo stays null and every reflected getter yields an empty string.
     */
    private static final String TDEVICE_INFO = "com.ralsadex.deviceinfo.TDeviceInfo";

    private static final String DEVICE_INFO_FILE = "/data/devinfo.txt";

    /**
     * TDeviceInfo方法名
     */
    private static final String GET_SOFTWARE_VERSION = "getSoftwareVersion";
    private static final String GET_DEVICE_MODEL = "getDeviceModel";
    private static final String GET_DEVICE_ID = "getDeviceID";
    private static final String GET_INSTANCE = "getInstance";

    /**
     * 手机小程序需要添加的常量
     */
    private static final Uri CONTENT_URI = Uri
            .parse("content://com.ralsadex.xian.StartandroidService.MyContentProvider/devicetoken");

    /**
     * A value of 000 in the devinfo file is treated as a failed read and turned into an empty
     * string.
     */
    private static final String DEVICE_INFO_FAILED = "000";

    private static final String SV = "sv";

    /**
     * 手机小程序所有字段
     */
    private final static String[] COLUMNS = {
            "activeflag", "loginflag", "deviceid", "dum", "devicemodel",
            "activekey", "didtoken", "token", "huanid", "license_type", "license_data"
    };

    /**
     * When this property reads exactly 2, getTvClientCode uses the manufacturer-name property;
     * otherwise it parses TV_PROPERTY.
     */
    private static final String RO_SITA_VERSION = "ro.sita.cfg.ver";
    private static final String TV_PROPERTY = "ro.sita.model.CyberUI.ContentProvider";
    private static final String TV_PROPERTY_2 = "ro.sita.cfg.model.Products.MANUFACTURER_NAME";
    private static final String TWO = "2";

    /**
     * Cached values use the empty string to mean not yet found, so an empty result is fetched
     * again on the next call.
     */
    private Context mContext;
    private String mDeviceId = "";//设备ID
    private String mDNumber = "";//设备number
    private String mClientType = "";//设备类型
    private String mSystemVersion = "";//系统版本号
    private String mDeviceIdContent = "";//小程序token返回设备DeviceId
    private String mClientTypeCONTENT = "";//小程序token返回设备类型
    private String mClientCode = "";
    private String mCountryCode = "";


    /**
     * 为启动时间优化
     */
    private Object mTDeviceInfo;
    private Method getPropertyNew = null;
    /**
     * Probe result with three states: -1 not yet checked, 0 unsupported, 1 supported;
     * getPropertyNew is filled by the same probe.
     */
    private int isSupportBootOptimized = -1;

    public DeviceInfo(Context context) {
        this.mContext = context;
        Cursor cursor = null;
        try {
            // 查询手机token小程序
            cursor = mContext.getContentResolver().query(CONTENT_URI, COLUMNS,
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Each row overwrites the three fields, so the last row's values are kept; only
                // deviceid, dum and devicemodel (indices 2 to 4) are read.
                do {
                    mDeviceIdContent = cursor.getString(cursor.getColumnIndex(COLUMNS[2]));
                    mDNumber = cursor.getString(cursor.getColumnIndex(COLUMNS[3]));
                    mClientTypeCONTENT = cursor.getString(cursor.getColumnIndex(COLUMNS[4]));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even when the query failed; a reflection failure leaves mTDeviceInfo null.
        initReflect();
    }

    /**
     * If the boot-optimization probe succeeded, any failure of getPropertyNew returns null without
     * trying the TvManager chain. Either path returns null on error and passes an empty default to
     * the property lookup.
     */
    private String getTvOSProperty(String key, Context context) {
        if (isSupportBootOptimization()) {
            try {
                return (String) getPropertyNew.invoke(mTDeviceInfo, key, "");
            } catch (Error e) {
                e.printStackTrace();
                LogHelper.i(TAG, "er=" + e.toString());
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.i(TAG, "er=" + e.toString());
            }
            return null;
        }
        try {
            Class<?> cl = Class.forName("com.ralsadex.tvmanager.TvManager");
            Method gain = cl.getMethod("getInstance", Context.class);
            // Invoking with the class as receiver relies on getInstance being static, since
            // Method.invoke ignores the receiver only for static methods.
            Object obj = gain.invoke(cl, context);
            Class<?> pc = Class.forName("com.ralsadex.utility.property.Property");
            gain = cl.getMethod("getProperty");
            obj = gain.invoke(obj);
            gain = pc.getMethod("get", String.class, String.class);
            return (String) gain.invoke(obj, key, "");
        } catch (Error e) {
            e.printStackTrace();
            LogHelper.i(TAG, "er=" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.i(TAG, "er=" + e.toString());
        }
        return null;
    }

    private void initReflect() {
        try {
            Class cls = Class.forName(TDEVICE_INFO);
            Method method = cls.getMethod(GET_INSTANCE);
            mTDeviceInfo = method.invoke(cls);
        } catch (Exception e) {
            e.printStackTrace();
            mTDeviceInfo = null;
            LogHelper.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns the text after the first '=' on the first line that contains key anywhere, so sv
     * also matches a line that merely contains those letters; a line sv=ABC gives ABC. A matching
     * line without '=' returns the whole line, no match returns null, and a missing or unreadable
     * file returns an empty string.
     */
    private static String readDevInfo(String key) {

        File file = new File(DEVICE_INFO_FILE);

        String deviceId = null;
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains(key)) {
                    deviceId = line.substring(line.indexOf("=") + 1);
                    break;
                }
            }
            bufferedReader.close();
        } catch (FileNotFoundException e) {
            LogHelper.d(TAG, "readDevInfo FileNotFoundException");
            return "";
        } catch (IOException e) {
            LogHelper.d(TAG, "readDevInfo IOException");
            return "";
        }

        if (DEVICE_INFO_FAILED.equals(deviceId)) {
            LogHelper.d(TAG, DEVICE_INFO_FAILED);
            deviceId = "";
        }

        return deviceId;
    }

    /**
     * Builds a map of every key=value line. A line with more than one '=' is dropped, and key= or
     * a bare key maps to an empty string because split drops trailing empties. A missing file or
     * read error returns whatever was collected so far.
     */
    private static Map<String, String> readDeviceinfo() {
        File file = new File(DEVICE_INFO_FILE);
        Map<String,String> deviceList =  new HashMap<>();
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                String[] deviceinfo = line.split("=");
                if(deviceinfo.length == 2 && !TextUtils.isEmpty(deviceinfo[0])){
                    deviceList.put(deviceinfo[0],deviceinfo[1]);
                }
                if(deviceinfo.length == 1 && !TextUtils.isEmpty(deviceinfo[0])){
                    deviceList.put(deviceinfo[0],"");
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            LogHelper.w(TAG, e.getMessage());
            e.printStackTrace();
        }
        return deviceList;
    }

    /**
     * Calls a no-argument method on the TDeviceInfo instance by name. When the instance is null or
     * the call fails it returns an empty string, while a null return from the method comes back as
     * null.
     */
    private String reflectMethod(String name) {
        String result = "";
        try {
            Class cls = mTDeviceInfo.getClass();
            Method method = cls.getMethod(name);
            result = (String) method.invoke(mTDeviceInfo);
        } catch (Exception e) {
            LogHelper.d(TAG, e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Tries the reflected device model, then the provider's devicemodel column; both checks use
     * isEmpty, so an empty result is looked up again next time.
     */
    public String getClientType() {
        if (TextUtils.isEmpty(mClientType)) {
            mClientType = reflectMethod(GET_DEVICE_MODEL);
        }
        if (TextUtils.isEmpty(mClientType)) {
            mClientType = mClientTypeCONTENT;
        }
        LogHelper.d(TAG, "return mClientType:" + mClientType);
        return mClientType;
    }

    /**
     * 国家代码(CN:国内，others:境外)
     */
    public String getCountryCode() {
        // Asks TTvChannelManager for the system country. An empty answer returns CN without
        // caching, while an exception, including one from a null answer, caches CN so later calls
        // skip the lookup.
        if (!TextUtils.isEmpty(mCountryCode)) {
            return mCountryCode;
        }
        String countryCode = "CN";
        try {
            Class<?> cl = Class.forName("com.ralsadex.tvmanager.TTvChannelManager");
            Method gain = cl.getMethod("getInstance", Context.class);
            Object obj = gain.invoke(cl, mContext);
            Method method = cl.getDeclaredMethod("getSystemCountry");
            String code = method.invoke(obj).toString();
            if (TextUtils.isEmpty(code)) {
                return countryCode;
            }
            mCountryCode = code;
            return code;
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e("获取中间件getSystemCountryCode接口异常！");
        }
        if (!TextUtils.isEmpty(countryCode)) {
            mCountryCode = countryCode;
        }
        return countryCode;
    }

    public String getDNumber() {
            return mDNumber;
    }

    /**
     * Same order as getClientType: the reflected getDeviceID first, then the provider's deviceid
     * column.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = reflectMethod(GET_DEVICE_ID);
        }
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = mDeviceIdContent;
        }
        return mDeviceId;
    }

    /**
     * Falls back to the sv entry of the devinfo file, which can be null when no line matches.
     */
    public String getSystemVersion() {
        if (TextUtils.isEmpty(mSystemVersion)) {
            mSystemVersion = reflectMethod(GET_SOFTWARE_VERSION);
        }
        if (TextUtils.isEmpty(mSystemVersion)) {
            mSystemVersion = readDevInfo(SV);
        }
        return mSystemVersion;
    }

    public void setClientType(String clientType) {
        mClientType = clientType;
    }

    public void setDNumber(String dnumber) {
        mDNumber = dnumber;
    }

    public void setDeviceId(String DeviceId) {
        mDeviceId = DeviceId;
    }

    public void setSystemVersion(String version) {
        mSystemVersion = version;
    }


    /**
     * 是否支持启动时间优化
     */
    private boolean isSupportBootOptimization() {
        // Runs the probe only while the state is -1. TDeviceInfo must declare both
        // getSystemCountry and getPropertyNew(String, String), and any Error or Exception records
        // 0, so the probe is never retried.
        if (isSupportBootOptimized == -1) {
            try {
                Class<?> cl = Class.forName(TDEVICE_INFO);
                Method getSystemCountry = cl.getDeclaredMethod("getSystemCountry");
                getPropertyNew = cl.getDeclaredMethod("getPropertyNew", String.class, String.class);
                if (getSystemCountry != null && getPropertyNew != null) {

                    isSupportBootOptimized = 1;
                } else {
                    isSupportBootOptimized = 0;
                }
            } catch (Error e) {
                isSupportBootOptimized = 0;
                LogHelper.d("er = " + e.toString());
            } catch (Exception e) {
                LogHelper.d("ex = " + e.toString());
                isSupportBootOptimized = 0;
            }
        }
        if (isSupportBootOptimized == 1) {
            LogHelper.i(TAG, "isSupportBootOptimization true");
            return true;
        }
        return false;
    }

    /**
     * Only a non-empty stored code is returned directly. With version 2 the manufacturer-name
     * property is stored as is, even if null. Otherwise the first ';' segment is split at ':' and
     * its second part is kept, so k:ABC;m:n yields ABC. A value without ':' throws, is caught and
     * is returned raw without caching, and an empty property returns default, also uncached.
     */
    public String getTvClientCode() {
        if (!TextUtils.isEmpty(mClientCode)) {
            return mClientCode;
        }
        if (TWO.equals(getTvOSProperty(RO_SITA_VERSION, mContext))) {
            mClientCode = getTvOSProperty(TV_PROPERTY_2, mContext);
            return mClientCode;
        }
        String property = getTvOSProperty(TV_PROPERTY, mContext);
        if (!TextUtils.isEmpty(property)) {
            try {
                mClientCode = property.trim().split(";")[0].split(":")[1].trim();
                return mClientCode;
            } catch (Exception e) {
                e.printStackTrace();
                return property;
            }
        } else {
            return "default";
        }
    }
}
