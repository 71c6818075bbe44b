package com.hpplay.sdk.sink.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.InputStream;
import java.util.Locale;

/**
 * Text and images of the SDK's screens, which build their views in code: a text named n is the
 * app string "hpplay_n", an image named n is the asset "hpplay/img/n.png" (a placeholder when
 * there is none). The screen size seen by the last activity is kept for layout.
 */
public final class Resource {
    private static final String TAG = "Resource";
    private static final String IMAGE_DIR = "hpplay/img/";
    public static int cachedWidth;
    public static int cachedHeight;
    private static Context sContext;
    private static Locale sLocale;

    private Resource() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        sLocale = currentLocale(sContext);
    }

    /** True when the language changed since the last init or reload. */
    public static boolean reloadLanguage(Context context) {
        Locale locale = currentLocale(context);
        boolean changed = sLocale == null || !sLocale.equals(locale);
        sLocale = locale;
        return changed;
    }

    /** Remembers the activity's screen size for the layout of the SDK's views. */
    public static void cacheScreenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        cachedWidth = Math.max(dm.widthPixels, dm.heightPixels);
        cachedHeight = Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static String getString(String name) {
        if (sContext == null) {
            return name;
        }
        int id = sContext.getResources().getIdentifier("hpplay_" + name, "string", sContext.getPackageName());
        if (id == 0) {
            SinkLog.w(TAG, "no text " + name);
            return name;
        }
        return sContext.getString(id);
    }

    /** The text size for the user's font scale. */
    public static int adjustTextSize(Context context, int size) {
        float scale = context.getResources().getConfiguration().fontScale;
        return scale > 1.0f ? Math.round(size / scale) : size;
    }

    /** Path of the image n for the image loader. */
    public static String getImagePath(String name) {
        return "file:///android_asset/" + IMAGE_DIR + name + ".png";
    }

    public static String getImage(String name) {
        return getImagePath(name);
    }

    public static Drawable getDrawable(String name) {
        Bitmap bitmap = getBitmap(name);
        if (bitmap != null && sContext != null) {
            return new android.graphics.drawable.BitmapDrawable(sContext.getResources(), bitmap);
        }
        return new ColorDrawable(Color.parseColor("#33808080"));
    }

    public static Bitmap getBitmap(String name) {
        if (sContext == null) {
            return null;
        }
        try (InputStream in = sContext.getAssets().open(IMAGE_DIR + name + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The bitmap n, or a small grey placeholder when the image is missing. */
    public static Bitmap getBitmapOrPlaceholder(String name) {
        Bitmap bitmap = getBitmap(name);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
        }
        return bitmap;
    }

    private static Locale currentLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.getLocales().get(0);
    }
}
