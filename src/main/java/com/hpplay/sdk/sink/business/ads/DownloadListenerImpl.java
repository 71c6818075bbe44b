package com.hpplay.sdk.sink.business.ads;

import com.hpplay.sdk.sink.bean.ADBean;

/**
 * The joined playlist is saved: the patch plays it as one video ad, as long as all the ads
 * together; if it could not be saved, the first ad plays alone.
 */
public class DownloadListenerImpl implements com.hpplay.sdk.sink.business.ads.m3u8.DownloadListener {
    private final M3U8Creator creator;

    public DownloadListenerImpl(M3U8Creator creator) {
        this.creator = creator;
    }

    @Override
    public void onSaved(String path) {
        ADBean.DataBean first = creator.ads.get(0);
        if (path == null) {
            creator.deliver(first);
            return;
        }
        ADBean.DataBean joined = new ADBean.DataBean();
        joined.ef = 1;
        joined.t = 2;
        joined.adType = first.adType;
        joined.cacheStrategy = 1;
        joined.surl = path;
        joined.md5 = first.md5;
        for (ADBean.DataBean ad : creator.ads) {
            joined.duration += ad.duration;
        }
        creator.deliver(joined);
    }
}
