package com.ralsadex.dtv.scan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One channel of a conflict group: its id, number and name.
 */
public class TChannelConflictInfo
    implements Parcelable
{

    public TChannelConflictInfo()
    {
        channelId = 0;
        channelNumber = 0;
        channelName = "";
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(channelId);
        out.writeInt(channelNumber);
        out.writeString(channelName);
    }

    public static final android.os.Parcelable.Creator<TChannelConflictInfo> CREATOR = new android.os.Parcelable.Creator() {
        public TChannelConflictInfo createFromParcel(Parcel inParcel)
        {
            return new TChannelConflictInfo(inParcel);
        }

        public TChannelConflictInfo[] newArray(int size)
        {
            return new TChannelConflictInfo[size];
        }

    };

    public TChannelConflictInfo(Parcel inParcel)
    {
        channelId = inParcel.readInt();
        channelNumber = inParcel.readInt();
        channelName = inParcel.readString();
    }

    public int channelId;
    public int channelNumber;
    public String channelName;
}
