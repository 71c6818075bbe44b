package com.hpplay.sdk.sink.bean;

import java.util.List;

/**
 * The ad server's answer for one ad position (data: the ads), and what the SDK tells the host
 * about an ad (type, position adPos, whether the user dismissed it).
 */
public class ADBean {
    public int type;
    public int adPos;
    public boolean dismiss;
    public int status;
    public List<DataBean> data;

    public ADBean(int type) {
        this.type = type;
    }

    /** One ad. t is the media type (1 picture, 2 video, 3 QR); only ef 1 ads may be shown. */
    public static class DataBean {
        public int ef;
        public String md5;
        public int t;
        public String surl;
        public String adId;
        public String materialId;
        public String planId;
        /** Seconds. */
        public int duration;
        public int adType = 1000;
        public int position;
        public int playMode;
        public int qrType;
        public String qrUrl;
        public int style;
        public String title;
        public int titlePosition;
        public int cacheStrategy;
        public long fileSize;
        public int maxPlayTime;
        public int skipTime;
        public String skipText;
        public String skipTips;
        public String tipText;
        public boolean showAdLabel;
        public String showUrl;
        public List<String> showUrls;
        public List<String> endUrls;
        public List<String> toastUrls;
        public String reportExtra;
        public List<CustomMonitorBean> customMonitors;

        /** A monitor report due at this many seconds into a video ad. */
        public static class CustomMonitorBean {
            public double time;
        }
    }
}
