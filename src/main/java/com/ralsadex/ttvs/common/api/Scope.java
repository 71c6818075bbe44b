/*
 * Wraps one scope string, sent through a Parcel as safe field 2.
 */
package com.ralsadex.ttvs.common.api;

import android.os.Parcelable;

import org.ralsadex.safeparcel.AutoSafeParcelable;
import org.ralsadex.safeparcel.SafeParcelable;

public class Scope extends AutoSafeParcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new AutoSafeParcelable.ParcelCreator<Scope>(Scope.class);

    @SafeParcelable.SafeField(2)
    public final String scope = null;

    @Override
    public boolean equals(Object obj) {
        // Two scopes are equal when their strings match, which stays consistent with hashCode
        // using the same string.
        return this == obj || (obj instanceof Scope && scope.equals(((Scope) obj).scope));
    }

    @Override
    public int hashCode() {
        return scope.hashCode();
    }

    @Override
    public String toString() {
        return scope;
    }

}
