package com.hpplay.sdk.sink.business.ads.model;

import java.util.List;

public class ADItem {
    public Object adId;
    public List<String> endUrls;
    public Object materialId;
    public Object mediaType;
    public Object planId;
    public int playMode;
    public int positionType;
    public int qrType;
    public Object reportExtra;
    public String requestId;
    public String showUrl;
    public List<String> showUrls;
    public List<String> toastUrls;
    public Object userAgent;
    public ADItem() {
    }
}
