/*
 * Describes a broadcast program event: ids, titles, image, genre, rating, start and end times, an
 * on-demand availability value and a nested TMdsAttributes. writeToParcel writes the eleven fields
 * in order, using writeLong for eventId, startTime and endTime. The Parcel constructor reached via
 * CREATOR follows the same order and delegates the nested attributes to TMdsAttributes' CREATOR.
 */
package com.ralsadex.dtv.mds;

import android.os.Parcel;
import android.os.Parcelable;

public class TMdsProgramInfo implements Parcelable {
    public String programId;
    /**
     * eventId is a long, separate from the string programId; both are sent.
     */
    public long eventId;
    public String mainTitle;
    public String secondaryTitle;
    public String imageUrl;
    public String genre;
    public String parentalRating;
    /**
     * startTime and endTime are longs with no unit or epoch fixed in this class.
     */
    public long startTime;
    public long endTime;
    public int ondemandAvail;
    public TMdsAttributes avcapAttr;

    public TMdsProgramInfo() {

    }

    public TMdsProgramInfo(Parcel in) {
        programId = in.readString();
        eventId = in.readLong();
        mainTitle = in.readString();
        secondaryTitle = in.readString();
        imageUrl = in.readString();
        genre = in.readString();
        parentalRating = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        ondemandAvail = in.readInt();
        // A null avcapAttr round-trips as null; otherwise it brings its audio list and video
        // settings with it.
        avcapAttr = in.readParcelable(TMdsAttributes.class.getClassLoader());
    }

    public static final Creator<TMdsProgramInfo> CREATOR = new Creator<TMdsProgramInfo>() {
        @Override
        public TMdsProgramInfo createFromParcel(Parcel in) {
            return new TMdsProgramInfo(in);
        }

        @Override
        public TMdsProgramInfo[] newArray(int size) {
            return new TMdsProgramInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TMdsProgramInfo{" +
                "programId='" + programId + '\'' +
                ", eventId=" + eventId +
                ", mainTitle='" + mainTitle + '\'' +
                ", secondaryTitle='" + secondaryTitle + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", genre='" + genre + '\'' +
                ", parentalRating='" + parentalRating + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", ondemandAvail=" + ondemandAvail +
                ", avcapAttr=" + avcapAttr +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(programId);
        dest.writeLong(eventId);
        dest.writeString(mainTitle);
        dest.writeString(secondaryTitle);
        dest.writeString(imageUrl);
        dest.writeString(genre);
        dest.writeString(parentalRating);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(ondemandAvail);
        // Passes 0 as the flags for the nested write rather than forwarding the caller's flags.
        dest.writeParcelable(avcapAttr, 0);
    }
}
