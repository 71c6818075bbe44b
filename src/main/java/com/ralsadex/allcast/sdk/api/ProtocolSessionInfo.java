/*
 * Parcelable message describing a protocol-level event, tagged with a protocol type and a
 * notification code plus per-protocol details. Notification codes are NOTIFY_BASE 2000 plus a
 * protocol offset: 2100 plus 1 to 16 for AirPlay, 2200 plus 1 to 9 for DMR, and 2300 plus 10 to 12
 * for TCAST, so NOTIFY_PROTOCOL_TCAST_SETUP is 2000 + 300 + 10 = 2310. Protocol type codes are a
 * separate set: 1100, 1200 and 1300. Senders fill the public fields and writeToParcel flattens
 * them, and the receiver's CREATOR calls the Parcel constructor, which must read them back in the
 * same order.
 */
package com.ralsadex.allcast.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 应用程序用该类将会话信息告知服务，或者服务将会话信息告知应用程序，
 * **/
public class ProtocolSessionInfo implements Parcelable {


    /**
     *基本协议类型
     **/
    public static final int TYPE_PROTOCOL_BASE = 1000;

    /**
     *airplay协议
     **/
    public static final int TYPE_PROTOCOL_AIRPLAY = 1100;

    /**
     *dmr协议
     **/
    public static final int TYPE_PROTOCOL_DMR = 1200;

    /**
     *tcast协议
     **/
    public static final int TYPE_PROTOCOL_TCAST = 1300;

    /********************************通知类型*****************************************/
    /**
     *基本通知类型
     **/
    public static final int NOTIFY_BASE = 2000;

    /**
     *Protocol Start
     *从Server获取的通知信息
     **/
    public static final int NOTIFY_PROTOCOL_AIRPLAY_BASE = (NOTIFY_BASE + 100);

    /**
     *airplay setup
     **/
    public static final int NOTIFY_PROTOCOL_AIRPLAY_SETUP = NOTIFY_PROTOCOL_AIRPLAY_BASE + 1;

    /**
     *airplay 服务终止
     **/
    public static final int NOTIFY_PROTOCOL_AIRPLAY_TERMINATED = NOTIFY_PROTOCOL_AIRPLAY_BASE + 2;

    /**
     *Sessions Start
     *Server 所有的 Session 通知消息
     *App获取通知后，App需要主动判断通知是来自哪个Session，然后再对Session进行处理
     **/

    /**
     *有新session建立
     **/
    public static final int NOTIFY_PROTOCOL_AIRPLAY_SESSION_SETUP = NOTIFY_PROTOCOL_AIRPLAY_BASE + 3;

    /**
     *session 异常断开
     **/
    public static final int NOTIFY_PROTOCOL_AIRPLAY_SESSION_ERROR = NOTIFY_PROTOCOL_AIRPLAY_BASE + 4;

    /**
     *session 正常断开
     **/
    public static final int NOTIFY_PROTOCOL_AIRPLAY_SESSION_CLOSED = NOTIFY_PROTOCOL_AIRPLAY_BASE + 5;


    /**
     *Session----Start audio session
     *音频session信息，包括session建立异常、session正常断开
     **/

    //session setup
    public static final int NOTIFY_PROTOCOL_AIRPLAY_AUDIO_SESSION_SETUP = NOTIFY_PROTOCOL_AIRPLAY_BASE + 6;

    //session 异常断开
    public static final int NOTIFY_PROTOCOL_AIRPLAY_AUDIO_SESSION_ERROR = NOTIFY_PROTOCOL_AIRPLAY_BASE + 7;

    //session 正常关闭
    public static final int NOTIFY_PROTOCOL_AIRPLAY_AUDIO_SESSION_CLOSED = NOTIFY_PROTOCOL_AIRPLAY_BASE + 8;

    /**
     *Session----Start mirroring session
     *镜像Session信息，包括session建立异常、session正常断开
     **/

    //session setup
    public static final int NOTIFY_PROTOCOL_AIRPLAY_MIRRORING_SESSION_SETUP = NOTIFY_PROTOCOL_AIRPLAY_BASE + 9;

    //session 异常断开
    public static final int NOTIFY_PROTOCOL_AIRPLAY_MIRRORING_SESSION_ERROR = NOTIFY_PROTOCOL_AIRPLAY_BASE + 10;

    //session 正常关闭
    public static final int NOTIFY_PROTOCOL_AIRPLAY_MIRRORING_SESSION_CLOSED = NOTIFY_PROTOCOL_AIRPLAY_BASE + 11;

    /**
     *Session----Start video playback session
     *视频播放Session信息，包括播放异常、播放停止
     **/

    //session setup
    public static final int NOTIFY_PROTOCOL_AIRPLAY_PLAYBACK_SESSION_SETUP = NOTIFY_PROTOCOL_AIRPLAY_BASE + 12;

