package com.hpplay.sdk.sink.pass.bean;

import java.util.List;

/**
 * What a source tells about the media it casts (codes, its session and user ids) and the keys of
 * encrypted streams, each for one stream type.
 */
public class PlayerInfoBean {
    public String mediaCode;
    public String mediaCpcode;
    public String mediaScode;
    public String tid;
    public String vsession;
    public String vuuid;
    public List<AesBean> aes;

    public static class AesBean {
        public int type;
        public String iv;
        public String key;
    }
}
