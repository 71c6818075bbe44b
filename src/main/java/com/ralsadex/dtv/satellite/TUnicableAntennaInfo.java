/*
 * Parcelable record of a Unicable antenna setup: antennaType, bandCount, the three curBand values
 * and biCommandEnable, all kept as ints. Parceling is six ints in declaration order, written by
 * writeToParcel and read back in the same order by the Parcel constructor.
 */
package com.ralsadex.dtv.satellite;

import android.os.Parcel;
import android.os.Parcelable;

public class TUnicableAntennaInfo
    implements Parcelable
{

    /**
     * All six fields start at 0.
     */
    public TUnicableAntennaInfo()
    {
    }

    public String toString()
    {
        return (new StringBuilder()).append("TUnicableAntennaInfo{antennaType=").append(antennaType).append(", bandCount=").append(bandCount).append(", curBandIndex=").append(curBandIndex).append(", curBandFreqIndex=").append(curBandFreqIndex).append(", curBandPin=").append(curBandPin).append(", biCommandEnable=").append(biCommandEnable).append('}').toString();
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        // Six ints with no length or version marker; the reader relies only on position, so both
        // sides must list the same fields in the same order, and adding a field means adding it to
        // both.
        out.writeInt(antennaType);
        out.writeInt(bandCount);
        out.writeInt(curBandIndex);
        out.writeInt(curBandFreqIndex);
        out.writeInt(curBandPin);
        out.writeInt(biCommandEnable);
    }

    public TUnicableAntennaInfo(Parcel in)
    {
        antennaType = in.readInt();
        bandCount = in.readInt();
        curBandIndex = in.readInt();
        curBandFreqIndex = in.readInt();
        curBandPin = in.readInt();
        biCommandEnable = in.readInt();
    }

    public static final android.os.Parcelable.Creator<TUnicableAntennaInfo> CREATOR = new android.os.Parcelable.Creator() {

        public TUnicableAntennaInfo createFromParcel(Parcel in)
        {
            return new TUnicableAntennaInfo(in);
        }

        public TUnicableAntennaInfo[] newArray(int size)
        {
            return new TUnicableAntennaInfo[size];
        }

    };
    public int antennaType;
    public int bandCount;
    public int curBandIndex;
    public int curBandFreqIndex;
    public int curBandPin;
    public int biCommandEnable;

}