    //session error
    public static final int NOTIFY_PROTOCOL_AIRPLAY_PLAYBACK_SESSION_ERROR = NOTIFY_PROTOCOL_AIRPLAY_BASE + 13;

    //session 正常关闭
    public static final int NOTIFY_PROTOCOL_AIRPLAY_PLAYBACK_SESSION_CLOSED = NOTIFY_PROTOCOL_AIRPLAY_BASE + 14;

    //播放 已启动
    public static final int NOTIFY_PROTOCOL_AIRPLAY_PLAYBACK_SESSION_STARTED = NOTIFY_PROTOCOL_AIRPLAY_BASE + 15;

    //播放 停止
    public static final int NOTIFY_PROTOCOL_AIRPLAY_PLAYBACK_SESSION_STOPPED = NOTIFY_PROTOCOL_AIRPLAY_BASE + 16;


    /****************************************************DMR********************************************************/
    /**
     *常规DMR
     **/
    public static final int NOTIFY_PROTOCOL_DMR_BASE = (NOTIFY_BASE + 200);

    /**
     *dmr setup
     **/
    public static final int NOTIFY_PROTOCOL_DMR_SETUP = NOTIFY_PROTOCOL_DMR_BASE + 1;

    /**
     *dmr terminated
     **/
    public static final int NOTIFY_PROTOCOL_DMR_TERMINATED = NOTIFY_PROTOCOL_DMR_BASE + 2;

    /**
     *start play audio
     **/
    public static final int NOTIFY_PROTOCOL_DMR_START_AUDIO = NOTIFY_PROTOCOL_DMR_BASE + 3;

    /**
     *start play video
     **/
    public static final int NOTIFY_PROTOCOL_DMR_START_VIDEO = NOTIFY_PROTOCOL_DMR_BASE + 4;

    /**
     *start show image
     **/
    public static final int NOTIFY_PROTOCOL_DMR_START_IMAGE = NOTIFY_PROTOCOL_DMR_BASE + 5;

    /**
     *start show unknown
     **/
    public static final int NOTIFY_PROTOCOL_DMR_START_UNKNOWN = NOTIFY_PROTOCOL_DMR_BASE + 6;

    /**
     *dmr stop
     **/
    public static final int NOTIFY_PROTOCOL_DMR_STOP = NOTIFY_PROTOCOL_DMR_BASE + 7;

    /**
     *dmr action error
     **/
    public static final int NOTIFY_PROTOCOL_DMR_ACTION_ERROR = NOTIFY_PROTOCOL_DMR_BASE + 8;

    /**
     *dmr internal error
     **/
    public static final int NOTIFY_PROTOCOL_DMR_INTERNAL_ERROR = NOTIFY_PROTOCOL_DMR_BASE + 9;

    /****************************************************TCAST********************************************************/
    /**
     *常规TCAST
     **/
    public static final int NOTIFY_PROTOCOL_TCAST_BASE = (NOTIFY_BASE + 300);


    /**
     *Tcast setup
     **/
    public static final int NOTIFY_PROTOCOL_TCAST_SETUP = NOTIFY_PROTOCOL_TCAST_BASE + 10;

    /**
     *Tcast terminated
     **/
    public static final int NOTIFY_PROTOCOL_TCAST_TERMINATED = NOTIFY_PROTOCOL_TCAST_BASE + 11;

    /**
     *Tcast error
     **/
    public static final int NOTIFY_PROTOCOL_TCAST_ERROR = NOTIFY_PROTOCOL_TCAST_BASE + 12;

    /**
     *接口名
     **/
    public String interfaceName;

    /**
     *远端地址
     **/
    public String remoteIP;

    /**
     *协议类型
     **/
    public int protocolType;

    /**
     *通知类型
     **/
    public int notificationType;

    /**
     *正常断开
     **/
    public boolean normal;

    /**
     *异常信息
     **/
    public String exception;

    //客户端信息
    public HashMap<String, String> airplayClientInfos;

    /**
     *音频镜像，是否需要保持数据同步
     **/
    public boolean airplayMirroringAudio;

    //AirPlay协议视频URL
    public String airplayVideoURI;

    //DMR useragent
    public String dmrUserAgent;

    //DMR协议URI链接
    public String dmrURI;

    //DMR播放的title
    public String dmrTitle;

    //DMR播放的音频 播放歌手
    public String dmrAudioArtist;

    //DMR播放的音频 播放专辑
    public String dmrAudioAlbum;

    //DMR播放的音频 专辑封面
    public String dmrAudioAlbumArtUri;

    //DMR播放的图像 缩略图
    public String dmrImageMinorUri;

    //dmr异常信息 actions
    public String dmrErrorAction;

