package com.hpplay.sdk.sink.business.ads.model;

import com.hpplay.sdk.sink.bean.ADBean;
import java.util.List;

public class AdConfig {
    public int adType;
    public int cacheStrategy;
    public List<ADBean.DataBean.CustomMonitorBean> customMonitors;
    public int duration;
    public long fileSize;
    public int maxPlayTime;
    public int position;
    public boolean previewDisabled;
    public int previewEnd;
    public int previewStart;
    public Object previewText;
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
    public AdConfig() {
    }
}
