/*
 * Parcelable holder for an operatorId, a networkId and an operatorName, which writeToParcel and
 * the Parcel constructor move as two ints followed by one string.
 */
package com.ralsadex.dtv.satellite;

import android.os.Parcel;
import android.os.Parcelable;

public class TSatelliteOperatorInfo
    implements Parcelable
{

    /**
     * Leaves both ids at 0 and operatorName null.
     */
    public TSatelliteOperatorInfo()
    {
    }

    public String toString()
    {
        return (new StringBuilder()).append("TSatelliteOperatorInfo{operatorId=").append(operatorId).append(", networkId=").append(networkId).append(", operatorName='").append(operatorName).append('\'').append('}').toString();
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        // TSatelliteOperatorInfo(Parcel) reads operatorId, networkId, then operatorName, so any
        // change to this order must be mirrored there.
        out.writeInt(operatorId);
        out.writeInt(networkId);
        out.writeString(operatorName);
    }

    public TSatelliteOperatorInfo(Parcel in)
    {
        operatorId = in.readInt();
        networkId = in.readInt();
        operatorName = in.readString();
    }

    public static final android.os.Parcelable.Creator<TSatelliteOperatorInfo> CREATOR = new android.os.Parcelable.Creator() {

        public TSatelliteOperatorInfo createFromParcel(Parcel in)
        {
            return new TSatelliteOperatorInfo(in);
        }

        public TSatelliteOperatorInfo[] newArray(int size)
        {
            return new TSatelliteOperatorInfo[size];
        }

    };
    public int operatorId;
    public int networkId;
    public String operatorName;

}
