/*
 * Parcelable group of conflicting channels: a group id, a status int, and a list of
 * TChannelConflictInfo entries sent as a typed list after the two ints.
 */
package com.ralsadex.dtv.scan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TChannelConflictGroup
    implements Parcelable
{

    public TChannelConflictGroup()
    {
        // New groups start with id 0, status 0 and an empty list, so conflictChannels is non-null
        // until a parcel replaces it.
        groupId = 0;
        conflictChannels = new ArrayList<>();
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(groupId);
        out.writeInt(groupStatus);
        // writeTypedList writes a count and then each element through its own writeToParcel; a
        // null list is written as count -1 and comes back as null from createTypedArrayList.
        out.writeTypedList(conflictChannels);
    }

    public static final android.os.Parcelable.Creator<TChannelConflictGroup> CREATOR = new android.os.Parcelable.Creator() {
        public TChannelConflictGroup createFromParcel(Parcel inParcel)
        {
            return new TChannelConflictGroup(inParcel);
        }

        public TChannelConflictGroup[] newArray(int size)
        {
            return new TChannelConflictGroup[size];
        }

    };

    public TChannelConflictGroup(Parcel inParcel)
    {
        groupId = inParcel.readInt();
        groupStatus = inParcel.readInt();
        conflictChannels = inParcel.createTypedArrayList(TChannelConflictInfo.CREATOR);
    }

    public int groupId;
    public List<TChannelConflictInfo> conflictChannels;
    public int groupStatus;
}
