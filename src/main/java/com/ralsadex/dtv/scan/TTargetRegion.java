/*
 * Parcelable target region with a name, a region id, and province, city and district codes that
 * default to -1. The parcel holds the name string first, then the four ints.
 */
package com.ralsadex.dtv.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class TTargetRegion
    implements Parcelable
{

    public TTargetRegion()
    {
        // The three codes default to -1, not 0; regionName stays null and regionId stays 0.
        provinceCode = -1;
        cityCode = -1;
        districtCode = -1;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(regionName);
        out.writeInt(regionId);
        out.writeInt(provinceCode);
        out.writeInt(cityCode);
        out.writeInt(districtCode);
    }

    public static final android.os.Parcelable.Creator<TTargetRegion> CREATOR = new android.os.Parcelable.Creator() {
        public TTargetRegion createFromParcel(Parcel inParcel)
        {
            return new TTargetRegion(inParcel);
        }

        public TTargetRegion[] newArray(int size)
        {
            return new TTargetRegion[size];
        }

    };

    public TTargetRegion(Parcel inParcel)
    {
        // These -1 defaults are overwritten by the reads below, since writeToParcel writes all
        // three codes.
        provinceCode = -1;
        cityCode = -1;
        districtCode = -1;
        regionName = inParcel.readString();
        regionId = inParcel.readInt();
        provinceCode = inParcel.readInt();
        cityCode = inParcel.readInt();
        districtCode = inParcel.readInt();
    }

    public String regionName;
    public int regionId;
    public int provinceCode;
    public int cityCode;
    public int districtCode;
}
