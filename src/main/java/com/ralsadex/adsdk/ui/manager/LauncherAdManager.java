/*
 * Keeps one cached launcher ad per ad id in DataStorage as a JSON string, under the key
 * "launcher-" plus the id. getAdView serves only the two launcher splash ids. It builds an
 * AdLauncherView from the cached entry when that entry parses, and otherwise starts updateAdData
 * so that a later call can find data. updateAdData asks AdDataManager for fresh ads and stores the
 * first result, or an empty string when none arrive. init must run before getInstance, which
 * throws otherwise.
 */
package com.ralsadex.adsdk.ui.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.database.DataStorage;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.adview.AdLauncherView;
import com.ralsadex.adsdk.ui.util.JsonUtil;

import java.util.ArrayList;
import java.util.Timer;

/**
 *  ELIVE 展示开机广告 这里实现load 操作
 */
public class LauncherAdManager {
    private static final String TAG = LauncherAdManager.class.getSimpleName();
    /**
     * Set once by init under the class lock, and volatile so the double-checked read sees a fully
     * built object.
     */
    private static volatile LauncherAdManager sINSTANCE;

    private Context mContext;
    private Timer mTimer;
    private final String mSpStr = "launcher-";

    LauncherAdManager(Context context){
        // The singleton holds the application context rather than whatever context the caller
        // passed.
        mContext = context.getApplicationContext();
        mTimer = new Timer();
        AdDataManager.init(mContext);
    }

    public static LauncherAdManager getInstance(){
        if (sINSTANCE == null) {
            throw new AssertionError("You have to init LauncherAdManager first");
        }
        return sINSTANCE;
    }

    public static void init(Context context){
        if (sINSTANCE == null) {
            synchronized (LauncherAdManager.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new LauncherAdManager(context);
                }
            }
        }
    }

    /**
     * Sets the global log switch and the server choice before creating the instance. If an
     * instance already exists, the flags still change but the instance is not rebuilt.
     */
    public static void init(Context context,boolean isDebugServer,boolean sIsShow) {
        SelfLog.sIsShow = sIsShow;
        AdUtil.setDebugServer(isDebugServer);
        init(context);
    }

    public void cleanLoadData(String mAdid) {
        if (!TextUtils.isEmpty(mAdid)) {
            try {
                // getLoadData treats an empty string as "no data" and returns null for it.
                DataStorage.getInstance(mContext).putString( mSpStr + mAdid, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public AdLauncherView getAdView(Context mContext,String mAdid) {
        if (TextUtils.isEmpty(mAdid)) {
            return  null;
        }

        // Any id other than these two returns null without touching storage.
        if (!"launcher_splash".equals(mAdid) && !"uo_launcher_splash".equals(mAdid)) {
            return null;
        }

        try {
            AdsInfo info = getLoadData(mAdid);
            if (info != null) {
                return new AdLauncherView(mContext,info);
            } else {
                // On a cache miss a fetch starts, but this call still returns null. A view comes
                // back only on a later call, after loadCompleted has stored data.
                updateAdData(mAdid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     *  获取上一次已经load 到的本地数据
     */
    public AdsInfo getLoadData(String mAdid) {
        if (TextUtils.isEmpty(mAdid)){
            return null;
        }

        String localStr = DataStorage.getInstance(mContext).getString( mSpStr + mAdid);
        if (TextUtils.isEmpty(localStr)){
            return null;
        }

        // A string that does not parse is wiped and null is returned, so getAdView starts a
        // refetch right away instead of failing on the same data again.
        AdsInfo localModel = JsonUtil.fromJsonStr(localStr, AdsInfo.class);
        if (localModel == null) {
            cleanLoadData(mAdid);
        }

        return localModel;
    }

    /**
     *  更新ad数据
     */
    public void updateAdData(final String mAdid) {
        AdDataManager.getInstance().getAdForLauncher(mAdid, new AdDataManager.AdManagerListener() {

            @Override
            public void loadCompleted(ArrayList<AdsInfo> adsInfos) {
                // A null or empty result overwrites any earlier cached ad, so that stale ad is not
                // shown again.
                if (adsInfos == null || adsInfos.size() == 0) {
                    DataStorage.getInstance(mContext).putString( mSpStr + mAdid, "");
                    return;
                }
                // Only the first ad in the list is kept.
                AdsInfo mData = adsInfos.get(0);
                String datastr = JsonUtil.toJsonStr(mData);
                DataStorage.getInstance(mContext).putString( mSpStr + mAdid,datastr);
            }
        });
    }
}
