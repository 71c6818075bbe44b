/*
 * Turns a list of ad entries into playlist items for a PlaylistBuilder, and reports the chosen ad
 * back through a PatchCallback. The constructor wires the builder and the M3U8Downloader to
 * listener objects that each receive this creator, which is why downloader, ads, callback and
 * context are package-visible. createM3u8 delivers null for empty input. It hands the first ad
 * straight back when any entry fails the check in allAdsValid. Otherwise it queues one item per ad
 * on the builder, and deliver later passes an ad to the stored callback.
 */
package com.hpplay.sdk.sink.business.ads;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncFileJob;
import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.business.ads.bridge.front.PatchCallback;
import com.hpplay.sdk.sink.business.ads.m3u8.DownloadListener;
import com.hpplay.sdk.sink.business.ads.m3u8.M3U8Downloader;
import com.hpplay.sdk.sink.business.ads.m3u8.PlaylistBuilder;
import com.hpplay.sdk.sink.business.ads.m3u8.PlaylistItem;
import com.hpplay.sdk.sink.business.ads.m3u8.PlaylistListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.ArrayList;
import java.util.List;

//m3u8文本生成器
public class M3U8Creator {

    private static final String TAG = "AD_M3U8Creator";
    Context context;
    private PlaylistBuilder playlistBuilder;
    M3U8Downloader downloader;
    private List<AsyncFileJob> jobs;
    private PlaylistListener playlistListener = new PlaylistListenerImpl(this);
    private DownloadListener downloadListener = new DownloadListenerImpl(this);
    PatchCallback callback;
    List<ADBean.DataBean> ads;

    public M3U8Creator(Context context) {
        this.context = context;
        jobs = new ArrayList<>();
        playlistBuilder = new PlaylistBuilder();
        playlistBuilder.setListener(playlistListener);
        downloader = new M3U8Downloader();
        downloader.setListener(downloadListener);
    }

    public void createM3u8(List<ADBean.DataBean> ads, PatchCallback callback) {
        SinkLog.i(TAG, "createM3u8");
        if (ads == null || ads.isEmpty()) {
            SinkLog.i(TAG, "createM3u8 ads is empty");
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // Ads and callback are stored before validation, so deliver reaches the same callback that
        // this request supplied.
        this.ads = ads;
        this.callback = callback;
        if (!allAdsValid(ads)) {
            SinkLog.i(TAG, "createM3u8 isValidAd is false");
            if (callback != null) {
                // One invalid entry rejects the whole batch, and the first ad is returned
                // unchanged instead of a playlist.
                callback.onResult(ads.get(0));
            }
            return;
        }
        List<PlaylistItem> items = new ArrayList<>();
        for (ADBean.DataBean ad : ads) {
            // Each item carries only the ad's surl and md5, in the same order as the ads.
            items.add(toPlaylistItem(ad));
        }
        playlistBuilder.setItems(items);
    }

    private boolean allAdsValid(List<ADBean.DataBean> ads) {
        for (ADBean.DataBean ad : ads) {
            // Every entry must have t equal to 2 and a non-empty surl ending in ".m3u8". For
            // example, two ads whose second surl ends in ".mp4" make this return false.
            if (ad.t != 2 || TextUtils.isEmpty(ad.surl) || !ad.surl.endsWith(".m3u8")) {
                return false;
            }
        }
        return true;
    }

    public void cancelJobs() {
        // After one full run the list is set to null, so any later call stops at this check.
        if (jobs == null || jobs.isEmpty()) {
            return;
        }
        for (AsyncFileJob job : jobs) {
            // Passing true allows a job that is already running to be interrupted.
            job.cancel(true);
        }
        jobs.clear();
        jobs = null;
    }

    /** Hands the ad to play to the patch's callback. */
    void deliver(ADBean.DataBean ad) {
        if (callback != null) {
            callback.onResult(ad);
        }
    }

    private PlaylistItem toPlaylistItem(ADBean.DataBean ad) {
        if (ad == null) {
            return null;
        }
        PlaylistItem item = new PlaylistItem();
        item.url = ad.surl;
        item.md5 = ad.md5;
        return item;
    }

}
