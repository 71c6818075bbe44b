/*
 * Describes one audio track by an int mode, a language code string and an int purpose, and moves
 * it through a Parcel. TMdsAttributes keeps a list of these and passes them as a parcelable array,
 * which writes each element through writeToParcel here and rebuilds it through CREATOR.
 */
package com.ralsadex.dtv.mds;

import android.os.Parcel;
import android.os.Parcelable;

public class TMdsAttrAudio implements Parcelable {
    public int audMode; // 音频模式
    public String langCode; // 语言码
    public int purpose; // 用途

    public TMdsAttrAudio() {

    }

    /**
     * Reads int, string, int, matching the order writeToParcel uses.
     */
    public TMdsAttrAudio(Parcel in) {
        audMode = in.readInt();
        langCode = in.readString();
        purpose = in.readInt();
    }

    public static final Creator<TMdsAttrAudio> CREATOR = new Creator<TMdsAttrAudio>() {
        @Override
        public TMdsAttrAudio createFromParcel(Parcel in) {
            return new TMdsAttrAudio(in);
        }

        @Override
        public TMdsAttrAudio[] newArray(int size) {
            return new TMdsAttrAudio[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TMdsAudioAttr{" +
                "audMode=" + audMode +
                ", langCode='" + langCode + '\'' +
                ", purpose=" + purpose +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null langCode travels as null, and unset ints arrive as 0.
        dest.writeInt(audMode);
        dest.writeString(langCode);
        dest.writeInt(purpose);
    }
}
