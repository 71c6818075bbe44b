package com.hpplay.sdk.sink.bean;

import java.util.List;

/** The ads to show after a video: the ads, the hint shown with them and how they are counted. */
public class PostADBean {
    public DataBean data;

    public static class DataBean {
        public String ad_hint;
        public List<ADBean.DataBean> ad_list;
        /** 0: the SDK reports the ads it shows; otherwise the ad server counts them itself. */
        public int mtor_way;
    }
}
