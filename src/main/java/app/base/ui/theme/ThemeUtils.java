/*
 * Picks a UI theme number and applies matching styles to a context's theme. init registers
 * lifecycle callbacks once, stores a preset theme number and applies it to the application.
 * applyTheme resolves the number from cachedTheme, or else from launcher package meta data and
 * then the persist.theme.type system property, and caches the result in static fields.
 * applyThemeStyles maps that number to one of three base styles and lays any styles from a
 * ThemeStyleProvider on first.
 */
package app.base.ui.theme;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
     * Keeps init from registering ThemeLifecycleCallbacks more than once when it is called again.
     */
    public static boolean lifecycleRegistered;
    /**
     * 主题样式提供者。
     */
    public static ThemeStyleProvider styleProvider;
    /**
     * 0 means not yet resolved. Any other value is used by applyTheme as-is and skips every
     * lookup.
     */
    public static int cachedTheme;
    /**
     * Holds the result of the meta data and property lookup. It is 0 until the lookup has run once
     * and is reused afterwards.
     */
    public static int themeVersion;

    /**
     * Supplies extra style resource ids for each theme family, applied before that family's base
     * style.
     */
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
        if (!lifecycleRegistered) {
            lifecycleRegistered = true;
            application.registerActivityLifecycleCallbacks(new ThemeLifecycleCallbacks());
        }
        // The provider is cleared, so the applyTheme call just below applies base styles only. A
        // provider must be set after init for later calls to use it.
        styleProvider = null;
        ThemeUtils.cachedTheme = cachedTheme;
        applyTheme(application);
    }

    /**
     * Returns another package's meta-data value as a string, or null if the package is missing,
     * has no meta data or lacks the key; every exception is swallowed. Without GET_META_DATA
     * metaData is not filled.
     */
    public static String readMetaData(Context context, String packageName, String key) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo.metaData == null) {
                return null;
            }
            Object value = applicationInfo.metaData.get(key);
            if (Log.isLoggable("c", Log.DEBUG)) {
                Log.d("c", String.format("Read meta data from %s, %s, {%s: %s}", new Object[]{context, packageName, key, value}));
            }
            if (value == null) {
                return null;
            }
            return value.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 应用主题。
     */
    public static void applyTheme(Context context) {
        String logTag = "c";
        int theme = THEME_UI_4_PRO;
        // Below API 21 the theme is always UI4 Pro, and neither cache is read or written.
        if (Build.VERSION.SDK_INT < 21) {
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                Log.d(logTag, String.format("call setTheme(), current SDK version: %s, lower than Android Lollipop, directly use ui4 pro", new Object[]{Integer.valueOf(android.os.Build.VERSION.SDK_INT)}));
            }
            applyThemeStyles(context, THEME_UI_4_PRO);
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            int cached = cachedTheme;
            // A number given to init wins over every lookup.
            if (cached != 0) {
                theme = cached;
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    if (themeVersion == 0) {
                        String version = null;
                        // When cyberui carries animer_glow_switch, its version alone is used.
                        // Otherwise waterfall.resource is read first, and cyberui only if that is
                        // empty.
                        if (!TextUtils.isEmpty(readMetaData(context, "com.ralsadex.cyberui", "animer_glow_switch"))) {
                            version = readMetaData(context, "com.ralsadex.cyberui", "TCL_UI_Version");
                        } else {
                            String packageVersion = readMetaData(context, "com.ralsadex.waterfall.resource", "TCL_UI_Version");
                            if (TextUtils.isEmpty(packageVersion)) {
                                packageVersion = readMetaData(context, "com.ralsadex.cyberui", "TCL_UI_Version");
                            }
                            version = packageVersion;
                        }
                        // 40 is the default when nothing parses. Non-numeric meta data leaves 40
                        // in place and skips the system property.
                        themeVersion = THEME_UI_4;
                        if (!TextUtils.isEmpty(version)) {
                            try {
                                themeVersion = Integer.parseInt(version);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The system property is read only when both meta data lookups came
                            // back empty.
                            String systemProperty = SystemPropertyReader.getSystemProperty("persist.theme.type", "");
                            if (Log.isLoggable(logTag, Log.DEBUG)) {
                                Log.d(logTag, String.format("Theme from launcher meta data is empty, try to read from system property, {%s: %s}", new Object[]{"persist.theme.type", systemProperty}));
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
                    theme = themeVersion;
                }
                // The result is cached so later calls go straight through the cachedTheme check
                // above.
                cachedTheme = theme;
            }
        }
        applyThemeStyles(context, theme);
    }

    public static void applyThemeStyles(Context context, int theme) {
        int[] styles;
        int baseStyle;
        Resources.Theme contextTheme = context.getTheme();
        if (contextTheme == null) {
            Log.w(TAG, "No theme configured in " + context);
            return;
        }
        // 0 and 40 give UI4, 41 gives UI4 Pro, and any other number, say 50, gives UI5.
        if (theme == 0 || theme == THEME_UI_4) {
            styles = styleProvider != null ? styleProvider.getUi4Styles() : null;
            baseStyle = R.style.UI_4_AppTheme;
        } else if (theme != THEME_UI_4_PRO) {
            styles = styleProvider != null ? styleProvider.getUi5Styles() : null;
            baseStyle = R.style.UI_5_AppTheme;
        } else {
            styles = styleProvider != null ? styleProvider.getUi4ProStyles() : null;
            baseStyle = R.style.UI_4_Pro_AppTheme;
        }
        // With force false a style only fills attributes not yet set. Provider styles, applied
        // first, therefore win over the base style, and neither replaces attributes the theme
        // already has.
        if (styles != null) {
            for (int style : styles) {
                contextTheme.applyStyle(style, false);
            }
        }
        contextTheme.applyStyle(baseStyle, false);
    }
}
