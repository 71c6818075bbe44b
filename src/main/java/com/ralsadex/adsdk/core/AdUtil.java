/*
 * Static helper layer for an ad SDK on Android. It keeps process-wide state: the application
 * context, screen size, app versions, a DeviceInfo, an optional folder override and a cached user
 * agent. Most other methods read that state, so InitAd, and usually setDeviceInfo, must run before
 * anything that touches sContext or sDeviceInfo. On that state sit four groups of work: checking
 * downloaded ad material against MD5 values or RSA signatures, with keys fetched from servers and
 * cached in DataStorage; blocking HTTP GET and POST with retries through the shared OkHttp client
 * from NetUtils; downloading, counting and deleting files under the ad folder while keeping
 * AdInforDatabase rows in step; and turning the config JSON into an AdAccessInfo. Only a few
 * DataStorage helpers are synchronized, and the other static fields are shared without locking.
 */
package com.ralsadex.adsdk.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.adsdk.constant.Servers;
import com.ralsadex.adsdk.database.AdInforDatabase;
import com.ralsadex.adsdk.database.DataStorage;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.info.AdAccessInfo;
import com.ralsadex.adsdk.info.AdExpiryDate;
import com.ralsadex.adsdk.info.AdsContent;
import com.ralsadex.adsdk.info.AppInfo;
import com.ralsadex.adsdk.info.DeviceInfo;
import com.ralsadex.adsdk.info.MD5Util;
import com.ralsadex.adsdk.utils.NetUtils;
import com.ralsadex.adsdk.utils.RSAUtil;

import vod.cp.sdk.util.thread.count.ThreadCount;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers in the process share one context, one DeviceInfo, one
 * folder override and one cached user agent; a method that reads sContext before InitAd has run
 * sees null.
 */
public final class AdUtil {

    private static final String TAG = "AdUtil";

    /**
     * InitAd stores the application context rather than the caller's, so keeping it in a static
     * field does not hold an activity alive.
     */
    private static Context sContext;

    /**
     * The width and height come from the default display in InitAd and stay 0 if the display is
     * null or InitAd was never called; they feed the user agent strings and the ad position
     * request.
     */
    private static int sScreenWidth = 0;
    private static int sScreenHeight = 0;
    private static String sPackageName = "";
    private static String sAppVersionName = "";
    private static int sAppVersionCode = 0;
    /**
     * getTclUserAgentString overwrites these two defaults with "1.5.03" and 1503 the first time it
     * builds the agent, so the initial values are only visible before that.
     */
    private static String sSdkVerName = "1.0.01";
    private static int sSdkVerCode = 1001;
    /**
     * Built once by getTclUserAgentString and then returned unchanged, so later changes to device
     * info, network or versions do not reach requests that use it.
     */
    private static String sUserAgentString;
    private static DeviceInfo sDeviceInfo;

    /**
     * When no system property override is present, this flag chooses the debug server base URL
     * over the release one in getJson, getPublicKeyJsonTCL and requestAdPosition.
     */
    private static boolean sIsDebugServer;

    /**
     * deleteAdMaterial writes this flag and deleteDatabase reads it, so the decision made for the
     * last processed file carries into a later deleteDatabase(pageId, false) call.
     */
    private static boolean sIsDel;
    /**
     * An empty value means getAdSaveFath uses the default files/ad folder; setAdFilePath replaces
     * it with a caller-chosen folder.
     */
    private static String sAdFilePath = "";

    /**
     * An explicit value set through setsAppVodCp that getSdkVodCp returns before trying any
     * lookup.
     */
    private static String sAppVodCp;

    private static int sDeviceType = 0;

    public static final int UPLOAD_PV_TYPE = 0;
    public static final int START_VIDEO_TYPE = 1;
    public static final int END_VIDEO_TYPE = 2;
    public static final int TM_UPLOAD_PV_TYPE = 3;
    public static final int UPLOAD_PV_CLICK = 4;
    /**
     * DataStorage key for the public key that compareMd5 saves after a network key has verified a
     * hash; getDefaultPubKey reads it back first.
     */
    public static final String PUBLIC_KEY = "publickey";
    /**
     * DataStorage key that compareMd5TCL reads as its second candidate key, after the built-in
     * one.
     */
    public static final String PUBLIC_KEY_TCL = "publickey_tcl";
    /**
     * Filled by setAppInfo from JSON and null until then; get() appends the app package and name
     * to its user agent only when this is non-null.
     */
    public static AppInfo sAppInfo;

    public static AdAccessInfo sAdAccessInfo;

