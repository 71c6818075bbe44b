/*
 * Carries an application group's id, title and integer ordering value across process boundaries as
 * a Parcelable. writeToParcel writes the three fields in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.ralsadex.dtv.mds;

import android.os.Parcel;
import android.os.Parcelable;

public class TMdsAppGroupInfo implements Parcelable {
    public String groupId;
    public String title;
    public int ordered;

    public TMdsAppGroupInfo(){}

    /**
     * Reads string, string, then int, mirroring writeToParcel; reordering either side would shift
     * every later value into the wrong field.
     */
    public TMdsAppGroupInfo(Parcel in) {
        groupId = in.readString();
        title = in.readString();
        ordered = in.readInt();
    }

    public static final Creator<TMdsAppGroupInfo> CREATOR = new Creator<TMdsAppGroupInfo>() {
        @Override
        public TMdsAppGroupInfo createFromParcel(Parcel in) {
            return new TMdsAppGroupInfo(in);
        }

        @Override
        public TMdsAppGroupInfo[] newArray(int size) {
            return new TMdsAppGroupInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TMdsAppGroupInfo{" +
                "groupId='" + groupId + '\'' +
                ", title='" + title + '\'' +
                ", ordered=" + ordered +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null, and an unset ordered arrives as
        // 0.
        dest.writeString(groupId);
        dest.writeString(title);
        dest.writeInt(ordered);
    }
}
