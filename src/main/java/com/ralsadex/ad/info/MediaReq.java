/*
 * Serializable description of the video an ad request concerns: identifiers, name, type, duration,
 * provider and VIP value, printed as a brace-wrapped key list.
 */
package com.ralsadex.ad.info;

import java.io.Serializable;

public class MediaReq implements Serializable {
    public String videoId;
    public String videoName;
    public String dramaType;
    public int videoDuration;
    public String videoCp;
    public String cid;
    public String pid;
    public String matchId;
    public String userVip;

    /**
     * Sets only the video ID, drama type and provider; the other strings stay null and
     * videoDuration stays 0 until they are assigned directly.
     */
    public MediaReq(String videoId, String dramaType, String videoCp) {
        this.videoId = videoId;
        this.dramaType = dramaType;
        this.videoCp = videoCp;
    }

    @Override
    public String toString() {
        // videoDuration is quoted like the strings, and unset fields print as null.
        return "{" +
                "videoId='" + videoId + '\'' +
                ", videoName='" + videoName + '\'' +
                ", dramaType='" + dramaType + '\'' +
                ", videoDuration='" + videoDuration + '\'' +
                ", videoCp='" + videoCp + '\'' +
                ", cid='" + cid + '\'' +
                ", pid='" + pid + '\'' +
                ", matchId='" + matchId + '\'' +
                ", userVip='" + userVip + '\'' +
                '}';
    }
}
