/*
 * Parcelable description of a broadcast network with networkId, networkName, networkType,
 * networkSubType and networkAlias, parceled as int, string, int, int, string.
 */
package com.ralsadex.dtv.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class TBroadcastNetwork
    implements Parcelable
{

    public TBroadcastNetwork()
    {
        // Only networkId is set explicitly; networkType and networkSubType stay 0, and networkName
        // and networkAlias stay null.
        networkId = 0;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        // Ints and strings alternate here, and TBroadcastNetwork(Parcel) repeats exactly this
        // sequence; reading a string where an int was written would corrupt every value after it.
        out.writeInt(networkId);
        out.writeString(networkName);
        out.writeInt(networkType);
        out.writeInt(networkSubType);
        out.writeString(networkAlias);
    }

    public static final android.os.Parcelable.Creator<TBroadcastNetwork> CREATOR = new android.os.Parcelable.Creator() {
        public TBroadcastNetwork createFromParcel(Parcel inParcel)
        {
            return new TBroadcastNetwork(inParcel);
        }

        public TBroadcastNetwork[] newArray(int size)
        {
            return new TBroadcastNetwork[size];
        }

    };

    public TBroadcastNetwork(Parcel inParcel)
    {
        networkId = inParcel.readInt();
        networkName = inParcel.readString();
        networkType = inParcel.readInt();
        networkSubType = inParcel.readInt();
        networkAlias = inParcel.readString();
    }

    public int networkId;
    public String networkName;
    public int networkType;
    public int networkSubType;
    public String networkAlias;




}
