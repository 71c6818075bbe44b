package com.hpplay.sdk.sink.pass.bean;

public class PlayerInfoBean {
    public String mediaCode;
    public String mediaCpcode;
    public String mediaScode;
    public String tid;
    public String vsession;
    public String vuuid;
    public PlayerInfoBean() {
    }
    public static class AesBean {
        public String iv;
        public String key;
        public AesBean() {
        }
    }
}
