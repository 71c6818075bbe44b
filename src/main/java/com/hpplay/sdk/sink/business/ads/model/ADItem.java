package com.hpplay.sdk.sink.business.ads.model;

import java.util.List;

/** An ad as the reports describe it: ids, kind and the URLs that count its show, end and toast. */
public class ADItem {
    public String adId;
    public List<String> endUrls;
    public String materialId;
    public int mediaType;
    public String planId;
    public int playMode;
    public int positionType;
    public int qrType;
    public String reportExtra;
    public String requestId;
    public String showUrl;
    public List<String> showUrls;
    public List<String> toastUrls;
    public String userAgent;
}
