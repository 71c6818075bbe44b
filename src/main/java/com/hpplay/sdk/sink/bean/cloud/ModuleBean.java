package com.hpplay.sdk.sink.bean.cloud;

/** The version check's answer: the business module offered, if any. */
public class ModuleBean {
    public DataBean data;

    public static class DataBean {
        public int bversion;
        public String fmd5;
        public String url;
    }
}
