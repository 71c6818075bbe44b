/*
 * Describes one playable program's content: identifiers, titles, logos, a media URL, a free flag,
 * a duration, a parental rating and explanatory text. It crosses process boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor, reached through CREATOR, list the ten
 * fields in the same order: six strings, a boolean, an int, then two strings.
 */
package com.ralsadex.dtv.mds;

import android.os.Parcel;
import android.os.Parcelable;

public class TMdsProgramContentInfo implements Parcelable {
    public String crid;
    public String mainTitle;
    public String secondTitle;
    public String programLogo;
    public String serviceLogo;
    public String mediaUrl;
    public boolean freeProgram;
    /**
     * duration is a plain int with no unit fixed in this class, so writer and reader must agree on
     * one.
     */
    public int duration; // 时长
    public String parentalRating;
    public String explanatoryText;

    public TMdsProgramContentInfo() {

    }

    /**
     * Reads mirror writeToParcel exactly; a new field must go at the same position in both, for
     * example a new string after mediaUrl must also be read right after mediaUrl.
     */
    public TMdsProgramContentInfo(Parcel in) {
        crid = in.readString();
        mainTitle = in.readString();
        secondTitle = in.readString();
        programLogo = in.readString();
        serviceLogo = in.readString();
        mediaUrl = in.readString();
        freeProgram = in.readBoolean();
        duration = in.readInt();
        parentalRating = in.readString();
        explanatoryText = in.readString();
    }

    public static final Creator<TMdsProgramContentInfo> CREATOR = new Creator<TMdsProgramContentInfo>() {
        @Override
        public TMdsProgramContentInfo createFromParcel(Parcel in) {
            return new TMdsProgramContentInfo(in);
        }

        @Override
        public TMdsProgramContentInfo[] newArray(int size) {
            return new TMdsProgramContentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TMdsProgramContentInfo{" +
                "crid='" + crid + '\'' +
                ", mainTitle='" + mainTitle + '\'' +
                ", secondTitle='" + secondTitle + '\'' +
                ", programLogo='" + programLogo + '\'' +
                ", serviceLogo='" + serviceLogo + '\'' +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", freeProgram=" + freeProgram +
                ", duration=" + duration +
                ", parentalRating='" + parentalRating + '\'' +
                ", explanatoryText='" + explanatoryText + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unset strings travel as null and unset primitives as their defaults, false and 0.
        dest.writeString(crid);
        dest.writeString(mainTitle);
        dest.writeString(secondTitle);
        dest.writeString(programLogo);
        dest.writeString(serviceLogo);
        dest.writeString(mediaUrl);
        dest.writeBoolean(freeProgram);
        dest.writeInt(duration);
        dest.writeString(parentalRating);
        dest.writeString(explanatoryText);
    }
}
