/*
 * Carries three int video values, horizontal, vertical and aspectRatio, through a Parcel.
 * TMdsAttributes holds one instance and writes it with writeParcelable, which records the class
 * name before calling writeToParcel, so readParcelable there can find CREATOR here.
 */
package com.ralsadex.dtv.mds;

import android.os.Parcel;
import android.os.Parcelable;

public class TMdsAttrVideo implements Parcelable{
    public int horizontal;
    public int vertical;
    public int aspectRatio;

    public TMdsAttrVideo() {
    }


    /**
     * Reads the three ints in the order writeToParcel writes them; a no-arg instance sends all
     * three as 0.
     */
    public TMdsAttrVideo(Parcel in) {
        horizontal = in.readInt();
        vertical = in.readInt();
        aspectRatio = in.readInt();
    }

    public static final Creator<TMdsAttrVideo> CREATOR = new Creator<TMdsAttrVideo>() {
        @Override
        public TMdsAttrVideo createFromParcel(Parcel in) {
            return new TMdsAttrVideo(in);
        }

        @Override
        public TMdsAttrVideo[] newArray(int size) {
            return new TMdsAttrVideo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TMdsAttrVideo{" +
                "horizontal=" + horizontal +
                ", vertical=" + vertical +
                ", aspectRatio=" + aspectRatio +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(horizontal);
        dest.writeInt(vertical);
        dest.writeInt(aspectRatio);
    }
}
