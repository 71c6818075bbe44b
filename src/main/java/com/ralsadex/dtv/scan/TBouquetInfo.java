/*
 * Parcelable bouquet entry made of an int id and a name, parceled id first and name second.
 */
package com.ralsadex.dtv.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class TBouquetInfo
    implements Parcelable
{

    public TBouquetInfo()
    {
        // Starts with id 0 and an empty name rather than null; a name read from a parcel can still
        // be null if null was written.
        bouquetId = 0;
        bouquetName = "";
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        // TBouquetInfo(Parcel) expects the int before the string.
        out.writeInt(bouquetId);
        out.writeString(bouquetName);
    }

    public static final android.os.Parcelable.Creator<TBouquetInfo> CREATOR = new android.os.Parcelable.Creator() {
        public TBouquetInfo createFromParcel(Parcel inParcel)
        {
            return new TBouquetInfo(inParcel);
        }

        public TBouquetInfo[] newArray(int size)
        {
            return new TBouquetInfo[size];
        }

    };

    public TBouquetInfo(Parcel inParcel)
    {
        bouquetId = inParcel.readInt();
        bouquetName = inParcel.readString();
    }

    public int bouquetId;
    public String bouquetName;
}
