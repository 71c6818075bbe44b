/*
 * Parcelable status type with two shared constants, built from codes 0 and 8. The int constructor
 * does not keep its argument.
 */
package com.ralsadex.ttvs.common.api;

import android.os.Parcelable;

import org.ralsadex.safeparcel.AutoSafeParcelable;

public final class Status extends AutoSafeParcelable {

    public static final Parcelable.Creator<Status> CREATOR = new AutoSafeParcelable.ParcelCreator<Status>(Status.class);

    public static final Status SUCCESS = new Status(0);
    public static final Status INTERNAL_ERROR = new Status(8);

    public Status() {}

    public Status(int i) {}

}
