package com.ralsadex.dtv.mds;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One credit of a program: the person's role and name.
 */
public class TMdsCreditsInfo implements Parcelable {
    public String role;
    public String name;

    public TMdsCreditsInfo() {
    }

    protected TMdsCreditsInfo(Parcel in) {
        role = in.readString();
        name = in.readString();
    }

    public static final Creator<TMdsCreditsInfo> CREATOR = new Creator<TMdsCreditsInfo>() {
        @Override
        public TMdsCreditsInfo createFromParcel(Parcel in) {
            return new TMdsCreditsInfo(in);
        }

        @Override
        public TMdsCreditsInfo[] newArray(int size) {
            return new TMdsCreditsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(role);
        dest.writeString(name);
    }
}
