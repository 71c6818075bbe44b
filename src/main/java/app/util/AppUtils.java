package app.util;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers shared by the app's modules: command joining, theme attributes, fonts, the SafeParcel
 * wire format, AES for the phone session and the BI options read from meta-data.
 */
public class AppUtils {

    /** BI options from the manifest meta-data, read once by BiReporter. */
    public static String userId;
    public static String projectId;
    public static String channelName;

    /** Base URLs of the launcher-id and release-log servers, set by MiddleWareApiImpl. */
    public static String launcherBaseUrl;
    public static String upgradeBaseUrl;

    /** The focus glow's running animations, ended before the next one starts. */
    public static AnimatorSet enterAnimatorSet;
    public static AnimatorSet exitAnimatorSet;

    /** Font families by the ElementTypeface index of the uicompat views. */
    private static final String[] FONTS = {"sans-serif", "NotoSansCJKsc-Light", "NotoSansCJKsc-Thin",
            "NotoSansCJKsc-Medium", "NotoSansCJKsc-Regular", "NotoSansCJKsc-DemiLight", "Roboto-Light",
            "Roboto-Medium", "Roboto-Bold", "Roboto-Regular", "NotoSansHans-Black", "NotoSansHans-Light"};

    /** A command line: the code and its arguments joined by ">>", e.g. 225>>1. */
    public static String joinWithArrow(Object... parts) {
        return TextUtils.join(">>", parts);
    }

    public static void clearSharedPrefsFeature(Context context, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** True when the native library is present in the app's library folder. */
    public static boolean hasNativeLibrary(Context context, String libName) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        return dir != null && new File(dir, libName).isFile();
    }

    public static byte[] getAesIv() {
        return new byte[16];
    }

    /** AES/CBC/PKCS5Padding with the zero IV; null when the data does not decrypt. */
    public static byte[] aesDecrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(getAesIv()));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- theme attributes ----

    public static boolean resolveBooleanAttr(Context context, int attr, boolean def) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return def;
    }

    public static boolean getThemeBoolean(Context context, int attr, boolean def) {
        return resolveBooleanAttr(context, attr, def);
    }

    public static int resolveDimensionAttr(Context context, int attr, int def) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_DIMENSION) {
            return (int) value.getDimension(context.getResources().getDisplayMetrics());
        }
        return def;
    }

    public static ColorStateList resolveColorStateAttr(Context context, int attr, ColorStateList def) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return def;
        }
        if (value.resourceId != 0) {
            return context.getResources().getColorStateList(value.resourceId, context.getTheme());
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return ColorStateList.valueOf(value.data);
        }
        return def;
    }

    // ---- fonts ----

    public static String getFontNameByIndex(int index) {
        return index >= 0 && index < FONTS.length ? FONTS[index] : FONTS[0];
    }

    public static String getFontFamily(int index) {
        return getFontNameByIndex(index);
    }

    /** The bold face of a family: Roboto-X gives Roboto-Bold, others get "-Bold" appended. */
    public static String getBoldFontFamily(String family) {
        if (TextUtils.isEmpty(family)) {
            return "sans-serif";
        }
        if (family.startsWith("Roboto")) {
            return "Roboto-Bold";
        }
        return family.endsWith("-Bold") ? family : family + "-Bold";
    }

    public static String normalizeFontName(String family) {
        return TextUtils.isEmpty(family) ? FONTS[0] : family.trim();
    }

    public static void applyTypeface(TextView view, String family) {
        if (view != null && !TextUtils.isEmpty(family)) {
            view.setTypeface(Typeface.create(family, Typeface.NORMAL));
        }
    }

    /** The part after the last dot. */
    public static String getSimpleClassName(String name) {
        return name.substring(name.lastIndexOf('.') + 1);
    }

    // ---- SafeParcel wire format: each field is a header (size << 16 | id) and its value ----

    public static int writeHeader(Parcel out, int id, int size) {
        if (size >= 0xFFFF) {
            out.writeInt(0xFFFF0000 | id);
            out.writeInt(size);
        } else {
            out.writeInt(size << 16 | id);
        }
        return out.dataPosition();
    }

    /** Writes the object's length into the header just before start. */
    public static void finishWriteHeader(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    private static int fieldId(Field field) {
        for (Annotation a : field.getAnnotations()) {
            if (a.annotationType().getSimpleName().equals("SafeField")) {
                try {
                    return (Integer) a.annotationType().getMethod("value").invoke(a);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return -1;
    }

    /** Writes one @SafeField field; null values are left out. */
    public static void writeField(Object object, Parcel out, Field field, int flags) throws IllegalAccessException {
        field.setAccessible(true);
        Object value = field.get(object);
        int id = fieldId(field);
        if (value == null || id < 0) {
            return;
        }
        int start = writeHeader(out, id, 0xFFFF);
        if (value instanceof Integer) out.writeInt((Integer) value);
        else if (value instanceof Long) out.writeLong((Long) value);
        else if (value instanceof Boolean) out.writeInt((Boolean) value ? 1 : 0);
        else if (value instanceof Float) out.writeFloat((Float) value);
        else if (value instanceof Double) out.writeDouble((Double) value);
        else if (value instanceof String) out.writeString((String) value);
        else if (value instanceof byte[]) out.writeByteArray((byte[]) value);
        else if (value instanceof Bundle) out.writeBundle((Bundle) value);
        else if (value instanceof IBinder) out.writeStrongBinder((IBinder) value);
        else if (value instanceof Parcelable) ((Parcelable) value).writeToParcel(out, flags);
        else throw new IllegalArgumentException("Unsupported SafeField type " + field.getType());
        finishWriteHeader(out, start);
    }

    /** Reads the fields written by writeField into object; unknown ids are skipped. */
    public static void readFromParcel(Object object, Parcel in) throws Exception {
        Map<Integer, Field> fields = new HashMap<>();
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int id = fieldId(f);
                if (id >= 0) fields.put(id, f);
            }
        }
        int end = readSize(in, in.readInt()) + in.dataPosition();
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int size = readSize(in, header);
            int next = in.dataPosition() + size;
            Field f = fields.get(header & 0xFFFF);
            if (f != null) {
                f.setAccessible(true);
                Class<?> t = f.getType();
                Object v;
                if (t == int.class || t == Integer.class) v = in.readInt();
                else if (t == long.class || t == Long.class) v = in.readLong();
                else if (t == boolean.class || t == Boolean.class) v = in.readInt() != 0;
                else if (t == float.class || t == Float.class) v = in.readFloat();
                else if (t == double.class || t == Double.class) v = in.readDouble();
                else if (t == String.class) v = in.readString();
                else if (t == byte[].class) v = in.createByteArray();
                else if (t == Bundle.class) v = in.readBundle(object.getClass().getClassLoader());
                else if (t == IBinder.class) v = in.readStrongBinder();
                else v = ((Parcelable.Creator<?>) t.getField("CREATOR").get(null)).createFromParcel(in);
                f.set(object, v);
            }
            in.setDataPosition(next);
        }
        in.setDataPosition(end);
    }

    private static int readSize(Parcel in, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : header >>> 16;
    }
}
