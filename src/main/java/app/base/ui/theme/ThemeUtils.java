package app.base.ui.theme;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.uicompat.R;

/**
 * 主题工具类。
 */
public class ThemeUtils {
    private static final String TAG = "TCLThemeUtils";

    /**
     * UI4 主题。
     */
    public static final int THEME_UI_4 = 40;
    /**
     * UI4 Pro 主题。
     */
    public static final int THEME_UI_4_PRO = 41;

    /**
     * Keeps the lifecycle callbacks registered once, however often init runs.
     */
    public static boolean lifecycleRegistered;
    /**
     * 主题样式提供者。
     */
    public static ThemeStyleProvider styleProvider;
    /**
     * Theme number in use; 0 means unresolved, and applyTheme then resolves and stores it.
     */
    public static int cachedTheme;
    /**
     * Version read from meta data or system property; once nonzero the lookup is not repeated.
     */
    public static int themeVersion;

    public interface ThemeStyleProvider {
        int[] getUi4Styles();

        int[] getUi4ProStyles();

        int[] getUi5Styles();

    }

    /**
     * 初始化主题。
     * @param application 应用
     * @param cachedTheme 当前主题号
     */
    public static void init(Application application, int cachedTheme) {
        // Each call resets the style provider to null and replaces the cached theme, then
        // reapplies it.
        if (!lifecycleRegistered) {
            lifecycleRegistered = true;
            application.registerActivityLifecycleCallbacks(new ThemeLifecycleCallbacks());
        }
        styleProvider = null;
        ThemeUtils.cachedTheme = cachedTheme;
        applyTheme(application);
    }

    /**
     * Returns another package's meta-data value as a string, or null if the package is missing,
     * has no meta data or lacks the key; every exception is swallowed. 128 is GET_META_DATA,
     * without which metaData is not filled.
     */
    public static String readMetaData(Context context, String str, String str2) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(str, 128);
            if (applicationInfo.metaData == null) {
                return null;
            }
            Object obj = applicationInfo.metaData.get(str2);
            if (Log.isLoggable("c", 3)) {
                Log.d("c", String.format("Read meta data from %s, %s, {%s: %s}", new Object[]{context, str, str2, obj}));
            }
            if (obj == null) {
                return null;
            }
            return obj.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 应用主题。
     */
    public static void applyTheme(Context context) {
        String str = "c";
        int i = 41;
        // Below API 21 the theme is always UI4 Pro (41), ignoring the cache.
        if (Build.VERSION.SDK_INT < 21) {
            if (Log.isLoggable(str, 3)) {
                Log.d(str, String.format("call setTheme(), current SDK version: %s, lower than Android Lollipop, directly use ui4 pro", new Object[]{Integer.valueOf(android.os.Build.VERSION.SDK_INT)}));
            }
            applyThemeStyles(context, 41);
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            int i2 = cachedTheme;
            if (i2 != 0) {
                i = i2;
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    if (themeVersion == 0) {
                        String str2 = null;
                        // If cyberui has animer_glow_switch, its TCL_UI_Version is used; otherwise
                        // the waterfall resource package is preferred and cyberui is the fallback.
                        if (!TextUtils.isEmpty(readMetaData(context, "com.ralsadex.cyberui", "animer_glow_switch"))) {
                            str2 = readMetaData(context, "com.ralsadex.cyberui", "TCL_UI_Version");
                        } else {
                            String readMetaData = readMetaData(context, "com.ralsadex.waterfall.resource", "TCL_UI_Version");
                            if (TextUtils.isEmpty(readMetaData)) {
                                readMetaData = readMetaData(context, "com.ralsadex.cyberui", "TCL_UI_Version");
                            }
                            str2 = readMetaData;
                        }
                        // 40 stays as the result if no source gives a number or parsing fails.
                        themeVersion = 40;
                        if (!TextUtils.isEmpty(str2)) {
                            try {
                                themeVersion = Integer.parseInt(str2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The system property is read only when neither package gave a version
                            // string; a string that fails to parse does not fall through to it.
                            String systemProperty = SystemPropertyReader.getSystemProperty("persist.theme.type", "");
                            if (Log.isLoggable(str, 3)) {
                                Log.d(str, String.format("Theme from launcher meta data is empty, try to read from system property, {%s: %s}", new Object[]{"persist.theme.type", systemProperty}));
                            }
                            if (!TextUtils.isEmpty(systemProperty)) {
                                try {
                                    themeVersion = Integer.parseInt(systemProperty);
                                } catch (NumberFormatException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                    i = themeVersion;
                }
                // Later calls skip the lookup entirely, even if package meta data changes.
                cachedTheme = i;
            }
        }
        applyThemeStyles(context, i);
    }

    public static void applyThemeStyles(Context context, int theme) {
        int[] ui5;
        int i;
        Resources.Theme theme2 = context.getTheme();
        if (theme2 == null) {
            Log.w(TAG, "No theme configured in " + context);
            return;
        }
        // 0 and 40 map to UI4, 41 to UI4 Pro, and any other number to UI5.
        if (theme == 0 || theme == THEME_UI_4) {
            ui5 = styleProvider != null ? styleProvider.getUi4Styles() : null;
            i = R.style.UI_4_AppTheme;
        } else if (theme != THEME_UI_4_PRO) {
            ui5 = styleProvider != null ? styleProvider.getUi5Styles() : null;
            i = R.style.UI_5_AppTheme;
        } else {
            ui5 = styleProvider != null ? styleProvider.getUi4ProStyles() : null;
            i = R.style.UI_4_Pro_AppTheme;
        }
        // With force false a style never overwrites attributes already set, so provider styles win
        // over the base style, and both yield to what the context theme already defines.
        if (ui5 != null) {
            for (int applyStyle : ui5) {
                theme2.applyStyle(applyStyle, false);
            }
        }
        theme2.applyStyle(i, false);
    }
}
