/*
 * Holds detailed program metadata, including a list of TMdsCreditsInfo entries, and carries it
 * through a Parcel. writeToParcel writes four strings, the creditsNum count, the credits as a
 * parcelable array, then three strings and a boolean. The Parcel constructor reads them back in
 * that order and rebuilds each credit with that class's CREATOR.
 */
package com.ralsadex.dtv.mds;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TMdsProgramDetailInfo implements Parcelable {
    public String crid;
    public String mainTitle;
    public String secondaryTitle;
    public String keywords;
    /**
     * creditsNum travels as its own int and is not derived from creditsList; each side sets or
     * reads it separately.
     */
    public int creditsNum;
    public List<TMdsCreditsInfo> creditsList;
    public String parentalRating;
    public String explanatoryText;
    public String imageUrl;
    public boolean moreEpisodesAvailable;

    /**
     * Starts with an empty, non-null creditsList so writeToParcel can size its array directly; a
     * null list would throw there.
     */
    public TMdsProgramDetailInfo() {
        creditsNum = 0;
        creditsList = new ArrayList<>();
    }

    public TMdsProgramDetailInfo(Parcel in) {
        crid = in.readString();
        mainTitle = in.readString();
        secondaryTitle = in.readString();
        keywords = in.readString();
        creditsNum = in.readInt();
        // A list of 3 credits is written as a 3-element array and rebuilt here as an ArrayList of
        // capacity 3, with each element cast back to TMdsCreditsInfo.
        Parcelable[] parcels = in.readParcelableArray(TMdsCreditsInfo.class.getClassLoader());
        creditsList = new ArrayList<>(parcels.length);
        for (Parcelable parcelable : parcels) {
            creditsList.add((TMdsCreditsInfo) parcelable);
        }
        parentalRating = in.readString();
        explanatoryText = in.readString();
        imageUrl = in.readString();
        moreEpisodesAvailable = in.readBoolean();
    }

    public static final Creator<TMdsProgramDetailInfo> CREATOR = new Creator<TMdsProgramDetailInfo>() {
        @Override
        public TMdsProgramDetailInfo createFromParcel(Parcel in) {
            return new TMdsProgramDetailInfo(in);
        }

        @Override
        public TMdsProgramDetailInfo[] newArray(int size) {
            return new TMdsProgramDetailInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TMdsProgramDetailInfo{" +
                "crid='" + crid + '\'' +
                ", mainTitle='" + mainTitle + '\'' +
                ", secondaryTitle='" + secondaryTitle + '\'' +
                ", keywords='" + keywords + '\'' +
                ", creditsNum=" + creditsNum +
                ", creditsList=" + creditsList +
                ", parentalRating='" + parentalRating + '\'' +
                ", explanatoryText='" + explanatoryText + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", moreEpisodesAvailable=" + moreEpisodesAvailable +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(crid);
        dest.writeString(mainTitle);
        dest.writeString(secondaryTitle);
        dest.writeString(keywords);
        dest.writeInt(creditsNum);
        // toArray into an array of exact size fills that array in place, so writeParcelableArray
        // receives every credit in list order.
        TMdsCreditsInfo[] arrayCredits = new TMdsCreditsInfo[creditsList.size()];
        creditsList.toArray(arrayCredits);
        dest.writeParcelableArray(arrayCredits, flags);
        dest.writeString(parentalRating);
        dest.writeString(explanatoryText);
        dest.writeString(imageUrl);
        dest.writeBoolean(moreEpisodesAvailable);
    }
}
