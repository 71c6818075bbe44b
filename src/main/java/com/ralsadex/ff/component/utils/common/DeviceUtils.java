/*
 * Resolves and caches device identity values for the process: device ID, device number, serial,
 * MAC, client model, firmware version and a token. The sources are system properties read by
 * reflection, a content provider at CONTENT_URI, network interfaces and a SharedPreferences file.
 * Each getter writes its static field while that field is empty, so the first non-empty result is
 * kept and later calls return it without another lookup. The MAC from eth0 or wlan0 is cached in
 * preferences and is the input for the derived device ID and device number fallbacks. Several
 * methods write clientType only while it is empty, so the order of those calls decides which
 * source wins.
 */
package com.ralsadex.ff.component.utils.common;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class DeviceUtils {
    /**
     * Provider queried by getDeviceId, getDeviceNum, getDidToken and loadDeviceInfoFromProvider.
     * Each of them reads only the last row of the cursor.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.ralsadex.xian.StartandroidService.MyContentProvider/devicetoken");
    /**
     * Static caches shared by every caller in the process. An empty string means "not resolved
     * yet", and the getters try their sources again until the field is non-empty.
     */
    public static String clientType = "";
    public static String deviceNum = "";
    public static String deviceId = "";
    public static String serialNo = "";
    public static String systemVersion = "";
    public static String macAddress = "";
    public static String didToken = "";
    /**
     * Created once by initPrefs. Every getter checks it for null first, because the file location
     * depends on a Context.
     */
    public static SharedPreferences prefs;

    /**
     * Returns the provider's value only if it is exactly 40 characters long. Any other value is
     * replaced by the MAC-based form, which is also 40 characters for a 12-digit MAC.
     */
    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            String[] selectionColumns = {"deviceid"};
            Cursor c = context.getContentResolver().query(CONTENT_URI, selectionColumns, null, null, null);
            if (c != null) {
                if(c.moveToFirst()){
                    do {
                        deviceId = c.getString(c.getColumnIndex("deviceid"));
                    }while(c.moveToNext());
                }
                c.close();
            }
            // Cursor.getString can return null for a null column, so it is normalised to "" for
            // the isEmpty and length checks below.
            if(deviceId == null){
                deviceId = "";
            }
        }
        if (TextUtils.isEmpty(deviceId) || deviceId.length() != 40) {
            // 获取 MAC 地址
            deviceId = getMAC(context);
            // 去掉冒号
            deviceId = deviceId.replaceAll(":","");
            // 统一为小写
            deviceId = deviceId.toLowerCase();
            // MAC地址 + md5加密截取前28位
            deviceId = deviceId + get28BitsMd5String(deviceId);
        }
        return deviceId;
    }

    /**
     * Returns the MAC cached in preferences as-is, without validating it. Only when the cache is
     * empty does it scan eth0 first and then wlan0. The result is "XX:XX:..." in uppercase hex, or
     * "" if neither interface has an address.
     */
    public static String getMAC(Context context) {

        if (prefs == null) {
            initPrefs(context);
        }
        String macCache = prefs.getString("mac_name","");
        String value = macCache;


        macAddress = value;
        if (TextUtils.isEmpty(value)) {
            if ("".equals(macAddress)) {
                try {
                    List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                    for (NetworkInterface nif : all) {
                        // Only the interface named eth0 is used. A null hardware address stops
                        // this scan, which leaves macAddress empty so the wlan0 scan below runs.
                        if (!nif.getName().equalsIgnoreCase("eth0")) continue;

                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            break;
                        }

                        StringBuilder macText = new StringBuilder();
                        for (byte b : macBytes) {
                            // Formatting a Byte with %02X prints it as unsigned, so 0xFF becomes
                            // "FF", not a sign-extended value. Each byte adds exactly two digits
                            // and a colon.
                            macText.append(String.format("%02X:", b));
                        }

                        if (macText.length() > 0) {
                            // Drops the trailing colon. Six bytes give "AA:BB:CC:DD:EE:FF".
                            macText.deleteCharAt(macText.length() - 1);
                        }
                        macAddress = macText.toString();
                        break;
                    }
                } catch (Exception e) {
                    LogUtils.e("DeviceUtils", "getEth0After9:" + e.getMessage());
                }
            }
            macAddress = macAddress;
        }
        // Fallback scan used only when neither the cache nor eth0 gave a value. It formats the
        // address the same way as the eth0 scan.
        if (TextUtils.isEmpty(macAddress)) {
            if ("".equals(macAddress)) {
                try {
                    List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                    for (NetworkInterface nif : all) {
                        if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            break;
                        }

                        StringBuilder macText = new StringBuilder();
                        for (byte b : macBytes) {
                            macText.append(String.format("%02X:", b));
                        }

                        if (macText.length() > 0) {
                            macText.deleteCharAt(macText.length() - 1);
                        }
                        macAddress = macText.toString();
                        break;
                    }
                } catch (Exception e) {
                    LogUtils.e("DeviceUtils", "getWlan0After9:" + e.getMessage());
                }
            }
            macAddress = macAddress;
        }



        if (!TextUtils.isEmpty(macAddress)) {
            String foundMac = macAddress;
            if (prefs == null) {
                initPrefs(context);
            }
            boolean validMac = false;
            if (!TextUtils.isEmpty(foundMac)) {
                // Accepts six two-digit hex groups separated by '/', whitespace or ':'. The second
                // pattern accepts '-' instead. Something like "AA:BB-CC:DD:EE:FF" matches neither
                // pattern, so it is returned but never cached.
                Pattern pattern = Pattern.compile("^([0-9a-fA-F]{2})(([/\\s:][0-9a-fA-F]{2}){5})$");
                if (pattern.matcher(foundMac).matches()) {
                    validMac = true;
                } else {
                    pattern = Pattern.compile("^([0-9a-fA-F]{2})(([/\\s-][0-9a-fA-F]{2}){5})$");
                    if (pattern.matcher(foundMac).matches()) {
                        validMac = true;
                    }
                }
            }
            // Writes only a well-formed MAC that differs from the cache, ignoring case. This
            // avoids a preferences write on every call once the value is stored.
            if (validMac && (TextUtils.isEmpty(value) || !value.equalsIgnoreCase(foundMac))) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("mac_name", foundMac);
                edit.apply();

            }
        }

        return macAddress;
    }


    /**
     * Hex-encodes the full 16-byte MD5 digest of the string's default-charset bytes as 32
     * lowercase digits and keeps the first 28. It returns "" if MD5 is unavailable.
     */
    private static String get28BitsMd5String(String strSrc) {
        String strRet = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(strSrc.getBytes());
            byte[] byteDigest = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for(int offset = 0; offset < byteDigest.length; offset++){
                i = byteDigest[offset];
                // Converts the signed byte to 0..255, so for example -1 becomes 255 and prints as
                // "ff". Values below 16 get a leading zero so each byte adds exactly two digits.
                if(i < 0)
                    i += 256;
                if(i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            strRet = buf.toString().substring(0, 28);

        } catch (NoSuchAlgorithmException e) {
            LogUtils.e("DeviceUtils", "get28BitsMd5String:"+e.getMessage());
        }
        return strRet;
    }

    /**
     * Lookup order: system property, then the provider's "dum" column, then either the "000"
     * marker or a number derived from the MAC. A "000" from the property makes the provider get
     * queried again.
     */
    public static String getDeviceNum(Context context) {
        if (TextUtils.isEmpty(deviceNum)) {
            deviceNum = getSystemProperty("persist.url.usercenter.dnum");
        }
        if (TextUtils.isEmpty(deviceNum) || "000".equalsIgnoreCase(deviceNum)) {
            String[] selectionColumns = new String[]{"dum"};
            Cursor c = context.getContentResolver().query(CONTENT_URI, selectionColumns, null, null, null);
            if (c != null) {
                if(c.moveToFirst()){
                    do {
                        deviceNum = c.getString(c.getColumnIndex("dum"));
                    }while(c.moveToNext());
                }
                c.close();
            }
            if(deviceNum == null){
                deviceNum = "";
            }

        }
        // Reached only when both the property and the provider left the value empty. It scans
        // every installed package for one name, ignoring case.
        if(TextUtils.isEmpty(deviceNum)){
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            boolean installed = false;
            for(int i=0;i<packages.size();i++) {
                PackageInfo packageInfo = packages.get(i);
                if(packageInfo.packageName.equalsIgnoreCase("com.ralsadex.usercenter")) {
                    installed = true;
                    break;
                }
            }
            if(!installed) {
                deviceNum = getMAC(context).replaceAll(":","");
                try {
                    // Reads the 12 hex digits as a number and adds 10^15. For example
                    // "000000000001" gives "1000000000000001", and "FFFFFFFFFFFF" gives
                    // "1281474976710655", which still fits in a long. On a parse error, such as an
                    // empty MAC, deviceNum keeps the colon-free string.
                    deviceNum = String.valueOf(Long.parseLong(deviceNum,16) + 1000000000000000L);
                }catch (NumberFormatException e){
                    LogUtils.e("DeviceUtils", "d-e-v-i-c-e n-u-m exception: "+e.getMessage());
                }
            }else {
                // "000" is set only when the property and the provider gave nothing and
                // com.ralsadex.usercenter is installed.
                deviceNum = "000";
            }
        }


        return deviceNum;
    }


    /**
     * Tries the ro.serialno property first. Only if that is empty does it call Build.getSerial on
     * API 28 and later. That call can throw without the phone-state permission, and any exception
     * is logged and leaves the value empty.
     */
    public static String getSN(){
        if (TextUtils.isEmpty(serialNo) ){
            serialNo = getSystemProperty("ro.serialno");
        }

        if (TextUtils.isEmpty(serialNo) ){
            try {
                if (Build.VERSION.SDK_INT >= 28) {
                    serialNo = Build.getSerial();
                }
            } catch (Exception e) {
                LogUtils.e("DeviceUtils", "getSNFromBuild:"+e.getMessage());
            }
            LogUtils.i("DeviceUtils","GET SN from Build= " + serialNo);
        }

        serialNo = serialNo;
        return serialNo;
    }



    /**
     * Fills clientType in this order while it stays empty: preferences, ro.product.cust.model, the
     * provider's devicemodel, then ro.product.model. A new non-empty result is saved to
     * preferences. getDeviceNum runs on every call, even when clientType was already cached.
     */
    public static String getAllClientInfo(Context context) {
        if (TextUtils.isEmpty(clientType)) {

            // initPrefs is a no-op after the first call, so calling it unconditionally here is
            // harmless.
            initPrefs(context);
            clientType = readClientTypeFromPrefs(context);
            getCustProductModel();



            if (TextUtils.isEmpty(clientType)) {
                loadDeviceInfoFromProvider(context);
                LogUtils.i("DeviceUtils", "GET TCL clienttype = "+clientType);
            }
            getProductModel();
            if(!clientType.isEmpty() && !clientType.equalsIgnoreCase(readClientTypeFromPrefs(context))) {
                saveClientType(context, clientType);
            }
        }
        getDeviceNum(context);
        return clientType;
    }

    /**
     * Uses the same order as getAllClientInfo. It also fills deviceNum from its property, and
     * queries the provider when either value is still empty. The provider only fills fields that
     * are empty, so it never overrides the property values.
     */
    public static String getClientType(Context context) {
        //底层配置文件等
        if (TextUtils.isEmpty(clientType)) {
            clientType = readClientTypeFromPrefs(context);
            getCustProductModel();
            if (TextUtils.isEmpty(deviceNum)) {
                deviceNum = getSystemProperty("persist.url.usercenter.dnum");
            }
            if (TextUtils.isEmpty(clientType)||TextUtils.isEmpty(deviceNum)){
                loadDeviceInfoFromProvider(context);
            }
            getProductModel();

            LogUtils.i("DeviceUtils", "CLIENT_TYPE="+clientType);
            LogUtils.i("DeviceUtils", "get CLIENT_TYPE from sp="+readClientTypeFromPrefs(context));
            //将获取到的CLIENT_TYPE写到sp中
            if(!TextUtils.isEmpty(clientType) && !clientType.equalsIgnoreCase(readClientTypeFromPrefs(context))) {
                saveClientType(context, clientType);
            }
        }
        return clientType;
    }

    /**
     * Last-resort model source. It has no effect if clientType was already set by preferences, the
     * custom model property or the provider.
     */
    public static String getProductModel() {
        if (TextUtils.isEmpty(clientType)) {
            String uoClientType = getSystemProperty("ro.product.model");
            LogUtils.i("DeviceUtils", "GET UO clienttype = "+uoClientType);
            clientType = uoClientType;
        }
        return clientType;
    }

    /**
     * Tried before getProductModel wherever both are called, so a custom model property takes
     * priority over ro.product.model.
     */
    public static String getCustProductModel() {
        if (TextUtils.isEmpty(clientType)) {
            String uoClientType = getSystemProperty("ro.product.cust.model");
            LogUtils.i("DeviceUtils", "GET UO cvte clienttype = "+uoClientType);
            clientType = uoClientType;
        }
        return clientType;
    }

    //保存客户端型号“ro.product.model”
    public static void saveClientType(Context context, String clientType) {
        if (prefs == null) {
            initPrefs(context);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("client_type_name",clientType);
        edit.apply();
        LogUtils.i("DeviceUtils", "save clienttype to sp:"+clientType);

    }
    //读取客户端型号“ro.product.model”
    public static String readClientTypeFromPrefs(Context context) {

        if (prefs == null) {
            initPrefs(context);
        }
        String clientType = prefs.getString("client_type_name","");

        LogUtils.i("DeviceUtils", "GET clienttype from sp = "+clientType);
        return clientType;
    }

    /**
     * Reads only deviceid, dum and devicemodel out of the ten columns it requests. Values come
     * from the last row and fill only static fields that are still empty. Any exception, including
     * a missing column, is logged and leaves the fields unchanged.
     */
    public static void loadDeviceInfoFromProvider(Context context) {

        String[] selectionColumns = {"activeflag", "deviceid", "dum", "devicemodel", "activekey", "didtoken", "token", "huanid", "license_type", "license_data"};
        Cursor c = null;
        try {
            c = context.getContentResolver().query(CONTENT_URI, selectionColumns, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    String deviceid = null;
                    String dumValue = null;
                    String get_devicemodel = null;
                    do {
                        deviceid = c.getString(c.getColumnIndex("deviceid"));
                        dumValue = c.getString(c.getColumnIndex("dum"));
                        get_devicemodel = c.getString(c.getColumnIndex("devicemodel"));

                    } while (c.moveToNext());

                    if(TextUtils.isEmpty(deviceId)){
                        deviceId = deviceid;
                    }
                    if (TextUtils.isEmpty(deviceNum)) {
                        deviceNum = dumValue;
                    }
                    if(TextUtils.isEmpty(clientType)){
                        clientType = get_devicemodel;
                        // A provider model of "000" is treated as no model, so the
                        // ro.product.model fallback can still fill clientType.
                        if ("000".equals(get_devicemodel)) {
                            clientType = "";
                        }
                    }
                }
                if (c != null) {
                    c.close();
                }
            }
        } catch (Exception e) {
            LogUtils.e("DeviceUtils", "数据查询异常:"+e.getMessage());
        }
    }

    /**
     * First invokes SystemProperties.get on a reflectively created instance. If that throws or
     * returns an empty value, the finally block calls the same static method again with the class
     * as receiver. It returns "" if both attempts fail or the property is unset.
     */
    public static String getSystemProperty(String key) {
        String resultProp = "";
        Class<?> propertiesClass;
        try {
            propertiesClass = Class.forName("android.os.SystemProperties");
            Object instance = propertiesClass.newInstance();
            resultProp = (String) propertiesClass.getMethod("get", String.class,String.class).invoke(instance, key, "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (TextUtils.isEmpty(resultProp)) {  //反射获取属性失败
                try {
                    propertiesClass = Class.forName("android.os.SystemProperties");
                    Method getMethod = propertiesClass.getMethod("get", String.class,String.class);
                    // For a static method, Method.invoke ignores the receiver, so passing the
                    // Class object works.
                    resultProp = (String)getMethod.invoke(propertiesClass,key , "");
                } catch (Exception e) {
                    LogUtils.e("DeviceUtils", "reflectGetProperty:"+e.getMessage());
                }
            }
        }
        return resultProp;
    }

    /**
     * Returns the cached token if there is one. Otherwise it queries the provider and stores even
     * an empty result, so the next call queries again.
     */
    public static String getDidToken(Context context) {
        if(!TextUtils.isEmpty(didToken)) {
            return didToken;
        }
        try {
            String[] selectionColumns = {"didtoken"};

            Cursor c = context.getContentResolver().query(CONTENT_URI, selectionColumns, null,null,null);
            String newtoken = "";
            if(c != null){
                if(c.moveToFirst()){
                    do {
                        newtoken = c.getString(c.getColumnIndex("didtoken"));
                    }while(c.moveToNext());
                }
                c.close();
            }
            if(newtoken == null){
                newtoken = "";
            }
            didToken = newtoken;

            LogUtils.d("DeviceUtils", "get didtoken from sql ："+didToken);
        } catch (Exception e) {
            // 查询失败时返回当前缓存的值
        }
        return didToken;
    }


    /**
     * Cached after the first non-empty read of ro.product.firmware. It is never refreshed
     * afterwards.
     */
    public static String getSystemVersion() {
        if(TextUtils.isEmpty(systemVersion)) {
            systemVersion = getSystemProperty("ro.product.firmware");
        }
        return systemVersion;
    }

    /**
     * The first call fixes the storage location for the rest of the process. In direct-boot mode
     * on API 24+ the file is opened in device-protected storage; otherwise it is opened in normal
     * credential storage.
     */
    public static void initPrefs(Context context) {
        if (prefs == null) {
            if (isDirectBootMode(context) && Build.VERSION.SDK_INT >= 24) {
                context = context.createDeviceProtectedStorageContext();
            }
            prefs = context.getSharedPreferences("ffutils_dev_cache", Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns true only when the storage encryption status on API 24+ is 5. Every other status,
     * older APIs, a missing DevicePolicyManager and an IllegalStateException all return false.
     */
    public static boolean isDirectBootMode(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager)context.getSystemService("device_policy");
        boolean insecureDeleted = false;
        if (manager != null) {
            try {
                if (Build.VERSION.SDK_INT >= 24) {
                    int encryptionStatus = manager.getStorageEncryptionStatus();
                    if (encryptionStatus == 5) {
                        insecureDeleted = true;
                        return insecureDeleted;
                    }
                    if (encryptionStatus == 1) {
                        return insecureDeleted;
                    }
                }
            } catch (IllegalStateException e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Context-free variant that uses only the two model properties, custom model first. It never
     * reads preferences or the provider, and it changes nothing once clientType is set.
     */
    public static String getClientType() {
        getCustProductModel();
        getProductModel();
        return clientType;
    }

}
