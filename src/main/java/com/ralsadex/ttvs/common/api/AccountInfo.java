/*
 * Parcelable account type with no fields; CREATOR rebuilds it from a Parcel through
 * AutoSafeParcelable's creator.
 */
package com.ralsadex.ttvs.common.api;

import android.os.Parcelable;

import org.ralsadex.safeparcel.AutoSafeParcelable;

public class AccountInfo extends AutoSafeParcelable {
    public static final Parcelable.Creator<AccountInfo> CREATOR
            = new AutoSafeParcelable.ParcelCreator<AccountInfo>(AccountInfo.class);

}
