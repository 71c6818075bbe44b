/*
 * Caches one art ad per Fr position in DataStorage as JSON under "art-" plus the id.
 * loaddownAdData fetches the ad through AdDataManager.getAdForArt, stores the first result and,
 * for EX_SS ads, downloads the preview image in the background. The local path of that image is
 * stored under "adVideoImg-" plus the id. getAdData reads the JSON back and replaces exImageUrl
 * with that stored path. init must run before getInstance, and it also initializes AdDataManager.
 */
package com.ralsadex.adsdk.ui.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.adsdk.ADExecutorPool;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.database.DataStorage;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.util.JsonUtil;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 艺术管理器
 */
public class ArtDataManager {
    private static final String TAG = "ArtDataManager";
    private static volatile ArtDataManager sINSTANCE;
    /**
     * Key prefix for the stored ad JSON. Example: Fr id "12" is stored under "art-12".
     */
    private final String mSpStr = "art-";
    private final String mFirstName = "adVideoImg-";
    private Context mContext;
    private Timer mTimer;

    ArtDataManager(Context mContext) {
        this.mContext = mContext.getApplicationContext();
        mTimer = new Timer();
        // Initializing AdDataManager here lets loaddownAdData call AdDataManager.getInstance
        // without an AssertionError.
        AdDataManager.init(mContext);
    }

    /**
     * 获得一个实例
     *
     * @return
     */
    public static ArtDataManager getInstance() {
        if (sINSTANCE == null) {
            throw new AssertionError("You have to init ArtDataManager first");
        }
        return sINSTANCE;
    }


    /**
     * 初始化
     *
     * @param mContext 上下文
     */
    public static void init(Context mContext) {
        if (sINSTANCE == null) {
            synchronized (ArtDataManager.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new ArtDataManager(mContext);
                }
            }
        }
    }

    /**
     * 预先下载视频广告第一张图片
     *
     * @param mFrid
     */
    private void loaddownVideoFirstImg(final String mFrid, final AdsInfo mInfo) {
        if (mInfo == null) {
            return;
        }
        // Only EX_SS ads with a non-empty exImageUrl start a download; every other ad leaves the
        // stored image path as it is.
        if ("EX_SS".equals(mInfo.mAdType)) {//视频,预先下载视频图片
            if (TextUtils.isEmpty(mInfo.exImageUrl)) {
                return;
            }
            final String mFirstImgName = mFirstName + mFrid;
            // Clears the stored path before the old file is deleted, so a read during the download
            // gets an empty path instead of one that points to a missing file.
            DataStorage.getInstance(mContext).putString(mFirstImgName, "");
            final String saveFilePath = AdUtil.getAdSaveFath(false) + "/" + mFirstImgName;
            try {
                // A failed delete is only printed and the download still goes ahead.
                AdUtil.deleteOneFile(saveFilePath);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Runs the download on the shared executor. The path is saved only on success, so
            // after a failure the key stays empty. Example: id "12" saves to getAdSaveFath(false)
            // + "/adVideoImg-12".
            ADExecutorPool.instance().execute(() -> {
                boolean isDone = AdUtil.downloadFile(mInfo.exImageUrl, saveFilePath);
                SelfLog.show(TAG, "loaddownVideoFirstImg isDone :" + isDone);
                if (isDone) {
                    DataStorage.getInstance(mContext).putString(mFirstImgName, saveFilePath);
                }
            });
        }
    }

    /**
     * 读取本地保存的广告数据
     *
     * @param mFrid 需要获取广告的Fr位
     */
    public synchronized AdsInfo getAdData(String mFrid) {
        // Synchronized with loaddownAdData on the same instance. Returns null for an empty id or
        // when nothing is stored.
        if (TextUtils.isEmpty(mFrid)) {
            return null;
        }
        String mJsonStr = DataStorage.getInstance(mContext).getString(mSpStr + mFrid);
        if (TextUtils.isEmpty(mJsonStr)) {
            return null;
        }
        AdsInfo mInfo = JsonUtil.fromJsonStr(mJsonStr, AdsInfo.class);
        if (mInfo != null) {
            // exImageUrl now holds the local file path. It is empty while a download is still
            // running or after one failed, because the download step stored an empty value before
            // starting.
            mInfo.exImageUrl = DataStorage.getInstance(mContext).getString(mFirstName + mFrid);
            return mInfo;
        }
        // JSON that cannot be parsed is replaced with an empty value, so later reads return null
        // at the empty check without parsing again.
        DataStorage.getInstance(mContext).putString(mSpStr + mFrid, "");
        return null;
    }

    /**
     * 加载广告存储
     *
     * @param mFrid             Fr位
     * @param artDataListener ，回调
     */
    public synchronized void loaddownAdData(final String mFrid, final ArtDataListener artDataListener) {
        // An empty id reports failure at once and makes no request.
        if (TextUtils.isEmpty(mFrid)) {
            if (artDataListener != null) {
                artDataListener.onLoaded(mFrid, false);
            }
            return;
        }
        AdDataManager.getInstance().getAdForArt(mFrid, new AdDataManager.AdManagerListener() {
            @Override
            public void loadCompleted(ArrayList<AdsInfo> mInfos) {
                // An empty or failed result removes any ad stored for this id, so getAdData
                // returns null afterwards.
                if (mInfos == null || mInfos.size() == 0) {
                    DataStorage.getInstance(mContext).RemoveKey(mSpStr + mFrid);
                    if (artDataListener != null) {
                        artDataListener.onLoaded(mFrid, false);
                    }
                    return;
                }
                // Only the first ad is kept. The image download runs in the background, so the
                // JSON and the success callback can come before the image path is saved.
                loaddownVideoFirstImg(mFrid, mInfos.get(0));//下载艺术视频首张图片
                String mBJsonStr = JsonUtil.toJsonStr(mInfos.get(0));
                DataStorage.getInstance(mContext).putString(mSpStr + mFrid, mBJsonStr);
                if (artDataListener != null) {
                    artDataListener.onLoaded(mFrid, true);
                }
            }
        });
    }


    /**
     * 设置广告素材保存路径
     *
     * @param mSavePath
     */
    public void setSavePath(String mSavePath) {
        // A null path is ignored and the current save path stays in place.
        if (mSavePath != null) {
            AdMaterialManager.getInstance(mContext).setAdFilePath(mSavePath);
        }
    }

    public static void init(Context mContext, boolean isDebug, boolean isShow) {
        SelfLog.sIsShow = isShow;//日志
        AdUtil.setDebugServer(isDebug);//服务器
        init(mContext);
    }

    /**
     * 艺术资源加载监听
     */
    public static abstract class ArtDataListener {

        /**
         * isGet is true only when an ad was stored for mFrid.
         */
        public abstract void onLoaded(String mFrid, boolean isGet);
    }
}