    /**
     * Creates the client-info map up front so callers can put entries without a null check. The
     * remaining strings stay null and both booleans stay false.
     */
    public ProtocolSessionInfo(String interfaceName,String remoteIP,int protocolType,int notificationType){
        airplayClientInfos = new HashMap<String, String>();
        this.interfaceName = interfaceName;
        this.remoteIP = remoteIP;
        this.protocolType = protocolType;
        this.notificationType = notificationType;
    }

    /**
     * Works like the four-argument constructor, but interfaceName and remoteIP are left null. They
     * then print as null in toString and cross the parcel as null.
     */
    public ProtocolSessionInfo(int protocolType,int notificationType){
        airplayClientInfos = new HashMap<String, String>();
        this.protocolType = protocolType;
        this.notificationType = notificationType;
    }

    public ProtocolSessionInfo (Parcel in) {
        airplayClientInfos = new HashMap<String, String>();

        // Field order mirrors writeToParcel exactly and differs from declaration order. The map is
        // declared after exception but travels last, so reading it any earlier would misalign
        // every following value.
        interfaceName = in.readString();
        remoteIP = in.readString();
        // protocolType is read before notificationType, the same order in which both constructors
        // take them.
        protocolType = in.readInt();
        notificationType = in.readInt();
        // Both booleans arrive as bytes, and any nonzero byte is read as true.
        normal = in.readByte() != 0;
        exception = in.readString();
        airplayMirroringAudio = in.readByte() != 0;
        airplayVideoURI = in.readString();
        dmrUserAgent = in.readString();
        dmrURI = in.readString();
        dmrTitle = in.readString();
        dmrAudioArtist = in.readString();
        dmrAudioAlbum = in.readString();
        dmrAudioAlbumArtUri = in.readString();
        dmrImageMinorUri = in.readString();
        dmrErrorAction = in.readString();
        // readHashMap rebuilds the map that writeMap wrote. Its String keys and values are read
        // without an app class loader, so the loader passed here is enough. If the sender's map
        // was null, the result is null rather than an empty map, and it replaces the map created
        // above.
        airplayClientInfos = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // The map prints through HashMap.toString as {key=value, ...}, in the map's own iteration
        // order, and a null map prints as null.
        return "ProtocolSessionInfo{" +
                "interfaceName='" + interfaceName + '\'' +
                ", remoteIP='" + remoteIP + '\'' +
                ", protocolType=" + protocolType +
                ", notificationType=" + notificationType +
                ", normal=" + normal +
                ", exception='" + exception + '\'' +
                ", airplayClientInfos=" + airplayClientInfos +
                ", airplayMirroringAudio=" + airplayMirroringAudio +
                ", airplayVideoURI='" + airplayVideoURI + '\'' +
                ", dmrUserAgent='" + dmrUserAgent + '\'' +
                ", dmrURI='" + dmrURI + '\'' +
                ", dmrTitle='" + dmrTitle + '\'' +
                ", dmrAudioArtist='" + dmrAudioArtist + '\'' +
                ", dmrAudioAlbum='" + dmrAudioAlbum + '\'' +
                ", dmrAudioAlbumArtUri='" + dmrAudioAlbumArtUri + '\'' +
                ", dmrImageMinorUri='" + dmrImageMinorUri + '\'' +
                ", dmrErrorAction='" + dmrErrorAction + '\'' +
                '}';
    }

    /**
     * Writes seventeen values and ignores flags: two strings, two ints, a byte, a string, a byte,
     * nine strings and finally the map. Any change here must be mirrored in the Parcel
     * constructor.
     */
    @Override

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(interfaceName);
        dest.writeString(remoteIP);
        dest.writeInt(protocolType);
        dest.writeInt(notificationType);
        // Each boolean becomes a byte, 1 for true and 0 for false, and normal is sent ahead of the
        // exception text.
        dest.writeByte((byte) (normal ? 1 : 0));
        dest.writeString(exception);
        dest.writeByte((byte) (airplayMirroringAudio ? 1 : 0));
        dest.writeString(airplayVideoURI);
        dest.writeString(dmrUserAgent);
        dest.writeString(dmrURI);
        dest.writeString(dmrTitle);
        dest.writeString(dmrAudioArtist);
        dest.writeString(dmrAudioAlbum);
        dest.writeString(dmrAudioAlbumArtUri);
        dest.writeString(dmrImageMinorUri);
        dest.writeString(dmrErrorAction);
        // writeMap tags each key and value with its type, which is how readHashMap on the other
        // side restores them as Strings.
        dest.writeMap(airplayClientInfos);
    }

    /**
     * Android uses this field to rebuild instances. createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<ProtocolSessionInfo> CREATOR = new Creator<ProtocolSessionInfo> () {
        @Override
        public ProtocolSessionInfo createFromParcel(Parcel in) {
            return new ProtocolSessionInfo(in);
        }

        @Override
        public ProtocolSessionInfo[] newArray(int size) {
            return new ProtocolSessionInfo[size];
        }
    };
}
