/*
 * Carries one playback session's details between processes as an Android Parcelable: session and
 * notification type codes, the interface and peer address, media metadata and video size. Code
 * builds an instance with the four-argument constructor and assigns the other public fields
 * directly. writeToParcel then flattens all fourteen fields, and on the receiving side CREATOR
 * rebuilds the object through the Parcel constructor, which reads them back in the same order.
 */
package com.ralsadex.allcast.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用程序用该类将会话信息告知服务，或者服务将会话信息告知应用程序，
 * **/
public class PlaybackSessionInfo implements Parcelable {

    /**
     *基本会话类型
     **/
    public static final int TYPE_SESSION_BASE = 100;

    /**
     *airplay audio session
     **/
    public static final int TYPE_SESSION_AIRPLAY_AUDIO = 101;

    /**
     *airplay video session
     **/
    public static final int TYPE_SESSION_AIRPLAY_VIDEO = 102;

    /**
     *airplay mirroring session
     **/
    public static final int TYPE_SESSION_AIRPLAY_MIRRORING = 103;
    /**
     *dmr audio session
     **/
    public static final int TYPE_SESSION_DMR_AUDIO = 104;
    /**
     *dmr video session
     **/
    public static final int TYPE_SESSION_DMR_VIDEO = 105;
    /**
     *dmr image session
     **/
    public static final int TYPE_SESSION_DMR_IMAGE = 106;

    /********************************通知类型*****************************************/
    /**
     *基本通知类型
     **/
    public static final int NOTIFY_PLAYBACK_BASE = 200;

    /**
     *播放会话协商
     **/
    public static final int NOTIFY_PLAYBACK_SETUP = 201;

    /**
     *播放会话结束
     **/
    public static final int NOTIFY_PLAYBACK_TEARDOWN = 202;

    /**
     *通知播放视图退出
     **/
    public static final int NOTIFY_PLAYBACK_VIEW_EXITED = 203;

    /**
     *通知播放视图被抢占
     **/
    public static final int NOTIFY_PLAYBACK_VIEW_PREEMPTED = 204;

    /**
     *通知播放视图被销毁
     **/
    public static final int NOTIFY_PLAYBACK_VIEW_GONE = 205;

    /**
     *通知视频尺寸改变
     **/
    public static final int NOTIFY_PLAYBACK_VIDEO_SIZE_CHANGED = 206;

    /**
     *通知播放错误
     **/
    public static final int NOTIFY_PLAYBACK_ERROR = 207;


    /**
     *接口名
     **/
    public String interfaceName;

    /**
     *远端地址
     **/
    public String remoteIP;

    /**
     *会话类型
     **/
    public int sessionType;

    /**
     *通知类型
     **/
    public int notificationType;

    /**
     *音频镜像，是否需要保持数据同步
     **/
    public boolean airplayMirroringAudio;

    /**
     *airplay视频URi
     **/
    public String airplayVideoURI;

    /**
     * Media metadata strings that only the Parcel constructor assigns; after the four-argument
     * constructor they stay null until set, and a null string crosses the parcel as null.
     */
    public String dmrURI;
    public String dmrTitle;
    public String dmrAudioArtist;
    public String dmrAudioAlbum;
    public String dmrAudioAlbumArtUri;

    /**
     * Pixel dimensions that default to 0 when never set and travel as plain ints with no range
     * check.
     */
    public int videoWidth;
    public int videoHeight;

    /**
     * Error text kept as a plain String, which is what writeString sends; it stays null unless
     * assigned.
     */
    public String exception;

    /**
     * Sets only the addressing and type fields. airplayMirroringAudio starts false, the URI and
     * metadata strings start null and the video size starts at 0, so callers assign those before
     * parceling when they matter.
     */
    public PlaybackSessionInfo(String interfaceName,String remoteIP,int sessionType,int notificationType){
        this.interfaceName = interfaceName;
        this.remoteIP = remoteIP;
        this.sessionType = sessionType;
        this.notificationType = notificationType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The parcel holds no field
     * names, so adding, removing or reordering a field on one side only shifts every later read
     * and yields wrong values. The boolean arrives as a byte, and any nonzero value counts as
     * true.
     */
    public PlaybackSessionInfo (Parcel in) {
        interfaceName = in.readString();
        remoteIP = in.readString();
        sessionType = in.readInt();
        notificationType = in.readInt();
        airplayMirroringAudio = in.readByte() != 0;
        airplayVideoURI = in.readString();
        dmrURI = in.readString();
        dmrTitle = in.readString();
        dmrAudioArtist = in.readString();
        dmrAudioAlbum = in.readString();
        dmrAudioAlbumArtUri = in.readString();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        exception = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // Null strings print as the word null inside the quotes, for example remoteIP='null'.
        return "PlaybackSessionInfo{" +
                "interfaceName='" + interfaceName + '\'' +
                ", remoteIP='" + remoteIP + '\'' +
                ", sessionType=" + sessionType +
                ", notificationType=" + notificationType +
                ", airplayMirroringAudio=" + airplayMirroringAudio +
                ", airplayVideoURI='" + airplayVideoURI + '\'' +
                ", dmrURI='" + dmrURI + '\'' +
                ", dmrTitle='" + dmrTitle + '\'' +
                ", dmrAudioArtist='" + dmrAudioArtist + '\'' +
                ", dmrAudioAlbum='" + dmrAudioAlbum + '\'' +
                ", dmrAudioAlbumArtUri='" + dmrAudioAlbumArtUri + '\'' +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", exception='" + exception + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not consulted. This order defines the layout the Parcel constructor depends on:
        // two strings, two ints, one byte, six strings, two ints and one string.
        dest.writeString(interfaceName);
        dest.writeString(remoteIP);
        dest.writeInt(sessionType);
        dest.writeInt(notificationType);
        // The flag is sent as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (airplayMirroringAudio ? 1 : 0));
        dest.writeString(airplayVideoURI);
        dest.writeString(dmrURI);
        dest.writeString(dmrTitle);
        dest.writeString(dmrAudioArtist);
        dest.writeString(dmrAudioAlbum);
        dest.writeString(dmrAudioAlbumArtUri);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeString(exception);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Creator<PlaybackSessionInfo> CREATOR = new Creator<PlaybackSessionInfo> () {
        @Override
        public PlaybackSessionInfo createFromParcel(Parcel in) {
            return new PlaybackSessionInfo(in);
        }

        @Override
        public PlaybackSessionInfo[] newArray(int size) {
            return new PlaybackSessionInfo[size];
        }
    };
}
