package com.hpplay.sdk.sink.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import com.hpplay.sdk.sink.protocol.InParameters;
import com.hpplay.sdk.sink.protocol.OutParameters;
import java.util.Map;

public class Utils {
    public static int SCREEN_HEIGHT;
    public static int SCREEN_WIDTH;
    public Utils() {
    }
    public static int generateViewId() {
        return 0;
    }
    public static String getAllVersion() {
        return null;
    }
    public static String getAppKey() {
        return null;
    }
    public static Object getAppSecret() {
        return null;
    }
    private static Context sApplication;

    public static Context getApplication() {
        return sApplication;
    }
    public static int getBaseLogPrintSwitch() {
        return 0;
    }
    public static Object action(int p0) {
        return null;
    }
    public static boolean checkUrlCompliance(String p0) {
        return false;
    }
    public static int getDeviceType(Object p0) {
        return 0;
    }
    public static String getJsonParams(Map<String,String> p0) {
        return null;
    }
    public static String getMapParams(Map<String,String> p0) {
        return null;
    }
    public static String getMapParamsWithoutEmpty(Map<String,String> p0) {
        return null;
    }
    public static String getNoneColonValue(Object p0) {
        return null;
    }
    public static int getRelativeWidth(double p0) {
        return 0;
    }
    public static int getRelativeWidth(int p0) {
        return 0;
    }
    public static int getScreenWidth(Context p0) {
        return 0;
    }
    public static Object getSessionID(OutParameters p0) {
        return null;
    }
    public static Object getVersionCode(Context p0) {
        return null;
    }
    public static String getVersionName(Context p0) {
        return null;
    }
    public static Object hexToTen(int p0) {
        return null;
    }
    public static boolean isCenterKey(KeyEvent p0) {
        return false;
    }
    public static String obj2String(InParameters p0) {
        return null;
    }
    public static String obj2String(OutParameters p0) {
        return null;
    }
    public static Object option(int p0) {
        return null;
    }
    public static void setApplication(Context context) {
        if (context != null) {
            sApplication = context.getApplicationContext();
        }
    }
    public static String string2Json(String p0) {
        return null;
    }
    public static Object tenToHex(int p0) {
        return null;
    }
    public static Object updateScreenWidth(Activity p0) {
        return null;
    }
    public static int compareTo(double p0, double p1) {
        return 0;
    }
    public static int compareTo(int p0, float p1) {
        return 0;
    }
    public static boolean isAboutSameCast(OutParameters p0, OutParameters p1) {
        return false;
    }
    /** Whether a cast key (OutParameters.getKey) names the session that out belongs to. */
    public static boolean isSameCast(String key, OutParameters out) {
        if (key == null || out == null || android.text.TextUtils.isEmpty(out.sessionID)) {
            return false;
        }
        return key.equals(out.getKey()) || out.sessionID.equals(OutParameters.covertSessionID(key));
    }
    public static String limitAndReplaceString(Object p0, int p1) {
        return null;
    }
    /**
     * A device name fit to publish: line breaks and tabs become spaces, and it is cut to at most
     * maxBytes bytes of UTF-8 without splitting a character.
     */
    public static String limitAndReplaceString(String name, int maxBytes) {
        if (name == null) {
            return "";
        }
        String text = name.replaceAll("[\\r\\n\\t]", " ");
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int cp = text.codePointAt(end);
            int len = new String(Character.toChars(cp)).getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
            if (bytes + len > maxBytes) {
                break;
            }
            bytes += len;
            end += Character.charCount(cp);
        }
        return text.substring(0, end);
    }
    public static Object setBackgroundDrawable(View p0, Drawable p1) {
        return null;
    }
    public static Object updateScreenWidth(int p0, int p1) {
        return null;
    }
}
