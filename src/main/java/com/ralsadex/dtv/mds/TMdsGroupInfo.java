/*
 * Carries a group's id, a boolean ordered flag, its title, synopsis and logo through a Parcel.
 * writeToParcel and the Parcel constructor behind CREATOR use the same five-field order. Unlike
 * TMdsAppGroupInfo, ordered here is a boolean.
 */
package com.ralsadex.dtv.mds;

import android.os.Parcel;
import android.os.Parcelable;

public class TMdsGroupInfo implements Parcelable {
    public String groupId;
    public boolean ordered;
    public String title;
    public String synopsis;
    public String logo;

    public TMdsGroupInfo() {}

    /**
     * Order is string, boolean, string, string, string; the readBoolean slot must stay paired with
     * writeBoolean.
     */
    public TMdsGroupInfo(Parcel in) {
        groupId = in.readString();
        ordered = in.readBoolean();
        title = in.readString();
        synopsis = in.readString();
        logo = in.readString();
    }

    public static final Creator<TMdsGroupInfo> CREATOR = new Creator<TMdsGroupInfo>() {
        @Override
        public TMdsGroupInfo createFromParcel(Parcel in) {
            return new TMdsGroupInfo(in);
        }

        @Override
        public TMdsGroupInfo[] newArray(int size) {
            return new TMdsGroupInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeBoolean(ordered);
        dest.writeString(title);
        dest.writeString(synopsis);
        dest.writeString(logo);
    }
}
