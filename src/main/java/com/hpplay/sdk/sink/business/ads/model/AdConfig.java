package com.hpplay.sdk.sink.business.ads.model;

import com.hpplay.sdk.sink.bean.ADBean;

import java.util.List;

/** How an ad is shown: its source, size and place, timing (ms) and texts. */
public class AdConfig {
    public int adType;
    public int cacheStrategy;
    public List<ADBean.DataBean.CustomMonitorBean> customMonitors;
    public int duration;
    public long fileSize;
    public int maxPlayTime;
    public String md5;
    public int position;
    public boolean previewDisabled;
    public int previewEnd;
    public int previewStart;
    public String previewText;
    public String qrUrl;
    public boolean showAdLabel;
    public String skipText;
    public int skipTime;
    public String skipTips;
    public String sourceUrl;
    public int style;
    public String tipText;
    public String title;
    public int titlePosition;
    public String videoUrl;
}
