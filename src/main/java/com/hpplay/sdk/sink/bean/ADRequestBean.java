package com.hpplay.sdk.sink.bean;

public class ADRequestBean {
    public String adPosition;
    public String cAppId;
    public String idfa;
    public String imei;
    public String itvCid;
    public String m_mac;
    public String requestId;
    public String sceneSid;
    public String sceneVid;
    public String sessionId;
    public String sourceAndroidID;
    public String sourceUA;
    public String sourceUid;
    public int tryCount;
    public String tvhid;
    public String uri;
    public String url;
}
