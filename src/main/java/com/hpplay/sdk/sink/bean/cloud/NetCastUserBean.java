package com.hpplay.sdk.sink.bean.cloud;

/** A sender connecting over IM: its ids, name, MAC and app. */
public class NetCastUserBean {
    public String app_id;
    public String mac;
    public int one_to_multi;
    public String sc;
    public String sid;
    public String sm;
    public String sname;
    public String suid;
    public String vuuid;
}
