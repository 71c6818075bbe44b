package com.hpplay.sdk.sink.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.InParameters;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.json.JSONObject;

/**
 * Helpers of the SDK: the screen size its views are laid out for (designed for a 1920 px wide
 * screen), the application, versions, request parameters and log texts.
 */
public class Utils {
    private static final String TAG = "Utils";
    /** The width the SDK's views are designed for; sizes are scaled from it. */
    private static final int DESIGN_WIDTH = 1920;
    private static final int SDK_VERSION = 60049;
    public static int SCREEN_HEIGHT;
    public static int SCREEN_WIDTH;
    private static Context sApplication;

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** The SDK version with the business module's version, e.g. "60049-3". */
    public static String getAllVersion() {
        return SDK_VERSION + "-" + BuildConfig.sBUVersion;
    }

    public static String getAppKey() {
        return Session.getInstance().mAppId;
    }

    public static String getAppSecret() {
        return Session.getInstance().mAppSecret;
    }

    public static Context getApplication() {
        return sApplication;
    }

    public static void setApplication(Context context) {
        if (context != null) {
            sApplication = context.getApplicationContext();
        }
    }

    /** 1 when the log print mode keeps the base core's log quiet (1 none to logcat, 2 errors only). */
    public static int getBaseLogPrintSwitch() {
        int mode = Preference.getInstance().getInt("log_print_mode", 0);
        return mode == 1 || mode == 2 ? 1 : 0;
    }

    public static String action(int action) {
        return tenToHex(action) + "(" + action + ")";
    }

    public static String option(int option) {
        return tenToHex(option) + "(" + option + ")";
    }

    public static String tenToHex(int value) {
        return "0x" + Integer.toHexString(value);
    }

    public static String hexToTen(int value) {
        return String.valueOf(value);
    }

    /** A pushed URL must name a scheme and, unless it is a local file, a host. */
    public static boolean checkUrlCompliance(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        if (TextUtils.isEmpty(uri.getScheme())) {
            return false;
        }
        return "file".equalsIgnoreCase(uri.getScheme()) || !TextUtils.isEmpty(uri.getHost());
    }

    /** The sender's platform for a cloud app ID; app IDs carry no platform here. */
    public static int getDeviceType(Object appId) {
        return Bridge.DEVICE_UNKNOWN;
    }

    public static String getJsonParams(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        return new JSONObject(params).toString();
    }

    /** "k1=v1&k2=v2" in the map's order. */
    public static String getMapParams(Map<String, String> params) {
        return joinParams(params, false);
    }

    public static String getMapParamsWithoutEmpty(Map<String, String> params) {
        return joinParams(params, true);
    }

    private static String joinParams(Map<String, String> params, boolean skipEmpty) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (skipEmpty && TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    /** A MAC/BSSID without its colons; "" for none. */
    public static String getNoneColonValue(Object value) {
        return value == null ? "" : value.toString().replace(":", "");
    }

    /** A size designed for a 1920 px wide screen, scaled to this screen. */
    public static int getRelativeWidth(int size) {
        return (int) getRelativeWidth((double) size);
    }

    public static int getRelativeWidth(double size) {
        int width = SCREEN_WIDTH;
        if (width <= 0) {
            width = sApplication != null ? getScreenWidth(sApplication)
                    : android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        return (int) Math.round(size * width / DESIGN_WIDTH);
    }

    /** Reads the real display size into SCREEN_WIDTH/SCREEN_HEIGHT and answers the width. */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        updateScreenWidth(dm.widthPixels, dm.heightPixels);
        return SCREEN_WIDTH;
    }

    public static void updateScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        updateScreenWidth(dm.widthPixels, dm.heightPixels);
    }

    public static void updateScreenWidth(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        SCREEN_WIDTH = width;
        SCREEN_HEIGHT = height;
    }

    /** The session the sender opened: the real one when the core gave it, else the cast's. */
    public static String getSessionID(OutParameters playInfo) {
        return TextUtils.isEmpty(playInfo.realSessionID) ? playInfo.sessionID : playInfo.realSessionID;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return null;
        }
    }

    public static boolean isCenterKey(KeyEvent event) {
        int code = event.getKeyCode();
        return code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER
                || code == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }

    public static String obj2String(InParameters in) {
        return fieldsToString(in);
    }

    public static String obj2String(OutParameters out) {
        return fieldsToString(out);
    }

    /** "name=value, ..." of the object's public instance fields. */
    private static String fieldsToString(Object obj) {
        StringBuilder sb = new StringBuilder();
        for (Field field : obj.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(field.getName()).append('=').append(field.get(obj));
            } catch (IllegalAccessException e) {
                SinkLog.w(TAG, e);
            }
        }
        return sb.toString();
    }

    /** The text escaped for a JSON string value. */
    public static String string2Json(String text) {
        String quoted = JSONObject.quote(text);
        return quoted.substring(1, quoted.length() - 1);
    }

    public static int compareTo(double a, double b) {
        return Double.compare(a, b);
    }

    public static int compareTo(int a, float b) {
        return Float.compare(a, b);
    }

    /**
     * Two casts from the same sender over the same protocol: the same session, or the same source
     * address.
     */
    public static boolean isAboutSameCast(OutParameters a, OutParameters b) {
        if (a == null || b == null || a.protocol != b.protocol) {
            return false;
        }
        if (!TextUtils.isEmpty(a.sessionID) && a.sessionID.equals(b.sessionID)) {
            return true;
        }
        return !TextUtils.isEmpty(a.sourceIp) && a.sourceIp.equals(b.sourceIp);
    }

    /** Whether a cast key (OutParameters.getKey) names the session that out belongs to. */
    public static boolean isSameCast(String key, OutParameters out) {
        if (key == null || out == null || android.text.TextUtils.isEmpty(out.sessionID)) {
            return false;
        }
        return key.equals(out.getKey()) || out.sessionID.equals(OutParameters.covertSessionID(key));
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
            int len = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + len > maxBytes) {
                break;
            }
            bytes += len;
            end += Character.charCount(cp);
        }
        return text.substring(0, end);
    }

    public static String limitAndReplaceString(Object name, int maxBytes) {
        return limitAndReplaceString(name == null ? null : name.toString(), maxBytes);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
