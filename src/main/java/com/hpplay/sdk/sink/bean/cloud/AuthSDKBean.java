package com.hpplay.sdk.sink.bean.cloud;

public class AuthSDKBean {
    public AuthSDKBean() {
    }
    public static class DataEntity {
        public DataEntity() {
        }
        public static class DlnaConfigEntity {
            public String cmp;
            public String cmp_url;
            public String dv;
            public String dv_dec;
            public String dv_url;
            public DlnaConfigEntity() {
            }
        }
    }
}
