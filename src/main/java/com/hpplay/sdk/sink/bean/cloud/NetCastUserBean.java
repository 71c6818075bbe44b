package com.hpplay.sdk.sink.bean.cloud;

public class NetCastUserBean {
    public Object app_id;
    public String mac;
    public int one_to_multi;
    public String sc;
    public String sid;
    public String sm;
    public String sname;
    public String suid;
    public String vuuid;
    public NetCastUserBean() {
    }
}
