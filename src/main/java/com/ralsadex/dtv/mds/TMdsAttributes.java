/*
 * Bundles a program's audio, video, caption and sign-language settings into one Parcelable, nested
 * inside TMdsProgramInfo and TMdsOndemandInfo. Audio tracks travel as a parcelable array of
 * TMdsAttrAudio, and the video settings travel as a single nested TMdsAttrVideo. Each nested
 * object is rebuilt by its own CREATOR through that class's loader. The read and write orders must
 * stay identical because Parcel stores values by position.
 */
package com.ralsadex.dtv.mds;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TMdsAttributes implements Parcelable {

    /**
     * Stored count of audio tracks, kept apart from audioAttrList, whose length after unparceling
     * comes from the array itself.
     */
    public int audioNum;
    public List<TMdsAttrAudio> audioAttrList;
    public TMdsAttrVideo videoAttr;
    public boolean captionClosed; // 字幕开关
    public int captionLang; // 字幕语言
    public String captionLangCode;
    public int captionCodeFormat;
    public boolean signClosed; // 手语开关
    public String signLangCode;

    /**
     * Starts with an empty, non-null audio list so writeToParcel can size its array directly; a
     * null list would throw there.
     */
    public TMdsAttributes() {
        audioNum = 0;
        audioAttrList = new ArrayList<>();
    }


    public TMdsAttributes(Parcel in) {
        audioNum = in.readInt();
        // Caps the received count at 32, so a sent value of 40 arrives as 32, while the list below
        // is still filled with every element in the array.
        if (audioNum > 32) {
            audioNum = 32;
        }
        // Passes TMdsAttrAudio's class loader so each array element's CREATOR can be resolved.
        Parcelable[] parcels = in.readParcelableArray(TMdsAttrAudio.class.getClassLoader());
        audioAttrList = new ArrayList<>(parcels.length);
        for (Parcelable parcelable : parcels) {
            audioAttrList.add((TMdsAttrAudio) parcelable);
        }
        // If the sender had no videoAttr, writeParcelable records a null and this returns null.
        videoAttr = in.readParcelable(TMdsAttrVideo.class.getClassLoader());
        captionClosed = in.readBoolean();
        captionLang = in.readInt();
        captionLangCode = in.readString();
        captionCodeFormat = in.readInt();
        signClosed = in.readBoolean();
        signLangCode = in.readString();
    }

    public static final Creator<TMdsAttributes> CREATOR = new Creator<TMdsAttributes>() {
        @Override
        public TMdsAttributes createFromParcel(Parcel in) {
            return new TMdsAttributes(in);
        }

        @Override
        public TMdsAttributes[] newArray(int size) {
            return new TMdsAttributes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TMdsAttributes{" +
                "audioNum=" + audioNum +
                ", audioAttrList=" + audioAttrList +
                ", videoAttr=" + videoAttr +
                ", captionClosed=" + captionClosed +
                ", captionLang=" + captionLang +
                ", captionLangCode='" + captionLangCode + '\'' +
                ", captionCodeFormat=" + captionCodeFormat +
                ", signClosed=" + signClosed +
                ", signLangCode='" + signLangCode + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(audioNum);
        if (audioNum > 32) {
            audioNum = 32;
        }
        // Copies the list into a typed array of exact size because writeParcelableArray takes an
        // array; list order is kept.
        TMdsAttrAudio[] arrayAudio = new TMdsAttrAudio[audioAttrList.size()];
        audioAttrList.toArray(arrayAudio);
        dest.writeParcelableArray(arrayAudio, flags);
        dest.writeParcelable(videoAttr, flags);
        dest.writeBoolean(captionClosed);
        dest.writeInt(captionLang);
        dest.writeString(captionLangCode);
        dest.writeInt(captionCodeFormat);
        dest.writeBoolean(signClosed);
        dest.writeString(signLangCode);
    }
}
