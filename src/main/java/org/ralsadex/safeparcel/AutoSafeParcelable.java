/*
 * Serializes subclasses by reflection. writeToParcel wraps every @SafeField field, from the
 * concrete class up through its superclasses, in a header written by AppUtils. ParcelCreator
 * rebuilds an instance through its no-argument constructor, then fills it with
 * AppUtils.readFromParcel.
 */
package org.ralsadex.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.util.AppUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public abstract class AutoSafeParcelable implements SafeParcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Class<?> clazz = getClass();

        AppUtils.writeHeader(out, 20293, 65535);
        // The data position just after the header is recorded and passed to finishWriteHeader once
        // all fields are written.
        int objectStart = out.dataPosition();

        while (clazz != null) {
            Field[] fields = clazz.getDeclaredFields();

            for (Field field : fields) {
                if (!field.isAnnotationPresent(SafeField.class)) {
                    continue;
                }

                // A field that fails to write is logged and skipped, so the remaining fields are
                // still written.
                try {
                    AppUtils.writeField(this, out, field, flags);
                } catch (Exception e) {
                    Log.w("SafeParcel", "Error writing field: " + e);
                }
            }

            clazz = clazz.getSuperclass();
        }

        AppUtils.finishWriteHeader(out, objectStart);
    }

    public static class ParcelCreator<T extends SafeParcelable>
            implements Parcelable.Creator {

        public final Class<T> clazz;


        public ParcelCreator(Class<T> clazz) {
            this.clazz = clazz;
        }

        @Override
        public Object createFromParcel(Parcel in) {
            T result;
            try {
                // Every subclass needs a no-argument constructor, which may be private because
                // accessibility is forced on and then restored.
                Constructor<T> cons = clazz.getDeclaredConstructor();
                boolean accessible = cons.isAccessible();
                cons.setAccessible(true);

                result = cons.newInstance();
                AppUtils.readFromParcel(result, in);
                cons.setAccessible(accessible);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(
                        "createObject() requires a default constructor");
            } catch (Exception e) {
                throw new RuntimeException("Can't construct object", e);
            }
            return result;
        }

        @Override
        public Object[] newArray(int size) {
            // Builds an array of the concrete class, so callers can cast it to that element type.
            return (SafeParcelable[]) Array.newInstance(clazz, size);
        }

    }
}
