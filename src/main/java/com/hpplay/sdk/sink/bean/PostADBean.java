package com.hpplay.sdk.sink.bean;

import com.hpplay.sdk.sink.pincode.bean.DataBean;
import java.util.List;

public class PostADBean {
    public DataBean data;
    public PostADBean() {
    }
    public static class DataBean {
        public String ad_hint;
        public List<Object> ad_list;
        public int mtor_way;
        public DataBean() {
        }
    }
}