    /**
     * Returns without doing anything for a null context or a null application context. Failures
     * while reading the package name, display or package info are caught and printed, so the
     * fields they would set keep their previous values. The DeviceInfo is still created
     * afterwards.
     */
    public static void InitAd(Context c) {
        if (c == null) {
            return;
        }
        sContext = c.getApplicationContext();
        if (sContext == null) {
            return;
        }
        try {
            sPackageName = sContext.getPackageName();
            // Display sizes are in pixels as the default display reports them, and are read once
            // here, not on each use.
            Display display = ((WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            if (display != null) {
                sScreenWidth = display.getWidth();
                sScreenHeight = display.getHeight();
            }
            PackageInfo packageInfo = sContext.getPackageManager()
                    .getPackageInfo(sPackageName, 0);
            // versionCode and versionName are kept as a pair, so both stay at their defaults when
            // no package info is returned.
            if (packageInfo != null) {
                sAppVersionCode = packageInfo.versionCode;
                sAppVersionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A DeviceInfo is created only if none exists, so an instance that setDeviceInfo has
        // already filled survives a later InitAd.
        if (sDeviceInfo == null) {
            SelfLog.show(TAG, "InitAd mDeviceInfo is null ");
            sDeviceInfo = new DeviceInfo(sContext);
        }
    }

    /**
     * Chooses a verification scheme from the content's MD5 type and returns whether the material
     * passes. Type -1 skips the check. Types 0 and 1 hash the material id, file size, URL and key.
     * Type 2 hashes the downloaded file itself. Type 3 hashes the id, URL and key without the
     * size. Any other type returns false, so unknown schemes reject the material.
     */
    public static boolean MD5Check(int videoSize, AdsContent adsContent, String filePath) {

        SelfLog.show(TAG, "    adsContent.getmMD5Type() ==  "
                + adsContent.getmMD5Type());
        SelfLog.show(TAG, "    fileSize ==  " + videoSize);
        String adMd5Check = adsContent.getAdMD5();
        // The expected value becomes "" when missing, so the length() calls in the logging below
        // and in compareMd5 do not hit a null.
        if (TextUtils.isEmpty(adMd5Check)) {
            adMd5Check = "";
        }
        SelfLog.show(TAG, "-> adMD5 : " + adMd5Check);

        String md5;
        String fileMd5;
        String fileMD5Check;
        String tclMD5;
        boolean md5Check = false;
        switch (adsContent.getmMD5Type()) {
            // Type -1 accepts the material without computing anything, and filePath and videoSize
            // are ignored.
            case -1:
                md5Check = true;
                break;
            // videoSize is part of the hashed input, so the same material with a different byte
            // count gives a different hash and fails the comparison.
            case 0:
                md5 = MD5Util.md5(adsContent.getAdMaterialId(),
                        videoSize, adsContent.getAdMaterialUrl(),
                        adsContent.getAdKey());
                // A null hash from MD5Util becomes "" so the comparison and the log line can still
                // run.
                if (md5 == null) {
                    md5 = "";
                }
                SelfLog.show(TAG, "    md5Value ==  " + md5
                        + "    adsContent.getAdMD5() ==  " + adMd5Check
                        + "   md5Value.length()==" + md5.length()
                        + "   adsContent.getAdMD5().length()=="
                        + adMd5Check.length());
                md5Check = compareMd5(md5, adMd5Check);
                break;
            // Type 1 runs exactly the same computation and comparison as type 0.
            case 1:
                md5 = MD5Util.md5(adsContent.getAdMaterialId(),
                        videoSize, adsContent.getAdMaterialUrl(),
                        adsContent.getAdKey());
                if (md5 == null) {
                    md5 = "";
                }
                SelfLog.show(TAG, "    md5Value ==  " + md5
                        + "    adsContent.getAdMD5() ==  " + adMd5Check
                        + "   md5Value.length()==" + md5.length()
                        + "   adsContent.getAdMD5().length()=="
                        + adMd5Check.length());
                md5Check = compareMd5(md5, adMd5Check);
                break;
            // The file is hashed from disk, so filePath must point at the fully written download;
            // a missing or unreadable file gives "" here.
            case 2:
                fileMd5 = MD5Util.getFileMD5(filePath);
                if (TextUtils.isEmpty(fileMd5)) {
                    fileMd5 = "";
                }
                // The computed file hash is stored on the content before any comparison, so it is
                // available to later readers even when verification fails.
                adsContent.setDownedFileMD5(fileMd5);
                fileMD5Check = adsContent.getmFileMD5();
                if (TextUtils.isEmpty(fileMD5Check)) {
                    fileMD5Check = "";
                }
                SelfLog.show(TAG, "-> fileMD5 : " + fileMD5Check);
                SelfLog.show(TAG, "-> fileMd5Value : " + fileMd5);
                SelfLog.show(TAG, "-> server name : " + adsContent.getServerName());
                // The constant is on the left, so a null server name does not throw and simply
                // takes the signature branch below.
                if ("HUAN".equals(adsContent.getServerName())) {
                    // For the literal "HUAN" server name the file hash is compared with the
                    // content's file MD5 field, which may be plain or RSA-encrypted; compareMd5
                    // decides by length.
                    md5Check = compareMd5(fileMd5, fileMD5Check);
                } else {
                    // For every other server name the content sign is treated as an RSA signature
                    // over the file hash, and compareMd5TCL checks it.
                    tclMD5 = adsContent.getContentSign();
                    if (tclMD5 == null) {
                        tclMD5 = "";
                    }
                    SelfLog.show(TAG, "-> contentSign : " + tclMD5);
                    md5Check = compareMd5TCL(fileMd5, tclMD5);
                }
                break;
            // Type 3 hashes the same fields as types 0 and 1 but without videoSize, so the byte
            // count does not affect the result.
            case 3:
                tclMD5 = MD5Util.md5(adsContent.getAdMaterialId(),
                        adsContent.getAdMaterialUrl(), adsContent.getAdKey());
                if (TextUtils.isEmpty(tclMD5)) {
                    tclMD5 = "";
                }
                SelfLog.show(TAG, "    md5Value ==  " + tclMD5
                        + "    adsContent.getAdMD5() ==  " + adMd5Check
                        + "   md5Value.length()==" + tclMD5.length()
                        + "   adsContent.getAdMD5().length()=="
                        + adMd5Check.length());
                md5Check = compareMd5(tclMD5, adMd5Check);
                break;

            // Unknown MD5 types leave md5Check at false.
            default:
                break;
        }
        return md5Check;

    }

    /**
     * Returns "/cache" when isAmlogicA71CPlatform matches and "/data/local" otherwise; that check
     * reads sDeviceInfo, so device info must be set up before this is called.
     */
    public static String bootVideoAdSavePath() {
        String savePath = "/data/local";
        if (isAmlogicA71CPlatform()) {
            savePath = "/cache";
        }
        SelfLog.show(TAG, "bootVideoAdSavePath ====" + savePath);
        return savePath;
    }

    /**
     * Counts regular files directly inside the non-thumbnail ad folder. Subfolders such as the
     * "bc" thumbnail folder are not counted, and neither are their contents. getAdSaveFath creates
     * the folder, so the existence check normally passes, and a folder with no files returns 0.
     */
    public static int cacheFileNumber() {
        int size = 0;
        File fileFolder = new File(AdUtil.getAdSaveFath(false));
        boolean fileFolderExists = fileFolder.exists();
        if (fileFolderExists) {
            File[] file = fileFolder.listFiles();
            if (file != null && file.length > 0) {
                for (int i = 0; i < file.length; i++) {
                    SelfLog.show(TAG, "files[i].getName() ====" + file[i].getName());
                    if (file[i].isFile()) {
                        size = size + 1;
                    }
                }
            }
        }
        SelfLog.show(TAG, "size ====" + size);
        return size;
    }

    /**
     * Serializes the list with Gson's default settings and logs the whole JSON text before
     * returning it.
     */
    public static String changeArrayListToJson(ArrayList<AdsInfo> adsInfoList) {
        String jsonString;
        Gson gson = new Gson();
        jsonString = gson.toJson(adsInfoList);
        SelfLog.show(TAG, "jsonString === " + jsonString);
        return jsonString;
    }

    /**
     * Returns null when the input cannot be parsed. Gson returns null for null or empty input, and
     * the size() log call then throws; the broad catch turns that into a logged message and the
     * method still returns null, so callers must handle null.
     */
    public static ArrayList<AdsInfo> changeJsonToArrayList(String json) {
        ArrayList<AdsInfo> adsInfoList = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // AdsInfo objects instead of generic maps.
            adsInfoList = gson.fromJson(json, new TypeToken<ArrayList<AdsInfo>>() {
                }.getType());
            SelfLog.show(TAG, "changeJsonToArrayList -> adsInfoList.size() === "
                            + adsInfoList.size());
            SelfLog.show(TAG, "changeJsonToArrayList -> " + adsInfoList.toString());

        } catch (Exception e) {
            SelfLog.show(TAG, "changeJsonToArrayList -> json format error, ignore : "
                            + e.getMessage());
        }
        return adsInfoList;
    }

    /**
     * A value longer than 32 characters counts as an RSA-encrypted hash. It is decrypted with the
     * stored or built-in key, and on a mismatch with a key fetched from the key server. A value of
     * 32 characters or fewer is compared as plain text, case-sensitively, so a 32-character hex
     * string must match the local hash exactly.
     */
    private static boolean compareMd5(String md5, String adMd5) {
        boolean compareMd5;
        SelfLog.show(TAG, " encryptionMd5.length() ==  " + adMd5.length());
        if (adMd5.length() > 32) {
            String publicKey;
            String md5Value = decryptionMd5(adMd5, getDefaultPubKey());

            // Decryption failures come back from decryptionMd5 as "", so a failed decrypt falls
            // through to the network key path instead of throwing.
            if (!md5Value.equals(md5)) {

                // This is a blocking HTTP request made in the middle of verification, with one
                // attempt through doHttpGet, so compareMd5 must not run on the main thread.
                publicKey = getPublicKey();
                // isEmpty short-circuits, so an empty key from a failed fetch is never used for
                // decryption.
                if (TextUtils.isEmpty(publicKey) || !decryptionMd5(adMd5, publicKey).equals(md5)) {
                    compareMd5 = false;
                } else {
                    // A network key that verifies is saved under PUBLIC_KEY, so getDefaultPubKey
                    // returns it next time and the network lookup is skipped while it keeps
                    // matching.
                    DataStorage.getInstance(sContext).putString(PUBLIC_KEY,
                            publicKey);
                    compareMd5 = true;
                }
            } else {
                compareMd5 = true;
            }

        } else {
            compareMd5 = adMd5.equals(md5) ? true : false;

        }
        SelfLog.show(TAG, " compareMd5  md5Equal ==  " + compareMd5);
        return compareMd5;
    }

    /**
     * Tries up to three keys in order: the built-in key from getDefaultPubKeyTCL, the key stored
     * under PUBLIC_KEY_TCL, then a key fetched with a POST through getPublicKeyTCL. The first key
     * whose RSAUtil.verify check passes gives true. Unlike compareMd5, a fetched key that works is
     * not saved here, so later calls fetch it again.
     */
    private static boolean compareMd5TCL(String md5, String adMd5) {
        boolean compareMd5;
        SelfLog.show(TAG, " encryptionMd5.length() ==  " + adMd5.length());
        // RSAUtil.verify receives the local hash first, then the key, then the signature from the
        // ad content.
        if (!RSAUtil.verify(md5, getDefaultPubKeyTCL(), adMd5)) {
            SelfLog.show(TAG, " !RSAUtil.verify(localMd5,publicKey,encryptionMd5) ");
            String publicKey;
            publicKey = DataStorage.getInstance(sContext).getString(PUBLIC_KEY_TCL);
            SelfLog.show(TAG, " compareMd5  publicKey ==  " + publicKey);

            if (TextUtils.isEmpty(publicKey)
                    || !RSAUtil.verify(md5, publicKey, adMd5)) {
                SelfLog.show(
                            TAG,
                            " TextUtils.isEmpty(publicKey) || RSAUtil.verify(localMd5,publicKey,encryptionMd5) ");
                // The fetch is a blocking POST with up to three attempts and pauses of 5 and 10
                // seconds between them, so one failed verification can take well over 15 seconds.
                publicKey = getPublicKeyTCL();

                SelfLog.show(TAG, " compareMd5  publicKey ==  " + publicKey);
                if (TextUtils.isEmpty(publicKey)
                        || !RSAUtil.verify(md5, publicKey, adMd5)) {
                    compareMd5 = false;
                } else {
                    compareMd5 = true;
                }
            } else {
                compareMd5 = true;
            }

        } else {
            compareMd5 = true;
        }
        SelfLog.show(TAG, " compareMd5  md5Equal ==  " + compareMd5);
        return compareMd5;
    }

    /**
     * Returns a sample size from the ratio of the larger side to minSideLength:
     * 1 for ratios up to 1, the highest power of two for ratios up to 8, and a
     * multiple of 8 above that.
     */
    private static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength) {

        // The sizes come from the bounds-only decode in fetchBitmap, so no pixels have been loaded
        // yet.
        int w = options.outWidth;
        int h = options.outHeight;
        // Each side is divided by minSideLength with integer division and the larger quotient
        // wins. For a 1920x1080 image and 512 the quotients are 3 and 2, so size is 3 and the
        // result is highestOneBit(3) = 2. For a 5000-pixel side the quotient is 9, which gives 8 *
        // (9 / 8) = 8.
        int size = Math.max(w / minSideLength, h / minSideLength);

        if (size <= 1)
            return 1;
        // Sizes from 2 to 8 round down to a power of two, giving 2, 4 or 8, because the decoder
        // works best with power-of-two sample sizes.
        if (size <= 8) {
            return Integer.highestOneBit(size);
        }
        // Above 8 the size is rounded down to a multiple of 8, so a quotient of 17 gives 16.
        return 8 * (size / 8);
    }

    /**
     * The RSA helper is looked up by name at run time, so the SDK still loads and runs when that
     * class is absent. Any failure, whether a missing class, a bad key or a decrypt error, returns
     * "" instead of throwing, which makes the caller's comparison fail for any non-empty local
     * hash.
     */
    private static String decryptionMd5(String encryptionMd5, String publicKey) {
        // values of 32 characters or fewer are plain MD5 and returned unchanged
        String md5 = encryptionMd5;
        if (encryptionMd5.length() <= 32) {
            SelfLog.show(TAG, "not decryptionMd5");
        } else {
            try {
                SelfLog.show(TAG, "decryptionMd5 in");

                // Class.forName throws ClassNotFoundException, which the Exception catch handles.
                // NoClassDefFoundError is an Error, so the second catch is needed for a class that
                // is present but cannot be linked.
                Class<?> clazz = Class.forName("com.ralsadex.rsautil.RSAUtils");
                Method get_PublicKey = clazz.getMethod(
                    "getPublicKey", String.class);
                // A new instance is created for each reflected call, so the helper class needs a
                // public no-argument constructor.
                RSAPublicKey rsaPublicKey = (RSAPublicKey)get_PublicKey
                        .invoke(clazz.newInstance(), publicKey);
                SelfLog.show(TAG, "decryptionMd5 publicKey==" + rsaPublicKey);
                Method publicDecrypt = clazz.getMethod(
                    "publicDecrypt",
                    new Class[] { String.class, RSAPublicKey.class });
                // publicDecrypt is looked up with the exact parameter types (String,
                // RSAPublicKey); a different signature in the helper would surface as
                // NoSuchMethodException and give "".
                md5 = (String)publicDecrypt.invoke(
                    clazz.newInstance(),
                    new Object[] { encryptionMd5, rsaPublicKey });
                SelfLog.show(TAG, "decryptionMd5 md5==" + md5);
            } catch (Exception e) {
                md5 = "";
                SelfLog.show(TAG, " decryptionMd5  Exception ==  ");
                e.printStackTrace();
            }catch (NoClassDefFoundError e2) {
                md5 = "";
                e2.printStackTrace();
            }
        }
        SelfLog.show(TAG, " decryptionMd5  md5 ==  " + md5);
        return md5;

    }

    /**
     * For each material file name the database lists for the page, the file is kept when adsList
     * still names it and force is false. Otherwise sIsDel is set, the page's database rows are
     * cleared, and the file is deleted when exactly one ad id refers to it or when forced. When
     * the database lists no files, the page rows are cleared anyway. After the loop, sIsDel
     * reflects the last non-empty name that was examined.
     */
    public static void deleteAdMaterial(String pageId,
                                        ArrayList<AdsContent> adsList, boolean isThumb,
                                        boolean force) {

        String filePath = AdUtil.getAdSaveFath(isThumb);
        SelfLog.show(TAG, "   deleteAdMaterial filePath .......  " + filePath);
        File fileFolder = new File(filePath);
        boolean fileFolderExists = fileFolder.exists();
        if (!fileFolderExists) {
            fileFolder.mkdirs();
        }
        AdInforDatabase db = new AdInforDatabase(sContext);
        ArrayList<String> savedFileNameList = db.getAdMaterialList(pageId);
        String savedFileName;

        // A null or empty list takes the else branch, which still clears the page's database
        // records.
        if (savedFileNameList != null && savedFileNameList.size() > 0) {
            for (int j = 0; j < savedFileNameList.size(); j++) {
                savedFileName = savedFileNameList.get(j);
                if (TextUtils.isEmpty(savedFileName)) {
                    continue;
                }
                // Matching ignores case through isAdMaterialSaveLocal, and force overrides a
                // match, so force=true removes every listed file's rows and files.
                if (isAdMaterialSaveLocal(adsList, savedFileName)
                        && !force) {
                    sIsDel = false;
                } else {
                    sIsDel = true;
                    // deleteDatabase runs once for each stale file, and it runs before the ad-id
                    // lookup below, so that count is taken after the page's rows have been
                    // removed.
                    AdUtil.deleteDatabase(pageId, false);
                    ArrayList<String> adIdList = db
                            .getAdIDListByAdMaterial(savedFileName);
                    SelfLog.show(TAG, "   deleteAdMaterial adIdList.size() .......  "
                                    + adIdList.size());
                    // Without force, a file is removed only when exactly one ad id still refers to
                    // it; a count of zero or more than one keeps the file.
                    if (adIdList.size() == 1 || force) {
                        AdUtil.deleteOneFile(filePath + "/" + savedFileName);
                    }

                }
            }
        } else {
            sIsDel = true;
            AdUtil.deleteDatabase(pageId, false);
        }
    }

    /**
     * Returns true when any entry's file name equals the given name ignoring case; a null or empty
     * list returns false.
     */
    private static boolean isAdMaterialSaveLocal(
            ArrayList<AdsContent> adsContentList, String adMaterialFileName) {
        boolean isAdMaterialSaveLocal = false;
        String fileName;
        if (adsContentList != null && adsContentList.size() > 0) {
            for (int i = 0; i < adsContentList.size(); i++) {
                fileName = adsContentList.get(i).getAdsFileName();
                if (adMaterialFileName.equalsIgnoreCase(fileName)) {
                    isAdMaterialSaveLocal = true;
                    break;
                }
            }
        }
        return isAdMaterialSaveLocal;
    }

    /**
     * Removes the zip and the extracted folder separately, so a missing zip does not stop the
     * folder from being removed; each failure is only logged.
     */
    public static void deleteBootAnimation() {
        final String zipFile = "/data/local/bootanimation.zip";
        final String downloadFile = "/data/local/bootanimation";
        deleteOneFile(zipFile);
        deleteDirectory(downloadFile);
    }

    /**
     * The boot video folder sits under bootVideoAdSavePath, so the location depends on the client
     * type in sDeviceInfo.
     */
    public static void deleteBootVideo() {
        final String downloadFile = bootVideoAdSavePath() + "/bootvideo";
        deleteDirectory(downloadFile);
    }

    /**
     * Acts only when sIsDel or force is set, and only for page ids that getAdType does not map to
     * "app", meaning just the three boot and shutdown ids. It deletes the per-URL items first,
     * then the page's pvm and exposure items, and deletes nothing when the spot list is empty.
     */
    public static void deleteDatabase(String pageId, boolean force) {
        SelfLog.show(TAG, "   deleteFile in.......  " + sIsDel + "    " + force);
        if ((sIsDel || force) && !getAdType(pageId).equalsIgnoreCase("app")) {

            AdInforDatabase db = new AdInforDatabase(sContext);
            ArrayList<AdInforDatabase.AdDatabaseInfo> adPvmList = db.getAdSpotInfoList(pageId);
            if (adPvmList != null && adPvmList.size() > 0) {
                SelfLog.show(TAG, "    adPvmList.size() .......  " + adPvmList.size());
                for (int i = 0; i < adPvmList.size(); i++) {
                    SelfLog.show(TAG, "    adPvmList.get(i) .......  " + i + "    "
                            + adPvmList.get(i));
                    db.deleteBootPvtpmItem(adPvmList.get(i).mUrl);
                }
                db.deletePvmItem(pageId);
                db.deleteAdExposureItem(pageId);
            }
        }
    }

    /**
     * Deletes the directory contents depth-first and then the directory itself. The first file or
     * subfolder that fails stops the loop, so the directory can be left partly emptied. Returns
     * false when the path is missing or is not a directory.
     */
    public static boolean deleteDirectory(String sPath) {

        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            SelfLog.show(TAG, "删除目录失败：" + sPath + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteOneFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
            // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            SelfLog.show(TAG, "删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            SelfLog.show(TAG, "删除目录" + sPath + "成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes only regular files; a directory or a missing path returns false with a log line, and
     * true means File.delete succeeded.
     */
    public static boolean deleteOneFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                SelfLog.show(TAG, "删除单个文件" + filePath + "成功！");
                return true;
            } else {
                SelfLog.show(TAG, "删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            SelfLog.show(TAG, "删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    /**
     * Same two-step removal as deleteBootAnimation, for the shutdown animation zip and its
     * extracted folder.
     */
    public static void deleteShutdownAnimation() {
        final String zipFile = "/data/local/offanimation.zip";
        final String downloadFile = "/data/local/offanimation";
        deleteOneFile(zipFile);
        deleteDirectory(downloadFile);
    }

    /**
     * Same two-step removal as deleteBootAnimation, for the onanimation zip and its extracted
     * folder.
     */
    public static void deleteStrBootAnimation() {
        final String zipFile = "/data/local/onanimation.zip";
        final String downloadFile = "/data/local/onanimation";
        deleteOneFile(zipFile);
        deleteDirectory(downloadFile);
    }

    /**
     * Removes leftover ".temp" files, the names downloadFile writes into, from the top level of
     * the chosen folder; subfolders are not scanned.
     */
    public static void deleteTempFile(boolean isThumb) {
        String filePath = AdUtil.getAdSaveFath(isThumb);
        SelfLog.show(TAG, "   deleteAdMaterial filePath .......  " + filePath);
        File fileFolder = new File(filePath);
        boolean fileFolderExists = fileFolder.exists();
        if (!fileFolderExists) {
            fileFolder.mkdirs();
        }
        File[] file = fileFolder.listFiles();
        if (file != null && file.length > 0) {
            for (int i = 0; i < file.length; i++) {
                // The name test is a case-sensitive suffix match, so only names ending exactly in
                // ".temp" are removed.
                if (file[i].getName().endsWith(".temp")) {
                    AdUtil.deleteOneFile(file[i].getAbsolutePath());
                }
            }

        }

    }

    /**
     * Tries the GET up to reconnectTimes times and stops at the first non-empty body. After failed
     * attempt i it sleeps i*5 seconds before retrying. With 3 attempts that all fail: try, wait 5
     * s, try, wait 10 s, try, then return "". A reconnectTimes of 0 or less returns "" without a
     * request.
     */
    public static String doHttpGet(final String adServerUrl, final int reconnectTimes) {
        String result = "";
        for (int i = 0; i < reconnectTimes; ) {
            result = get(adServerUrl);
            if (!TextUtils.isEmpty(result)) {
                // Setting i to reconnectTimes and then incrementing it ends the loop and skips the
                // sleep check, so a success returns at once.
                i = reconnectTimes;
            }
            i++;
            if (i < reconnectTimes) {
                try {
                    Thread.sleep(i * 5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }

    /**
     * Posts a JSON body up to three times with the same 5 s and 10 s pauses as doHttpGet. Only an
     * exception or an unsuccessful response leads to a retry. A successful response with an empty
     * body still ends the loop, and then the method returns "".
     */
    public static String doHttpPost(final String adServerUrl, final String bodyString) {
        String result = "";
        for (int i = 0; i < 3; ) {
            SelfLog.show(TAG, "doHttpPost -> retryCount: " + i);
            StringBuilder sb = null;
            try {
                SelfLog.show(TAG, "doHttpPost -> bodyString== " + bodyString);
                Request request = new Request.Builder()
                        .url(adServerUrl)
                        .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"),
                                bodyString))
                        .build();
                // execute() blocks the calling thread until the response arrives, which also
                // explains the sleeps in this loop.
                Response response = NetUtils.getClient().newCall(request).execute();
                int retCode = response.code();
                SelfLog.show(TAG, "doHttpPost -> retCode== " + retCode);
                if (response.isSuccessful() && response.body() != null) {
                    StringBuilder received;
                    // readLine drops line terminators, so a multi-line body is joined into one
                    // string with no separators.
                    try (BufferedReader bufferedReader = new BufferedReader(
                                     new InputStreamReader(
                                             new BufferedInputStream(response.body().byteStream())
                                             ))) {
                        received = new StringBuilder();
                        String rxString;
                        while (null != (rxString = bufferedReader.readLine())) {
                            received.append(rxString);
                        }
                    }
                    // sb stays null unless a response body was read completely, and that null is
                    // what triggers a retry below.
                    sb = received;
                }
            } catch (Exception e) {
                SelfLog.show(TAG, "doHttpPost -> Exception: " + e + ": " + e.getMessage());
                e.printStackTrace();
            }
            if (null != sb) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    result = sb.toString();
                }
                // i becomes 3 here and 4 after the increment, so the loop ends with no pause.
                i = 3;
            }

            i++;
            if (i < 3) {
                try {
                    Thread.sleep(i * 5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        SelfLog.show(TAG, "doHttpPost -> result== " + result);

        return result;
    }

    /**
     * Returns true at once, with no network use, when a non-empty file already exists at the path.
     * Otherwise the bytes go straight into the target file. The return value reports whether the
     * HTTP response was successful with a body. Throwable is caught, so even an OutOfMemoryError
     * becomes false.
     */
    public static boolean downLoadPicture(final String url, final String localFilePath) {
        SelfLog.show(TAG, "downLoadPicture in ======= ");
        File file = new File(localFilePath);
        if (file.exists()) {
            long totalSize = file.length();
            if (totalSize > 0) {
                return true;
            }
        }
        try {
            SelfLog.show(TAG, "downLoadPicture try in ======= ");
            Request request = new Request.Builder().url(url).build();
            Response response = NetUtils.getClient().newCall(request).execute();
            // A missing body or an unsuccessful status leaves the file untouched and returns
            // false.
            boolean received = response.isSuccessful() && response.body() != null;
            if (received) {
                try (DataInputStream is = new DataInputStream(response.body().byteStream());
                     DataOutputStream os = new DataOutputStream(
                                             new FileOutputStream(file))) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                }
            }
            SelfLog.show(TAG, "downLoadPicture try out ======= ");
            return received;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes into localFilePath + ".temp" and renames it to the final name only after the whole
     * body is copied, so a partial download never appears under the final name. The finally block
     * then deletes the temp path; after a rename that file is already gone, so the cleanup matters
     * only on the failure paths.
     */
    public static boolean downloadFile(final String url, final String localFilePath) {
        SelfLog.show(TAG, "downloadFile Path:" + localFilePath);
        String tempFilePath = localFilePath + ".temp";
        try {
            File file = new File(tempFilePath);
            // A stale temp file from an earlier attempt is deleted first, so the new bytes do not
            // land after old content.
            if (file.exists()) {
                file.delete();
            }
            SelfLog.show(TAG, "downloadFile createNewFile:" + file.createNewFile());
            Request request = new Request.Builder().url(url).build();
            Response response = NetUtils.getClient().newCall(request).execute();
            if (response.isSuccessful() && response.body() != null) {
                try (InputStream is = response.body().byteStream();
                     OutputStream os = new FileOutputStream(tempFilePath)) {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                }
            } else {
                return false;
            }
            // file still refers to the temp path here, which is why it is the one renamed.
            if (file.exists()) {
                file.renameTo(new File(localFilePath));
            }
            return true;
        } catch (Exception e) {
            SelfLog.showError(TAG, "Exception --------- " + e.getMessage() + e.toString());
            e.printStackTrace();
            return false;
        } finally {
            // the temporary file is removed in every case
            deleteOneFile(tempFilePath);
        }
    }

    /**
     * Compares a URI such as "package:com.example" with the name after adding the "package:"
     * prefix, ignoring case, and returns a boxed Boolean.
     */
    final static public Boolean equalPackages(String packageUri, String packageName) {
        return packageUri.equalsIgnoreCase("package:" + packageName);
    }

    /**
     * Decodes an image file at reduced resolution so that neither side is much larger than about
     * 512 pixels, using computeSampleSize. Returns null when the file cannot be opened, because
     * the IOException is caught, and also when the decoder returns null. The stream is always
     * closed in finally.
     */
    public static Bitmap fetchBitmap(String filePath) {
        SelfLog.show("HuanAdsSample", filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            FileDescriptor fd = fis.getFD();
            // inPurgeable and inInputShareable are deprecated flags that newer Android releases
            // ignore; they only matter on older platforms.
            options.inPurgeable = false;
            options.inInputShareable = true;
            // first pass reads only the bounds to pick the sample size
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            // 512 is the target side length given to computeSampleSize; the example there shows
            // how a 1920x1080 image becomes a sample size of 2.
            options.inSampleSize = computeSampleSize(options, 512);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
        } catch (IOException e) {
            SelfLog.show("HuanAdsSample", "here");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Strips one leading U+FEFF byte-order mark, so the returned text starts with the JSON itself;
     * null input is returned as null.
     */
    private static String removeBomHeader(String jsonStr) {
        final String bomHeadStr = "\uFEFF";
        String rStr = jsonStr;
        if (rStr != null && rStr.startsWith(bomHeadStr)) {
            rStr = rStr.substring(1);
        }
        return rStr;
    }

    /**
     * Performs one GET with the cached user agent. When sAppInfo is set, the agent is followed by
     * the URL-encoded package and app name in parentheses, as "agent(com.example,Name)", and the
     * whole value is encoded by NetUtils.getValueEncoded. Returns "" for an empty URL, a failure
     * or an unsuccessful response.
     */
    private static String get(String adServerUrl) {
        // http get json
        String configJson = "";
        if (TextUtils.isEmpty(adServerUrl)) {
            return configJson;
        }
        try {

            SelfLog.show(TAG, "ReceiveData-Start");

            SelfLog.show(TAG, "url: " + adServerUrl);
            // The first call builds the cached agent, and that build reads sDeviceInfo, so device
            // info must already exist.
            String uaStr = AdUtil.getTclUserAgentString();
            if (getAppInfo() != null) {
                uaStr += "("
                        + URLEncoder.encode(getAppInfo().getmPackageName(), "utf-8")
                        + ","
                        + URLEncoder.encode(getAppInfo().getmAppName(), "utf-8")
                        + ")";
            }
            SelfLog.show(TAG, "ua length: " + uaStr.length());

            Request request = new Request.Builder()
                    .url(adServerUrl)
                    .addHeader("User-Agent", NetUtils.getValueEncoded(uaStr))
                    .build();
            Response response = NetUtils.getClient().newCall(request).execute();

            if (response.isSuccessful() && response.body() != null) {
                String resultStr = response.body().string();
                SelfLog.show(TAG, "ReceiveData-Success");
                configJson = removeBomHeader(resultStr);
            }
        } catch (Exception e) {
            SelfLog.show(TAG, "get fail, return null;");
            e.printStackTrace();
        }
        SelfLog.show(TAG, "get configJson== " + configJson);
        return configJson;
    }

    /**
     * Adds up the sizes of the regular files directly in the folder and returns whole megabytes,
     * rounded down: 1,572,864 bytes gives 1, and anything under 1,048,576 bytes gives 0. A missing
     * path or an empty folder also gives 0.
     */
    public static int getAdFileSize(String filePath) {
        int size = 0;
        long fileSize = 0;
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isFile()) {
                    SelfLog.show(TAG, "f.length()== " + f.length());
                    fileSize = fileSize + f.length();
                    SelfLog.show(TAG, "size== " + fileSize);
                }
            }
        }
        // The division happens on the long total before the int cast, so totals above 2 GB still
        // give the right megabyte count.
        size = (int)(fileSize / 1024 / 1024);
        SelfLog.show(TAG, "fileSize== " + size);
        return size;
    }

    /**
     * Chooses the folder as filesDir/ad, or sAdFilePath when it is set, and creates it on every
     * call; for thumbnails it adds "/bc" and creates that subfolder too. Callers may rely on the
     * returned folder existing as long as mkdirs succeeds.
     */
    public static String getAdSaveFath(boolean isThumb) {
        String filePath = "";
        if (sContext != null) {
            if (sContext.getFilesDir() != null) {
                filePath = sContext.getFilesDir().getPath() + "/ad";
            } else {
                SelfLog.show(TAG, "c.getCacheDir() is null ");

            }
        } else {
            SelfLog.show(TAG, "c is null ");
        }
        // A non-empty override always wins, even when the context is available.
        if (sAdFilePath != null && !sAdFilePath.equals("")) {
            filePath = sAdFilePath;
        }
        SelfLog.show(TAG, "path " + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            SelfLog.show(TAG, "adFileFolder exists ");

        }
        if (isThumb) {
            filePath = filePath + "/bc";
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        SelfLog.show(TAG, "path " + filePath);
        return filePath;

    }

    /**
     * Maps the page ids "guanji", "kaiji" and "str-kaiji" to "strend", "boot" and "strstart",
     * ignoring case; any other id, such as "vod_1_pause", maps to "app". deleteDatabase uses this
     * to skip app pages.
     */
    public static String getAdType(String adId) {
        String adType = null;
        if (adId.equalsIgnoreCase("guanji")) {
            adType = "strend";
        } else if (adId.equalsIgnoreCase("kaiji")) {
            adType = "boot";
        } else if (adId.equalsIgnoreCase("str-kaiji")) {
            adType = "strstart";
        } else {
            adType = "app";
        }
        SelfLog.show("AD", "adType==" + adType);
        return adType;
    }

    public static AppInfo getAppInfo() {
        return sAppInfo;
    }

    public static int getAppVersionCode() {
        return sAppVersionCode;
    }

    public static String getAppVersionName() {
        return sAppVersionName;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Returns today's date as zero-padded "yyyy-MM-dd", so plain string comparison orders dates
     * correctly; isOutDate relies on this.
     */
    public static String getCurrDate() {
        String curDate = "";
        Calendar c = Calendar.getInstance();
        int startYear = c.get(Calendar.YEAR); // 年
        int startMonth = c.get(Calendar.MONTH); // 月
        int startDate = c.get(Calendar.DATE); // 日
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        curDate = sdf.format(c.getTime());
        SelfLog.show(TAG, "curDate~~~~~~~~~~~~~~~ " + curDate);
        return curDate;
    }

    /**
     * Returns the current time as 24-hour "HH:mm:ss" in the default time zone.
     */
    public static String getCurrTime() {
        String curTime = "";
        Calendar c = Calendar.getInstance();
        int startHour = c.get(Calendar.HOUR_OF_DAY); // 时
        int startMinute = c.get(Calendar.MINUTE); // 分
        int startSecond = c.get(Calendar.SECOND); // 秒
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        curTime = sdf.format(c.getTime());
        SelfLog.show(TAG, "curTime~~~~~~~~~~~~~~~ " + curTime);
        return curTime;
    }

    /**
     * The "yyyy-MM-dd HH:mm:ss" pattern matches the parser in isOutDateTCL, which parses this
     * value back.
     */
    public static String getDateTime() {
        String curTime = "";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        curTime = sdf.format(c.getTime());
        SelfLog.show(TAG, "curTime~~~~~~~~~~~~~~~ " + curTime);
        return curTime;
    }

    /**
     * A key saved by compareMd5 under PUBLIC_KEY is preferred; the built-in string is used only
     * while nothing is stored.
     */
    public static String getDefaultPubKey() {
        String pubKey = DataStorage.getInstance(sContext)
                .getString(PUBLIC_KEY);
        if (TextUtils.isEmpty(pubKey)) {
            pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCynlBz33m6AOP3-3Fwv4mw9_UuLrMDpfJVjh7LO_iaA5dITiYfQDgLGBYfWA4hdThOhnjyXXdtTzYeGceEuzIQJkp117IUYFXO3bm9u54-V4EXuCOLboE6ok5xEguQnsXiC5K5n-XHmlvoT1yky1f42_uxyAywm4fIYlsnSZG2LwIDAQAB";
        }
        return pubKey;
    }

    /**
     * Always returns the same built-in key; unlike getDefaultPubKey, no stored value overrides it,
     * so compareMd5TCL checks the stored key separately.
     */
    public static String getDefaultPubKeyTCL() {
        String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBaEzDthWuws89oULHSO8sucKVKlzgVDttAEwqCphClz8oSyxxiCnVdkOhFHU9RC8xql0ES7N72ADONA9/+PnLWw/q3EV6GiO4P0/0SrYuqWO7Flrd3Y7eTcN6Z41iorbUq6HP53mZZOI/HYnEUOwm0B0lQ6TGy/3xF5zZrrIiAwIDAQAB";
        return pubKey;
    }

    /**
     * Creates the DeviceInfo lazily from sContext, so callers never get null, though a DeviceInfo
     * built before InitAd receives a null context.
     */
    public static DeviceInfo getDeviceInfomation() {
        if (sDeviceInfo == null) {
            SelfLog.show(TAG, "getDeviceInfomation mDeviceInfo is null ");
            sDeviceInfo = new DeviceInfo(sContext);
        }
        return sDeviceInfo;
    }

    public static int getDeviceType() {
        SelfLog.show(TAG, "getDeviceType in = " + sDeviceType);
        return sDeviceType;
    }

    public static String getFileName(String fullPath) {
        String fileName = null;
        try {
            SelfLog.show(TAG, "getFileName :" + fullPath);
            if (fullPath.startsWith("http")) {
                String result[] = fullPath.split("/");
                if (result.length > 0) {
                    fileName = result[result.length - 1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileName;
    }

    public static int getHeight() {
        return sScreenHeight;
    }

    /**
     * Base URL order: the persist.url.adsdk property when it is longer than 4 characters, plus
     * "/adConfig/config"; otherwise the debug or release server plus "/ads/adConfig/config".
     * Device fields are then added as query parameters as they stand, without URL encoding, and
     * the GET is tried up to 3 times.
     */
    public static String getJson() {
        String configJson = "";
        String adServerUrl = MSystemProperties.getInstance().get("persist.url.adsdk", "");
        if (!TextUtils.isEmpty(adServerUrl) && adServerUrl.length() > 4) {
            adServerUrl = adServerUrl + "/adConfig/config";
        } else {
            if (sIsDebugServer) {
                adServerUrl = Servers.getDebugServerUrl() + "/ads/adConfig/config";
            } else {
                adServerUrl = Servers.getServerUrl() + "/ads/adConfig/config";
            }
        }
        SelfLog.show(TAG, "adServerUrl = " + adServerUrl);

        String huanId = "";
        // The user id is sent only when the stored "login_user" flag is exactly "1"; otherwise the
        // parameter stays empty.
        if (DataStorage.getInstance(sContext).getString("login_user").equals("1")) {
            huanId = sDeviceInfo.getmHuanId();
        }

        int pid = android.os.Process.myPid();
        SelfLog.show(TAG, "huanId = " + huanId + "    pid = " + pid);

        adServerUrl += "?clienttype=" + sDeviceInfo.getmClienttype();

        adServerUrl += "&userId=" + huanId;
        adServerUrl += "&pid=" + pid;
        adServerUrl += "&dnum=" + sDeviceInfo.getmDeviceNum();
        adServerUrl += "&mac=" + sDeviceInfo.getMac();
        adServerUrl += "&newSkipTime=" + sDeviceInfo.isNewSkipTime();

        SelfLog.show(TAG, "uriPattern " + adServerUrl);
        configJson = doHttpGet(adServerUrl, 3);
        SelfLog.show(TAG, "doHttpGet configJson== " + configJson);
        return configJson;
    }

    /**
     * Values of 32 characters or fewer come back unchanged from decryptionMd5, so this returns
     * plain hashes as they are and decrypts longer ones with the default key; empty input gives
     * "".
     */
    public static String getMD5(String encryptionMd5) {
        String md5;
        if (!TextUtils.isEmpty(encryptionMd5)) {
            md5 = decryptionMd5(encryptionMd5, getDefaultPubKey());
        } else {
            SelfLog.show(TAG, "encryptionMd5 is null");
            md5 = "";
        }
        return md5;
    }

    /**
     * mMAC starts empty, so getMacString always runs; the result is upper-cased, so "aa:bb:…"
     * becomes "AA:BB:…".
     */
    public static String getMacAddress() {
        String mMAC = "";
        if (TextUtils.isEmpty(mMAC)) {
            mMAC = getMacString();
        }
        SelfLog.show(TAG, "MAC == " + mMAC);
        return mMAC.toUpperCase();
    }

    /**
     * Reads the wired interface address file and keeps its first 17 characters, the length of
     * "aa:bb:cc:dd:ee:ff". A missing file makes readFileAsString return "", substring then throws,
     * and the catch falls back to the Wi-Fi connection info.
     */
    private static String getMacString() {
        String macString = "";
        try {
            macString = readFileAsString("/sys/class/net/eth0/address").substring(0, 17);
        } catch (Exception e) {
            e.printStackTrace();
            WifiManager wife = (WifiManager)sContext
                    .getSystemService(Context.WIFI_SERVICE);
            if (wife != null) {
                WifiInfo wifiinfo = wife.getConnectionInfo();
                if (wifiinfo != null) {
                    try {
                        macString = wifiinfo.getMacAddress();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                } else {
                    SelfLog.show("PlatformUtilsImpl", "wifiInfo == null");
                }
            } else {
                SelfLog.show("PlatformUtilsImpl", "WifiManager == null");
            }
        }
        return macString;
    }

    public static String getPackageName() {
        return sPackageName;
    }

    /**
     * Expects a body like {"status": …, "data": "<key>"}. The key is returned only when status
     * equals SelfLog.API_RESULT_SUCCESS and data exists; a missing status counts as 0. Parse
     * errors and empty responses give "".
     */
    private static String getPublicKey() {
        String publicKey = "";
        String publicKeyJson = getPublicKeyJson();
        if (!TextUtils.isEmpty(publicKeyJson)) {
            try {

                JSONObject rootJsonObj = new JSONObject(publicKeyJson);

                int status = 0;

                if (rootJsonObj.has("status")) {
                    status = rootJsonObj.getInt("status");
                }

                if (status == SelfLog.API_RESULT_SUCCESS && rootJsonObj.has("data")) {
                    publicKey = rootJsonObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return publicKey;
    }

    /**
     * Base URL order: the persist.url.jiamiserver property when it is longer than 4 characters,
     * otherwise the configured key server URL. The fixed project "ffads", the fixed app_version
     * 1503 and device fields are added as query parameters, and only one GET attempt is made.
     */
    private static String getPublicKeyJson() {

        String adServerUrl = MSystemProperties.getInstance().get("persist.url.jiamiserver", "");
        if (!TextUtils.isEmpty(adServerUrl) && adServerUrl.length() > 4) {
            adServerUrl = adServerUrl + "/encrypt/getpublickey";
        } else {
            adServerUrl = Servers.Urls.JIAMI_SERVER_URL + "/encrypt/getpublickey";
        }
        String projectId = "ffads";
        SelfLog.show(TAG, "getpublicKeyJson adServerUrl = " + adServerUrl);
        SelfLog.show(TAG, "getpublicKeyJson projectId = " + projectId);
        adServerUrl += "?project=" + projectId;
        adServerUrl += "&clienttype=" + sDeviceInfo.getmClienttype();
        adServerUrl += "&dnum=" + sDeviceInfo.getmDeviceNum();
        adServerUrl += "&device_id=" + sDeviceInfo.getmDeviceId();
        adServerUrl += "&sys_version=" + sDeviceInfo.getmSystemVersion();
        adServerUrl += "&app_version=1503";
        adServerUrl += "&mac=" + sDeviceInfo.getMac();
        SelfLog.show(TAG, "getpublicKeyJson uriPattern " + adServerUrl);
        String publicKeyJson = doHttpGet(adServerUrl, 1);
        SelfLog.show(TAG, "getpublicKeyJson json = " + publicKeyJson);
        return publicKeyJson;
    }

    /**
     * Sends an empty JSON object, "{}", as the POST body; the endpoint comes from the
     * persist.urltcl.adsdk property when it is longer than 4 characters, otherwise from the debug
     * or release server.
     */
    private static String getPublicKeyJsonTCL() {

        String adServerUrl = MSystemProperties.getInstance().get("persist.urltcl.adsdk", "");

        if (!TextUtils.isEmpty(adServerUrl) && adServerUrl.length() > 4) {
            adServerUrl += "/common/rsaPublicKey";
        } else {
            if (isDebugServer()) {
                adServerUrl = Servers.getDebugServerUrl() + "/ads/common/rsaPublicKey";
            } else {
                adServerUrl = Servers.getServerTCLUrl() + "/ads/common/rsaPublicKey";
            }
        }
        SelfLog.show(TAG, "getpublicKeyJson adServerUrl = " + adServerUrl);
        JSONObject jasonObject = new JSONObject();
        String bodyString = jasonObject.toString();
        String publicKeyJson = doHttpPost(adServerUrl, bodyString);

        return publicKeyJson;
    }

    /**
     * The key is accepted only when code equals SelfLog.REQUEST_CODE_SUCESS, msg is exactly
     * "success" and data exists; anything else, including a parse error, gives "".
     */
    private static String getPublicKeyTCL() {
        String publicKey = "";
        String publicKeyJson = getPublicKeyJsonTCL();
        if (!TextUtils.isEmpty(publicKeyJson)) {
            try {

                JSONObject rootJsonObj = new JSONObject(publicKeyJson);

                int status = 0;

                if (rootJsonObj.has("code")) {
                    status = rootJsonObj.getInt("code");
                }
                String type = "";
                if (rootJsonObj.has("msg")) {
                    type = rootJsonObj.getString("msg");
                }
                SelfLog.show(TAG, "getPublicKeyTCL status== " + status);
                SelfLog.show(TAG, "getPublicKeyTCL type== " + type);

                if (status == SelfLog.REQUEST_CODE_SUCESS && "success".equals(type)
                        && rootJsonObj.has("data")) {
                    publicKey = rootJsonObj.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SelfLog.show(TAG, "getPublicKeyTCL publicKey== " + publicKey);
        return publicKey;
    }

    /**
     * Order: the value set through setsAppVodCp, then ThreadCount.getVodCp on API 17 and above,
     * then null. Throwable is caught, so a missing or failing library gives null instead of a
     * crash, and the looked-up value is not cached.
     */
    public static String getSdkVodCp() {
        if (sAppVodCp != null) {
            return sAppVodCp;
        }

        if (Build.VERSION.SDK_INT >= 17) {
            try {
                String vodCp = ThreadCount.getVodCp(sContext);
                if (vodCp != null) {
                    return vodCp;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds the full agent once and caches it. The result holds device ids and tokens, screen
     * size, SDK and app versions, the package name, the network type and Wi-Fi details, all
     * captured at that moment. sDeviceInfo is read for the country code before the creation check
     * further down, so InitAd or setDeviceInfo must already have created it.
     */
    public static String getTclUserAgentString() {
        if (sUserAgentString == null) {
            String systemVersion = "Android " + Build.VERSION.RELEASE;
            String language = Locale.getDefault().getLanguage().toLowerCase();
            if (language == null || language.length() == 0) {
                // Defaults to "zh" when the locale has no language code; the country below
                // defaults to "CN".
                language = "zh";
            }
            String country = sDeviceInfo.getmCountryCode().toLowerCase();
            if (TextUtils.isEmpty(country)) {
                country = "CN";
            }
            String buildVersion = Build.MODEL + " Build/" + Build.ID;
            String userAgentString;
            userAgentString = "Mozilla/5.0 (Android; U; "
                    + systemVersion
                    + "; "
                    + buildVersion
                    + "; "
                    + language
                    + "-"
                    + country
                    + ") WebKit/525.1+ (KHTML,likeGecko, Safari/525.1+)";
            String wifiMac = "";
            String wifiName = "";
            int wifiRssi = -1;
            // Wi-Fi details are read only when the active network is Wi-Fi; otherwise the agent
            // carries "", -1 and "" for MAC, RSSI and SSID.
            if (updateConnectedFlags()) {
                WifiManager wifiManager =
                        (WifiManager)sContext.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                try {
                    wifiMac = wifiinfo.getMacAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SelfLog.show("AD", "wifiMAC==" + wifiMac);
                wifiRssi = wifiinfo.getRssi();
                SelfLog.show("AD", "wifiRssi==" + wifiRssi);
                wifiName = wifiinfo.getSSID();
                SelfLog.show("AD", "wifiName==" + wifiName);
            }
            if (sDeviceInfo == null) {
                sDeviceInfo = new DeviceInfo(sContext);
            }
            try {
                // These two assignments are what the agent reports, whatever the field
                // initializers hold.
                sSdkVerName = "1.5.03";
                sSdkVerCode = 1503;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The layout is base + "#3.0#" + brand/clienttype/system/browser/WxH, then
            // "(dnum,deviceToken;did,huanId,userToken)", "(mac, , )",
            // "(sdkCode,sdkName,appCode,appName,com.ralsadex.adsdk,package)", "(WIFI or
            // ETHERNET,wifiMac,rssi,ssid,isWifi)" and "(customCode)". Keep this order when
            // editing, because the fields are positional.
            sUserAgentString = userAgentString
                    + "#3.0#"
                    + sDeviceInfo.getmClientBrand()
                    + "/"
                    + sDeviceInfo.getmClienttype()
                    + "/"
                    + sDeviceInfo.getmSystemVersion()
                    + "/"
                    + sDeviceInfo.getmBrowserVersion()
                    + "/"
                    + sScreenWidth
                    + "*"
                    + sScreenHeight
                    + "("
                    + sDeviceInfo.getmDeviceNum()
                    + ","
                    + sDeviceInfo.getmDeviceToken()
                    + ";"
                    + sDeviceInfo.getmDeviceId()
                    + ","
                    + sDeviceInfo.getmHuanId()
                    + ","
                    + sDeviceInfo.getmUserToken()
                    + ")(" + sDeviceInfo.getMac() + ", , )(" + sSdkVerCode
                    + "," + sSdkVerName + "," + getAppVersionCode() + ","
                    + getAppVersionName() + ",com.ralsadex.adsdk,"
                    + getPackageName() + ")(" + netConnectType() + ","
                    + wifiMac + "," + wifiRssi + "," + wifiName + ","
                    + updateConnectedFlags() + ")("
                    + sDeviceInfo.getmCustomCode() + ")";
            SelfLog.show("AdUtil", "mUserAgentString length = "
                    + sUserAgentString.length());
        }
        return sUserAgentString;
    }

    /**
     * Decodes the whole response at full resolution, with no sampling as in fetchBitmap, so large
     * images use a lot of memory; any failure, including a Throwable, gives null.
     */
    public static Bitmap getUrlBitmap(String fullPath) {
        Bitmap bitmap = null;
        try {
            SelfLog.show("AdUtil", "getUrlInputStream url:" + fullPath);
            Request request = new Request.Builder().url(fullPath).build();
            Response response = NetUtils.getClient().newCall(request).execute();

            if (response.isSuccessful()
                    && response.body() != null) {
                SelfLog.show("AdUtil", "getUrlInputStream sucess ======= ");
                try (InputStream is = response.body().byteStream()) {
                    bitmap = BitmapFactory.decodeStream(is);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Builds only the browser-style base, using the os.name property with a "Linux" default;
     * language and country fall back to "zh" and "CN"; returns null if building fails.
     */
    public static String getUserAgentCommon() {
        String userAgentString = null;
        try {
            String vendorName = System.getProperty("os.name", "Linux");
            String systemVersion = "Android " + Build.VERSION.RELEASE;
            String language = Locale.getDefault().getLanguage().toLowerCase();
            if (language.length() == 0) {
                language = "zh";
            }
            String country = Locale.getDefault().getCountry().toLowerCase();
            if (country.length() == 0) {
                country = "CN";
            }
            String buildVersion = Build.MODEL + " Build/" + Build.ID;
            userAgentString =
                    "Mozilla/5.0 (" + vendorName + "; U; " + systemVersion + "; " + buildVersion
                            + "; " + language + "-" + country
                            + ") WebKit/525.1+ (KHTML,likeGecko, Safari/525.1+)";
        } catch (Exception e) {
            e.printStackTrace();
        }
        SelfLog.show(TAG, "userAgentString = " + userAgentString);
        return userAgentString;
    }

    /**
     * Adds the "#3.0#" device section to the common base, but without the network and app sections
     * of getTclUserAgentString, and builds it fresh on each call instead of caching.
     * getDeviceInfomation creates DeviceInfo when it is missing.
     */
    public static String getUserAgentHuan() {
        String huanUserAgentString = null;
        try {
            String vendorName = System.getProperty("os.name", "Linux");
            String systemVersion = "Android " + Build.VERSION.RELEASE;
            String language = Locale.getDefault().getLanguage().toLowerCase();
            if (language.length() == 0) {
                language = "zh";
            }
            String country = Locale.getDefault().getCountry().toLowerCase();
            if (country.length() == 0) {
                country = "CN";
            }
            String buildVersion = Build.MODEL + " Build/" + Build.ID;
            String userAgentString = "Mozilla/5.0 (" + vendorName + "; U; "
                    + systemVersion + "; " + buildVersion + "; " + language + "-"
                    + country + ") WebKit/525.1+ (KHTML,likeGecko, Safari/525.1+)";

            huanUserAgentString = userAgentString
                    + "#3.0#"
                    + getDeviceInfomation().getmClientBrand()
                    + "/"
                    + getDeviceInfomation().getmClienttype()
                    + "/"
                    + getDeviceInfomation().getmSystemVersion()
                    + "/"
                    + getDeviceInfomation().getmBrowserVersion()
                    + "/"
                    + getWidth()
                    + "*"
                    + getHeight()
                    + "("
                    + getDeviceInfomation().getmDeviceNum()
                    + ","
                    + getDeviceInfomation().getmDeviceToken()
                    + ";"
                    + getDeviceInfomation().getmDeviceId()
                    + ","
                    + getDeviceInfomation().getmHuanId()
                    + ","
                    + getDeviceInfomation().getmUserToken()
                    + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        SelfLog.show(TAG, "mHuanUserAgentString built: " + (huanUserAgentString != null));
        return huanUserAgentString;
    }

    public static int getWidth() {
        return sScreenWidth;
    }

    /**
     * Opens the detail page of an external market app through an explicit component. At least one
     * of appId and apkPkgName is required. FLAG_ACTIVITY_NEW_TASK is added because the context may
     * not be an activity. When the target cannot be started, the exception is caught and false is
     * returned.
     */
    public static boolean goToMarketDetailPage(Context context,
                                               String appId,
                                               String apkPkgName) {

        SelfLog.show(TAG,
                "goToMartketDetailPage packagename:" + apkPkgName + "  appid:" + appId);
        if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(apkPkgName)) {
            return false;
        }
        Intent i = new Intent();
        i.setComponent(new ComponentName("com.ralsadex.appmarket2",
                "com.ralsadex.appmarket2.ui.appdetail.AppDetailActivity"));
        if (!TextUtils.isEmpty(appId)) {
            i.putExtra("appid", appId);
        }
        i.putExtra("apkpkgname", apkPkgName);
        i.putExtra("aidlFlag", true);
        i.putExtra("fromPackageName", getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction("android.intent.category.MIAN");
        try {
            context.startActivity(i);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A prefix match on the client type; sDeviceInfo must exist, because only the client type is
     * checked for null.
     */
    public static boolean isAmlogicA71CPlatform() {
        return sDeviceInfo.getmClienttype() != null
                && sDeviceInfo.getmClienttype().startsWith(
                    "TCL-CN-AM6C-A71C");
    }

    /**
     * Checks only whether a file with the content's name exists in the folder, ignoring case; it
     * does not check size or hash, so a partial or stale file still counts.
     */
    public static boolean isCacheFileHasNewFile(AdsContent adsContent, boolean isThumb) {
        String filePath = AdUtil.getAdSaveFath(isThumb);
        SelfLog.show(TAG, "    filePath === " + filePath);
        File[] file = new File(filePath).listFiles();
        if (file != null && file.length > 0) {
            for (File f : file) {
                SelfLog.show(TAG, "    f.getName() .......  " + f.getName());
                if (f.getName().equalsIgnoreCase(adsContent.getAdsFileName())) {

                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isDebugServer() {
        SelfLog.show(TAG, "isDebugServer in = " + sIsDebugServer);
        return sIsDebugServer;
    }

    /**
     * 前提android.permission.ACCESS_NETWORK_STATE 权限
     */
    public static boolean isNetworkAvailable() {
        // Returns true when any known network reports CONNECTED, not only the active one; a null
        // context or a missing ConnectivityManager gives false.
        if (sContext == null) {
            return false;
        }
        ConnectivityManager cm =
                (ConnectivityManager)sContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] net_info = cm.getAllNetworkInfo();
            if (net_info != null) {
                for (int i = 0; i < net_info.length; i++) {
                    if (net_info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only for the five ids "vod_1_pause" to "vod_5_pause", ignoring case; empty or null
     * gives false.
     */
    public static boolean isOldVodAdid(String adId) {
        if (TextUtils.isEmpty(adId)
                || (!adId.equalsIgnoreCase("vod_1_pause")
                && !adId.equalsIgnoreCase("vod_2_pause")
                && !adId.equalsIgnoreCase("vod_3_pause")
                && !adId.equalsIgnoreCase("vod_4_pause") && !adId
                    .equalsIgnoreCase("vod_5_pause"))) {
            return false;
        }

        return true;
    }

    /**
     * Compares the stored end date with today as "yyyy-MM-dd" strings. Only a current date
     * strictly later than the stored one counts as out of date, so an ad whose end date is today
     * is still valid. Synchronized on the class together with the other DataStorage helpers here.
     */
    public static synchronized boolean isOutDate(String key) {
        boolean isOutDate;
        String saveEndDate = DataStorage.getInstance(sContext).getString(key);
        SelfLog.show(TAG, "isOutDate --- saveEndDate " + saveEndDate);
        String currDate = AdUtil.getCurrDate();
        SelfLog.show(TAG, "isOutDate --- currDate " + currDate);

        if (currDate.compareTo(saveEndDate) > 0) {
            isOutDate = true;
        } else {
            isOutDate = false;
        }
        SelfLog.show(TAG, "isOutDate --- isOutDate " + isOutDate);
        return isOutDate;

    }

    /**
     * Parses both values with "yyyy-MM-dd HH:mm:ss" and reports out of date when the current time
     * is at or after the stored time, to the second. A stored value in any other format throws
     * ParseException, which leaves the result false, so the material counts as not expired.
     */
    public static synchronized boolean isOutDateTCL(String key) {
        boolean isOutDateTCL = false;
        String saveEndDate = DataStorage.getInstance(sContext).getString(key);
        SelfLog.show(TAG, "isOutDateTCL --- saveEndDate " + saveEndDate);
        Date currDateSdf = null;
        Date saveDateSdf = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currDateTime = AdUtil.getDateTime();
        try {
            currDateSdf = sdf.parse(currDateTime);
            saveDateSdf = sdf.parse(saveEndDate);
            if (currDateSdf.before(saveDateSdf)) {
                isOutDateTCL = false;
            } else {
                isOutDateTCL = true;
            }
        } catch (ParseException e) {
            SelfLog.show(TAG, "isOutDateTCL e.toString() ===" + e.toString());
            e.printStackTrace();
        }
        return isOutDateTCL;

    }

    /**
     * Only checks that java.net.URL accepts the string, which needs a known protocol; no
     * connection is made. "abc" fails for lack of a protocol.
     */
    final static public Boolean isValidURL(String url) {
        boolean isValidURL;
        try {
            URL mUrl = new URL(url);
            isValidURL = true;
        } catch (MalformedURLException e) {
            isValidURL = false;
            SelfLog.show(TAG, "error invalid url :" + url);
        }
        return isValidURL;
    }

    /**
     * Returns the text after the last "/": "a/b/c.mp4" gives "c.mp4", and a string without "/"
     * comes back whole.
     */
    final static public String lastPathComponent(String path) {
        String names[];
        if (path == null)
            return null;
        names = path.split("/");
        return names[names.length - 1];
    }

    // 替换监测地址中的默认值
    public static String monitorAddressReset(String monitorAddress) {
        // Replaces every "__TS__" with the current time in seconds and every "__ET__" with it in
        // milliseconds; at 12345678 ms they become 12345 and 12345678. Empty or null input gives
        // "".
        String monitorAddressReset = "";
        if (!TextUtils.isEmpty(monitorAddress)) {
            Long kEndTime = System.currentTimeMillis();
            monitorAddressReset = monitorAddress.replaceAll("__TS__",
                String.valueOf(kEndTime / 1000)).replaceAll("__ET__", String.valueOf(kEndTime));
        }
        return monitorAddressReset;

    }

    /**
     * Reports "WIFI" only for an active, connected Wi-Fi network; every other case, including no
     * connection at all, is reported as "ETHERNET".
     */
    public static String netConnectType() {
        String connectType = "";
        if (updateConnectedFlags()) {
            connectType = "WIFI";
        } else {
            connectType = "ETHERNET";
        }
        SelfLog.show("AD", "connectType==" + connectType);
        return connectType;
    }

    /**
     * Fills a new AdAccessInfo from whichever optional fields are present and leaves the rest at
     * their defaults. A JSONException at any point stops parsing, but the fields already set are
     * kept, and the object is never null. Sections are read in this order: realTimeAd, boot, apk,
     * isVip, manufacturer, vodSwitch, skipDuration, startPbAd, max_volume, defaultAdVideo,
     * launcher.
     */
    public static AdAccessInfo parseJson(String jsonString) {
        SelfLog.show(TAG, "parseJson in = " + jsonString);
        AdAccessInfo adAccessInfo = new AdAccessInfo();
        try {

            JSONObject rootJsonObj = new JSONObject(jsonString);

            if (rootJsonObj.has("status")) {
                adAccessInfo.setStatus(rootJsonObj.getInt("status"));
            }

            if (rootJsonObj.has("msg")) {
                adAccessInfo.setStatusMsg(rootJsonObj.getString("msg"));
            }

            if (rootJsonObj.has("data")) {
                // "data" must be a JSON object; a string or array there throws and leaves only
                // status and msg set.
                JSONObject dataJsonObj = rootJsonObj.getJSONObject("data");
                if (dataJsonObj.has("realTimeAd")) {
                    JSONObject realTimeAdJson = dataJsonObj.getJSONObject("realTimeAd");
                    if (realTimeAdJson.has("server")) {
                        adAccessInfo.setAppAdAccess(realTimeAdJson
                            .getString("server"));
                        SelfLog.show(
                                    TAG,
                                    "parseJson adAccessInfo.getAppAdAccess() = "
                                            + adAccessInfo.getAppAdAccess());

                    }
                }

                if (dataJsonObj.has("boot")) {
                    JSONObject bootJson = dataJsonObj.getJSONObject("boot");
                    if (bootJson.has("server")) {
                        adAccessInfo
                                .setBootAdAccess(bootJson
                                        .getString("server"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getBootAdAccess() = "
                                        + adAccessInfo.getBootAdAccess());
                    }
                    if (bootJson.has("isCartoon")) {
                        adAccessInfo.setBootAnimation(bootJson
                            .getString("isCartoon"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getBootAnimation() = "
                                        + adAccessInfo.getBootAnimation());
                    }
                    if (bootJson.has("isVideo")) {
                        adAccessInfo.setBootVideo(bootJson
                            .getString("isVideo"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getBootVideo() = "
                                        + adAccessInfo.getBootVideo());
                    }
                    if (bootJson.has("skipBootAds")) {
                        adAccessInfo.setSkipBootAds(bootJson
                            .getString("skipBootAds"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getSkipBootAds() = "
                                        + adAccessInfo.getSkipBootAds());
                    }
                    if (bootJson.has("showTips")) {
                        adAccessInfo.setShowTips(bootJson.getString("showTips"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getShowTips() = "
                                        + adAccessInfo.getShowTips());
                    }
                    if (bootJson.has("bootDspChannel")) {
                        adAccessInfo.setBootDspChannel(bootJson
                            .getString("bootDspChannel"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getBootDspChannel() = "
                                        + adAccessInfo.getBootDspChannel());
                    }
                    if (bootJson.has("timeLimit")) {
                        // timeLimit is read with getInt, which also accepts a numeric string; a
                        // non-numeric value throws and ends parsing here.
                        adAccessInfo.setTimeLimit(bootJson.getInt("timeLimit"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getTimeLimit() = "
                                        + adAccessInfo.getTimeLimit());
                    }
                }

                if (dataJsonObj.has("apk")) {
                    JSONObject apkJson = dataJsonObj.getJSONObject("apk");
                    if (apkJson.has("childModel")) {
                        adAccessInfo.setChildModel(apkJson
                            .getString("childModel"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getChildModel() = "
                                        + adAccessInfo.getChildModel());
                    }
                    if (apkJson.has("elderModel")) {
                        adAccessInfo.setElderModel(apkJson
                            .getString("elderModel"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getElderModel() = "
                                        + adAccessInfo.getElderModel());
                    }
                    if (apkJson.has("scenario")) {
                        adAccessInfo.setScenario(apkJson
                            .getString("scenario"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getScenario() = "
                                        + adAccessInfo.getScenario());
                    }

                    if (apkJson.has("apkList")) {
                        adAccessInfo.setApkList(apkJson
                            .getString("apkList"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getApkList() = "
                                        + adAccessInfo.getApkList());
                    }

                    if (apkJson.has("skipApkStartupAd")) {
                        adAccessInfo.setSkipApkStartupAd(apkJson
                            .getString("skipApkStartupAd"));
                        SelfLog.show(
                                    TAG,
                                    "parseJson adAccessInfo.getSkipApkStartupAd() = "
                                            + adAccessInfo.getSkipApkStartupAd());
                    }

                }

                if (dataJsonObj.has("isVip")) {
                    adAccessInfo.setIsVip(dataJsonObj.getString("isVip"));
                    SelfLog.show(TAG,
                            "parseJson adAccessInfo.getIsVip() = "
                                    + adAccessInfo.getIsVip());
                }
                if (dataJsonObj.has("manufacturer")) {
                    JSONObject manufactureJson = dataJsonObj.getJSONObject("manufacturer");
                    if (manufactureJson.has("videoPath")) {
                        adAccessInfo.setVideoPath(manufactureJson.getString("videoPath"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getVideoPath() = "
                                        + adAccessInfo.getVideoPath());
                    }
                    if (manufactureJson.has("cordtoonPath")) {
                        // The "cordtoonPath" field is stored through setAnimationath exactly as
                        // named.
                        adAccessInfo.setAnimationath(manufactureJson.getString("cordtoonPath"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getAnimationath() = "
                                        + adAccessInfo.getAnimationath());
                    }

                    if (manufactureJson.has("strPath")) {
                        adAccessInfo.setStrPath(manufactureJson
                            .getString("strPath"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getStrPath() = "
                                        + adAccessInfo.getStrPath());
                    }

                    if (manufactureJson.has("shutdownPath")) {
                        adAccessInfo.setShutDownPath(manufactureJson
                            .getString("shutdownPath"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getShutDownPath() = "
                                        + adAccessInfo.getShutDownPath());
                    }

                }
                if (dataJsonObj.has("vodSwitch")) {
                    adAccessInfo.setVodSwitch(dataJsonObj.getString("vodSwitch"));
                    SelfLog.show(TAG,
                            "parseJson adAccessInfo.getVodSwitch() = "
                                    + adAccessInfo.getVodSwitch());
                }
                if (dataJsonObj.has("skipDuration")) {
                    JSONObject skipDurationJson = dataJsonObj.getJSONObject("skipDuration");
                    if (skipDurationJson.has("fifteenDuration")) {
                        adAccessInfo.setFifteenDuration(skipDurationJson.getString("fifteenDuration"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getFifteenDuration() = "
                                        + adAccessInfo.getFifteenDuration());
                    }
                    if (skipDurationJson.has("thirtyDuration")) {
                        adAccessInfo.setThirtyDuration(skipDurationJson.getString("thirtyDuration"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getThirtyDuration() = "
                                        + adAccessInfo.getThirtyDuration());
                    }

                }
                if (dataJsonObj.has("startPbAd")) {
                    adAccessInfo.setStartPbAd(dataJsonObj.getString("startPbAd"));
                    SelfLog.show(TAG,
                            "parseJson adAccessInfo.getStartPbAd() = "
                                    + adAccessInfo.getStartPbAd());
                }
                if (dataJsonObj.has("max_volume")) {
                    int volume = dataJsonObj.getInt("max_volume");
                    // Only a positive volume is applied; 0 or a negative value leaves the default.
                    if (volume > 0) {
                        SelfLog.show(TAG, "setMaxVolume: " + volume);
                        adAccessInfo.setMaxVolume(dataJsonObj.getInt("max_volume"));
                    }
                }
                if (dataJsonObj.has("defaultAdVideo")) {
                    adAccessInfo.setDefaultAdVideo(dataJsonObj
                        .getString("defaultAdVideo"));
                    SelfLog.show(TAG,
                            "parseJson adAccessInfo.getDefaultAdVideo() = "
                                    + adAccessInfo.getDefaultAdVideo());
                }
                if (dataJsonObj.has("launcher")) {
                    JSONObject launcherJson = dataJsonObj.getJSONObject("launcher");
                    if (launcherJson.has("uoLauncherSplashInterval")) {
                        adAccessInfo.setUoLauncherSplashInterval(launcherJson.getString("uoLauncherSplashInterval"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getUoLauncherSplashInterval() = "
                                        + adAccessInfo
                                        .getUoLauncherSplashInterval());
                    }
                    if (launcherJson.has("launcherSplashInterval")) {
                        adAccessInfo.setLauncherSplashInterval(launcherJson.getString("launcherSplashInterval"));
                        SelfLog.show(TAG,
                                "parseJson adAccessInfo.getLauncherSplashInterval() = "
                                        + adAccessInfo
                                        .getLauncherSplashInterval());
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adAccessInfo;
    }

    /**
     * Joins all lines with no separators; a directory, a missing file or a read error gives the
     * text collected so far, which is "" when nothing was read. getMacString depends on the ""
     * result to trigger its fallback.
     */
    public static String readFileAsString(String filePath) {
        String text = "";
        File file = new File(filePath);

        if (file.isDirectory()) {
            SelfLog.show("TestFile", "The File doesn't exist.");
        } else {
            try {
                InputStream inputStream = new FileInputStream(file);

                InputStreamReader inputStreamReader = new InputStreamReader(
                        inputStream);
                BufferedReader bufferedReader = new BufferedReader(
                        inputStreamReader);
                String line;
                while ((line = bufferedReader.readLine()) != null)
                    text += line;

                inputStream.close();
            } catch (FileNotFoundException e) {
                SelfLog.show("TestFile", "The File doesn't exist.");
            } catch (IOException e) {
                SelfLog.show("TestFile", e.getMessage());
            }
        }
        return text;
    }

    /**
     * Adds one to the counter stored under the ad id, so the first call stores 1 when nothing is
     * stored yet, assuming DataStorage.getInt gives 0 for a missing key. The value is then read
     * again only for logging.
     */
    public static void recodeRequestTimes(String mAdId) {
        int requestTimes1 = DataStorage.getInstance(
            getContext()).getInt(mAdId);
        SelfLog.show("AdUtil", "requestTimes1 == " + requestTimes1);
        int requestTimes2 = requestTimes1 + 1;
        SelfLog.show("AdUtil", "requestTimes2 == " + requestTimes2 + "  mAdId "
                + mAdId);
        DataStorage.getInstance(getContext()).putInt(mAdId,
            requestTimes2);
        int requestTimes3 = DataStorage.getInstance(
            getContext()).getInt(mAdId);
        SelfLog.show("AdUtil", "requestTimes3 == " + requestTimes3);
    }

    /**
     * Removes the end-date entry that saveAndUpdateAdMaterial or saveAndUpdateAdMaterialTCL stored
     * under the material key.
     */
    public static synchronized void removeAdMaterial(String adMaterialKey) {
        SelfLog.show(TAG, "removeAdMaterial --- adMaterialName "
                + adMaterialKey);
        DataStorage.getInstance(sContext).RemoveKey(adMaterialKey);
    }

    /**
     * Base URL order: the persist.url.adsdk property, then the debug or release server. The body
     * sends uid as styleId, videoDuration as devChannel and from as devType, together with a fixed
     * SDK version, device number, client type and screen size. The POST follows doHttpPost's
     * three-attempt rule.
     */
    public static String requestAdPosition(String uid, String videoId, int videoDuration, String from) {
        String url = MSystemProperties.getInstance().get("persist.url.adsdk", "");
        if (!TextUtils.isEmpty(url) && url.length() > 4) {
            url += "/ad/adPosition";
        } else {
            if (sIsDebugServer) {
                url = Servers.getDebugServerUrl() + "/ads/ad/adPosition";
            } else {
                url = Servers.getServerTCLUrl() + "/ads/ad/adPosition";
            }
        }

        SelfLog.show(TAG, "request ad position -> url: " + url);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("styleId", uid);
            jsonObj.put("videoId", videoId);
            jsonObj.put("devChannel",  videoDuration);
            jsonObj.put("devType", from);
            jsonObj.put("sdkVersion", "1.5.03");
            jsonObj.put("dnum", AdUtil.getDeviceInfomation()
                    .getmDeviceNum());
            jsonObj.put("machineCode", AdUtil.getDeviceInfomation()
                    .getmClienttype());
            jsonObj.put("width", AdUtil.getWidth());
            jsonObj.put("height", AdUtil.getHeight());

        } catch (JSONException e) {
            SelfLog.show(TAG, "request ad position -> exception:  "
                    + e + ": " + e.getMessage());
        }

        return doHttpPost(url, jsonObj.toString());
    }

    /**
     * Keeps the latest end date per material file name. Each expiry entry is compared as a string
     * with the stored value, and a new value is written only when nothing was stored or some entry
     * is later. With a stored end date after every entry, nothing changes.
     */
    public static synchronized void saveAndUpdateAdMaterial(AdsContent adsContent) {
        String saveEndDate = DataStorage.getInstance(sContext)
                .getString(adsContent.getAdsFileName());
        SelfLog.show(TAG, "saveAndUpdateAdMaterial in --- saveEndDate "
                + saveEndDate);
        boolean putSaveDate = false;
        ArrayList<AdExpiryDate> adExpiryDateList = adsContent
                .getAdExpiryDateList();
        if (adExpiryDateList != null
                && adsContent.getAdExpiryDateList().size() > 0) {
            for (int i = 0; i < adsContent.getAdExpiryDateList().size(); i++) {
                SelfLog.show(
                    TAG,
                    " i "
                            + i
                            + "      "
                            + adsContent
                            .getAdExpiryDateList()
                            .get(i)
                            .getAdEndDate()
                            + "      " + saveEndDate);
                // saveEndDate is updated inside the loop, so each later entry is compared with the
                // largest date seen so far, not with the original stored value.
                if (TextUtils.isEmpty(saveEndDate)
                        || (adsContent.getAdExpiryDateList().get(i)
                        .getAdEndDate().compareTo(saveEndDate) > 0)) {
                    saveEndDate = adsContent.getAdExpiryDateList().get(i)
                            .getAdEndDate();
                    putSaveDate = true;
                }
            }
        }
        if (putSaveDate) {
            SelfLog.show(TAG,
                    "saveAndUpdateAdMaterial --- saveEndDate " + saveEndDate);
            DataStorage.getInstance(sContext).putString(
                    adsContent.getAdsFileName(), saveEndDate);
        }

    }

    /**
     * Unlike saveAndUpdateAdMaterial, this overwrites the stored value whenever the name and end
     * date are both non-empty, even with an earlier date.
     */
    public static synchronized void saveAndUpdateAdMaterialTCL(
            AdsContent adsContentInfo) {
        if (!TextUtils.isEmpty(adsContentInfo.getAdsFileName())
                && !TextUtils.isEmpty(adsContentInfo.getEndDate())) {

            DataStorage.getInstance(sContext).putString(
                    adsContentInfo.getAdsFileName(),
                    adsContentInfo.getEndDate());
        }

    }

    /**
     * Removes one trailing slash, so "/sdcard/ads/" becomes "/sdcard/ads" and getAdSaveFath can
     * append "/ad-style" parts cleanly. The folder is created, and the override is set even if
     * mkdirs fails. Only a thrown exception leaves the previous path in place.
     */
    public static void setAdFilePath(String filePath) {
        String mFilePath = filePath;
        if (mFilePath.endsWith("/")) {
            int i = mFilePath.length();
            mFilePath = (String)mFilePath.subSequence(0, i - 1);
        }
        try {
            File file = new File(mFilePath);
            boolean fileFolderExists = file.exists();
            if (!fileFolderExists) {
                file.mkdirs();
            } else {
                SelfLog.show(TAG, "adFileFolder exists ");

            }
            sAdFilePath = mFilePath;
            SelfLog.show(TAG, "mAdFilePath " + sAdFilePath);
        } catch (Exception e) {
            SelfLog.show(TAG, "setAdFilePath error :" + e.getMessage());
        }

    }

    /**
     * For non-empty input a new AppInfo replaces the old one before parsing, so invalid JSON
     * leaves an empty AppInfo instead of the previous values; empty input leaves sAppInfo
     * unchanged.
     */
    public static void setAppInfo(String jsonString) {
        SelfLog.show(TAG, "setDeviceInfo in = " + jsonString);
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                sAppInfo = new AppInfo();
                JSONObject rootJsonObj = new JSONObject(jsonString);
                if (rootJsonObj.has("appName")) {
                    sAppInfo.setmAppName(rootJsonObj
                            .getString("appName"));
                }

                if (rootJsonObj.has("packageName")) {
                    sAppInfo.setmPackageName(rootJsonObj
                            .getString("packageName"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Affects only URLs built after this call; the flag is read each time a URL is constructed.
     */
    public static void setDebugServer(boolean isDebugServer) {
        SelfLog.show(TAG, "setDebugServer in = " + isDebugServer);
        sIsDebugServer = isDebugServer;
    }

    /**
     * Creates DeviceInfo when missing, then overwrites only the keys present in the JSON, so
     * absent keys keep their values. Because the agent from getTclUserAgentString is cached,
     * changes made after its first build do not appear in it.
     */
    public static void setDeviceInfo(String jsonString) {
        SelfLog.show(TAG, "setDeviceInfo in, length = "
                + (jsonString == null ? 0 : jsonString.length()));
        if (sDeviceInfo == null) {
            SelfLog.show(TAG, "setDeviceInfo mDeviceInfo is null ");
            sDeviceInfo = new DeviceInfo(sContext);
        }
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject rootJsonObj = new JSONObject(jsonString);
                if (rootJsonObj.has("clienttype")) {
                    sDeviceInfo.setmClienttype(rootJsonObj
                            .getString("clienttype"));
                }

                if (rootJsonObj.has("systemVersion")) {
                    sDeviceInfo.setmSystemVersion(rootJsonObj
                            .getString("systemVersion"));
                }
                if (rootJsonObj.has("dnum")) {
                    sDeviceInfo.setmDeviceNum(rootJsonObj
                            .getString("dnum"));
                }
                if (rootJsonObj.has("deviceToken")) {
                    sDeviceInfo.setmDeviceToken(rootJsonObj
                            .getString("deviceToken"));
                }
                if (rootJsonObj.has("did")) {
                    sDeviceInfo.setmDeviceId(rootJsonObj
                            .getString("did"));
                }
                if (rootJsonObj.has("huanId")) {
                    sDeviceInfo
                            .setmHuanId(rootJsonObj.getString("huanId"));
                }
                if (rootJsonObj.has("userToken")) {
                    sDeviceInfo.setmUserToken(rootJsonObj
                            .getString("userToken"));
                }
                if (rootJsonObj.has("countryCode")) {
                    sDeviceInfo.setmCountryCode(rootJsonObj
                            .getString("countryCode"));
                }
                if (rootJsonObj.has("customCode")) {
                    sDeviceInfo.setmCustomCode(rootJsonObj
                            .getString("customCode"));
                }
                if (rootJsonObj.has("mac")) {
                    sDeviceInfo.setMac(rootJsonObj.getString("mac"));
                }

                if (rootJsonObj.has("newSkipTime")) {
                    // getBoolean also accepts the strings "true" and "false"; any other value
                    // throws and ends the update at this field.
                    sDeviceInfo.setNewSkipTime(rootJsonObj.getBoolean("newSkipTime"));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setDeviceType(int type) {
        SelfLog.show(TAG, "setDeviceType in = " + type);
        sDeviceType = type;
    }

    public static void setsAppVodCp(String vodcp) {
        sAppVodCp = vodcp;
    }

    /**
     * True only when the active network is connected and is Wi-Fi. sContext must be set.
     * getTclUserAgentString calls this twice, so the two readings can differ if the network
     * changes in between.
     */
    public static boolean updateConnectedFlags() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager)sContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        boolean wifiUp = false;
        if (activeInfo != null && activeInfo.isConnected()) {
            wifiUp = activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return wifiUp;
    }

    /**
     * Deletes the file at the given path only when at most one ad id in the database refers to the
     * downloaded file name, or when the lookup returns null; files still shared by several ads are
     * kept.
     */
    public static void deleteAdMaterial(String mAdMaterialPath, String mDownFileName){
        AdInforDatabase db = new AdInforDatabase(
            AdUtil.getContext());
        ArrayList<String> adIdList = db.getAdIDListByAdMaterial(mDownFileName);
        if(adIdList == null || adIdList.size() <= 1){
            File fileTmp = new File(mAdMaterialPath);
            if (fileTmp.exists()) {
                if (fileTmp.delete()) {
                    SelfLog.show(TAG, "delete file name: " + fileTmp.getName());
                }
            }
        }
    }
}
