/*
 * Carries one recommended program as seven strings, from programId to imageUrl, through a Parcel.
 * writeToParcel writes them in declaration order, and the Parcel constructor invoked by CREATOR
 * reads them in that order.
 */
package com.ralsadex.dtv.mds;

import android.os.Parcel;
import android.os.Parcelable;

public class TMdsProgramRecommendInfo implements Parcelable {
    public String programId;
    public String mainTitle;
    public String secondaryTitle;
    /**
     * keywordList is a single string, not a list.
     */
    public String keywordList;
    public String parentalRating;
    public String explanatoryText;
    public String imageUrl;

    public TMdsProgramRecommendInfo() {

    }

    /**
     * Every field is a string, so a mismatch with writeToParcel's order would not throw; values
     * would simply land in the wrong fields, for instance parentalRating in keywordList.
     */
    public TMdsProgramRecommendInfo(Parcel in) {
        programId = in.readString();
        mainTitle = in.readString();
        secondaryTitle = in.readString();
        keywordList = in.readString();
        parentalRating = in.readString();
        explanatoryText = in.readString();
        imageUrl = in.readString();
    }

    public static final Creator<TMdsProgramRecommendInfo> CREATOR = new Creator<TMdsProgramRecommendInfo>() {
        @Override
        public TMdsProgramRecommendInfo createFromParcel(Parcel in) {
            return new TMdsProgramRecommendInfo(in);
        }

        @Override
        public TMdsProgramRecommendInfo[] newArray(int size) {
            return new TMdsProgramRecommendInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TMdsProgramRecommendInfo{" +
                "programId='" + programId + '\'' +
                ", mainTitle='" + mainTitle + '\'' +
                ", secondaryTitle='" + secondaryTitle + '\'' +
                ", keywordList=" + keywordList +
                ", parentalRating='" + parentalRating + '\'' +
                ", explanatoryText='" + explanatoryText + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written and read back as null, so a recipient must handle any of the
        // seven being null.
        dest.writeString(programId);
        dest.writeString(mainTitle);
        dest.writeString(secondaryTitle);
        dest.writeString(keywordList);
        dest.writeString(parentalRating);
        dest.writeString(explanatoryText);
        dest.writeString(imageUrl);
    }
}
