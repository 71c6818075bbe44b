/*
 * Describes an on-demand program by type, URL, free flag and a nested TMdsAttributes, and passes
 * it through a Parcel. writeToParcel writes the scalars and then hands programAttr to
 * writeParcelable. The Parcel constructor reads them back in that order, delegating the nested
 * part to TMdsAttributes' CREATOR.
 */
package com.ralsadex.dtv.mds;

import android.os.Parcel;
import android.os.Parcelable;

public class TMdsOndemandInfo implements Parcelable {
    public int programType;
    public String programUrl;
    public boolean freeProgram;
    public TMdsAttributes programAttr;

    public TMdsOndemandInfo() {}

    public TMdsOndemandInfo(Parcel in) {
        programType = in.readInt();
        programUrl = in.readString();
        freeProgram = in.readBoolean();
        // Uses TMdsAttributes' class loader so the nested object, together with its audio and
        // video entries, can be rebuilt; a null programAttr comes back as null.
        programAttr = in.readParcelable(TMdsAttributes.class.getClassLoader());
    }

    public static final Creator<TMdsOndemandInfo> CREATOR = new Creator<TMdsOndemandInfo>() {
        @Override
        public TMdsOndemandInfo createFromParcel(Parcel in) {
            return new TMdsOndemandInfo(in);
        }

        @Override
        public TMdsOndemandInfo[] newArray(int size) {
            return new TMdsOndemandInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TMdsOndemandInfo{" +
                "programType=" + programType +
                ", programUrl='" + programUrl + '\'' +
                ", freeProgram=" + freeProgram +
                ", programAttr=" + programAttr +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(programType);
        dest.writeString(programUrl);
        dest.writeBoolean(freeProgram);
        // Passes 0 as the flags for the nested write rather than forwarding the caller's flags.
        dest.writeParcelable(programAttr, 0);
    }
}
