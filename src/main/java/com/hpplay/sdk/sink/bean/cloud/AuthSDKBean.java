package com.hpplay.sdk.sink.bean.cloud;

/** The cloud's authorization answer: status 200 passes; data holds the token and the switches. */
public class AuthSDKBean {
    public int status;
    public String msg;
    public DataEntity data;

    public static class DataEntity {
        public String token;
        public SwitchBean sw;

        public static class DlnaConfigEntity {
            public String cmp;
            public String cmp_url;
            public String dv;
            public String dv_dec;
            public String dv_url;
        }
    }
}
