package com.hpplay.sdk.sink.bean.cloud;

public class NetCastMirrorBean {
    public boolean isMeeting;
    public boolean isWaitingCloudMirror;
    public String ms;
    public String neteaseUid;
    public String roomid;
    public String sourceUserID;
    public String suid;
    public String token;
    public String uri;
    public String userID;
}
