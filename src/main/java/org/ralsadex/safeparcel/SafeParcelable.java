package org.ralsadex.safeparcel;

import android.os.Parcelable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A Parcelable whose fields marked with {@link SafeField} are written and read by number.
 */
public interface SafeParcelable extends Parcelable {

    /** Marks a field to parcel; the value is the field's number in the parcel. */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface SafeField {
        int value();
    }
}
