/*
 * Holds one box-set listing entry and carries it through a Parcel. The entry has a crid, group id
 * and title, synopsis, keyword list string, an int index and two logo strings. writeToParcel and
 * the Parcel constructor behind CREATOR walk the eight fields in the same order: seven strings,
 * with the one int in the sixth slot.
 */
package com.ralsadex.dtv.mds;

import android.os.Parcel;
import android.os.Parcelable;

public class TMdsProgramBoxSetLists implements Parcelable {
    public String crid;
    public String groupId;
    public String groupTitle;
    public String synopsis;
    /**
     * keywordList is a single string rather than a list; any separator inside it is up to whoever
     * fills it.
     */
    public String keywordList;
    public int index;
    public String programLogo;
    public String serviceLogo;

    public TMdsProgramBoxSetLists() {

    }

    /**
     * The index int sits between keywordList and programLogo; moving it on only one side would
     * make the following readString calls consume the wrong data.
     */
    public TMdsProgramBoxSetLists(Parcel in) {
        crid = in.readString();
        groupId = in.readString();
        groupTitle = in.readString();
        synopsis = in.readString();
        keywordList = in.readString();
        index = in.readInt();
        programLogo = in.readString();
        serviceLogo = in.readString();
    }

    public static final Creator<TMdsProgramBoxSetLists> CREATOR = new Creator<TMdsProgramBoxSetLists>() {
        @Override
        public TMdsProgramBoxSetLists createFromParcel(Parcel in) {
            return new TMdsProgramBoxSetLists(in);
        }

        @Override
        public TMdsProgramBoxSetLists[] newArray(int size) {
            return new TMdsProgramBoxSetLists[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TMdsBoxSetListsProgram{" +
                "crid='" + crid + '\'' +
                ", groupid='" + groupId + '\'' +
                ", groupTitle='" + groupTitle + '\'' +
                ", synopsis='" + synopsis + '\'' +
                ", keywordList=" + keywordList +
                ", index=" + index +
                ", programLogo='" + programLogo + '\'' +
                ", serviceLogo='" + serviceLogo + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings travel as null, and an unset index arrives as 0.
        dest.writeString(crid);
        dest.writeString(groupId);
        dest.writeString(groupTitle);
        dest.writeString(synopsis);
        dest.writeString(keywordList);
        dest.writeInt(index);
        dest.writeString(programLogo);
        dest.writeString(serviceLogo);
    }
}
