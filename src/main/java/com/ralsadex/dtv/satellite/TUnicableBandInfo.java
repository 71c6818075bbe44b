/*
 * Parcelable pair of ints, bandIndex and bandFreq, written and read in that order.
 */
package com.ralsadex.dtv.satellite;

import android.os.Parcel;
import android.os.Parcelable;

public class TUnicableBandInfo
    implements Parcelable
{

    /**
     * Both fields start at 0.
     */
    public TUnicableBandInfo()
    {
    }

    public String toString()
    {
        // Debug text only; it is not part of the parcel format.
        return (new StringBuilder()).append("TUnicableBandInfo{bandIndex=").append(bandIndex).append(", bandFreq=").append(bandFreq).append('}').toString();
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        // bandIndex goes first and TUnicableBandInfo(Parcel) reads it first, so swapping these two
        // writes without swapping the reads would exchange the two values.
        out.writeInt(bandIndex);
        out.writeInt(bandFreq);
    }

    public TUnicableBandInfo(Parcel in)
    {
        bandIndex = in.readInt();
        bandFreq = in.readInt();
    }

    public static final android.os.Parcelable.Creator<TUnicableBandInfo> CREATOR = new android.os.Parcelable.Creator() {

        public TUnicableBandInfo createFromParcel(Parcel in)
        {
            return new TUnicableBandInfo(in);
        }

        public TUnicableBandInfo[] newArray(int size)
        {
            return new TUnicableBandInfo[size];
        }

    };
    public int bandIndex;
    public int bandFreq;

}
