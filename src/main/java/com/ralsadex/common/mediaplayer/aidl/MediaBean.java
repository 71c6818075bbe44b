/*
 * Carries one media item's metadata and playback state across process boundaries as a Parcelable.
 * writeToParcel and CREATOR must handle the same fields in the same order, with description before
 * duration in both.
 */
package com.ralsadex.common.mediaplayer.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaBean implements Parcelable {
    public String title ;
    public String artist ;   // 歌手
    public String album;     // 专辑
    public int mediaType;
    public String sourceUrl;
    public int    playState;
    public String coverUrl;
    public String sourceName;
    public String extraInfo;
    public long duration;
    public String description;

    /**
     * Rebuilds a bean field by field in exactly the order writeToParcel wrote them. A field added
     * or moved in one method must be mirrored in the other, or every later value is read from the
     * wrong position.
     */
    public static final Creator<MediaBean> CREATOR = new Creator() {
        public MediaBean createFromParcel(Parcel parcel) {
            MediaBean bean = new MediaBean();
            bean.title = parcel.readString();
            bean.artist = parcel.readString();
            bean.album = parcel.readString();
            bean.mediaType = parcel.readInt();
            bean.sourceUrl = parcel.readString();
            bean.playState = parcel.readInt();
            bean.coverUrl = parcel.readString();
            bean.sourceName = parcel.readString();
            bean.extraInfo = parcel.readString();
            bean.description = parcel.readString();
            bean.duration = parcel.readLong();
            return bean;
        }

        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };

    public MediaBean() {}

    /**
     * No file descriptors are written, so the flags are zero.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeString(this.artist);
        parcel.writeString(this.album);
        parcel.writeInt(this.mediaType);
        parcel.writeString(this.sourceUrl);
        parcel.writeInt(this.playState);
        parcel.writeString(this.coverUrl);
        parcel.writeString(this.sourceName);
        parcel.writeString(this.extraInfo);
        parcel.writeString(this.description);
        parcel.writeLong(this.duration);
    }
}
