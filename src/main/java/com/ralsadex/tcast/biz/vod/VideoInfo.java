/*
 * Holds a video's name, count, duration, playback position and two string ids, and flattens them
 * to and from an Android Parcel. writeToParcel and readFromParcel use the same field order, and
 * CREATOR rebuilds instances through the protected Parcel constructor.
 */
package com.ralsadex.tcast.biz.vod;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class VideoInfo implements Parcelable {
    public String videoname;
    public int videocount;
    public int duration;
    public int currentposition;
    public String vid;
    public String cid;

    public VideoInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: a string, three ints, then
     * two strings. Reordering either method alone makes every later field read the wrong value.
     */
    public void readFromParcel(Parcel source) {
        this.videoname = source.readString();
        this.videocount = source.readInt();
        this.duration = source.readInt();
        this.currentposition = source.readInt();
        this.vid = source.readString();
        this.cid = source.readString();
    }

    @Override
    public String toString() {
        return "VideoInfo{videoname='" + this.videoname + '\'' + ", videocount=" + this.videocount + ", duration=" + this.duration + ", currentposition=" + this.currentposition + ", vid='" + this.vid + '\'' + ", cid='" + this.cid + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoname);
        dest.writeInt(this.videocount);
        dest.writeInt(this.duration);
        dest.writeInt(this.currentposition);
        dest.writeString(this.vid);
        dest.writeString(this.cid);
    }

    /**
     * Used only by CREATOR, so every unparceled object is filled by readFromParcel.
     */
    protected VideoInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The Parcelable framework looks up this static field to rebuild single VideoInfo objects and
     * arrays from a Parcel.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) { return new VideoInfo(source); }
        @Override
        public VideoInfo[] newArray(int size) { return new VideoInfo[size]; }
    };
}
