package com.hpplay.sdk.sink.bean;

import com.hpplay.sdk.sink.pincode.bean.DataBean;
import java.util.List;

public class ADBean {
    public Object adPos;
    public List<DataBean> data;
    public Object dismiss;
    public ADBean(int p0) {
    }
    public static class DataBean {
        public int ef;
        public String md5;
        public int t;
        public DataBean() {
        }
        public static class CustomMonitorBean {
            public int time;
            public CustomMonitorBean() {
            }
        }
    }
}
