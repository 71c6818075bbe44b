package com.hpplay.sdk.sink.bean.cloud;

public class NetCastMirrorBean {
    public boolean isMeeting;
    public Object isWaitingCloudMirror;
    public Object ms;
    public Object neteaseUid;
    public String roomid;
    public String sourceUserID;
    public String suid;
    public Object token;
    public String uri;
    public String userID;
    public NetCastMirrorBean() {
    }
}
