/*
 * Process-wide singleton that turns ad requests of several kinds into calls to
 * AdMaterialManager.loadAd and forwards SDK events to BI reporting. init must run before
 * getInstance. The constructor registers a listener that maps each event code to a UisdkBiUtil
 * report. Each getAdFor* method fills an AdExtraBody with its own flags and passes it to
 * loadAdBase. loadAdBase turns the return code into a callback that carries either a list or null.
 */
package com.ralsadex.adsdk.ui.manager;

import android.content.Context;

import com.ralsadex.ad.info.AdExtraBody;
import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.info.MediaReq;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.ad.manager.DownloadController;
import com.ralsadex.adsdk.bi.AdInitinfo;
import com.ralsadex.adsdk.bi.AdPVInfo;
import com.ralsadex.adsdk.bi.DspRespInfo;
import com.ralsadex.adsdk.bi.LoaddownStatusInfo;
import com.ralsadex.adsdk.bi.MarketJumpInfo;
import com.ralsadex.adsdk.bi.RequestEndInfo;
import com.ralsadex.adsdk.bi.StartRequestInfo;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.ui.base.UisdkBiUtil;

import java.util.ArrayList;

/**
 * 广告数据管理器
 */
public class AdDataManager {
    private static final String TAG = "AdDataManager";
    private static volatile AdDataManager sINSTANCE;
    private final Context mContext;

    /**
     * Keeps the application context rather than the caller's, because the instance lives as long
     * as the static field.
     */
    public AdDataManager(Context context) {
        this.mContext = context.getApplicationContext();
        // Every event arrives as a Message whose what field selects the report. Each case first
        // checks the type of obj, so a null or wrongly typed payload and any code not listed are
        // dropped without a report.
        AdMaterialManager.getInstance(mContext).setAdListener((msg) -> {
            switch (msg.what) {
                case 1001://初始化
                    if (msg.obj instanceof AdInitinfo) {
                        UisdkBiUtil.getInstance(context).reportSdkInit((AdInitinfo) msg.obj);
                    }
                    break;
                case 1002://请求物料启动
                    if (msg.obj instanceof StartRequestInfo) {
                        UisdkBiUtil.getInstance(context).reportStartRequest((StartRequestInfo) msg.obj);
                    }
                    break;
                case 1003://请求物料结束
                    if (msg.obj instanceof RequestEndInfo) {
                        UisdkBiUtil.getInstance(context).reportRequestEnd((RequestEndInfo) msg.obj);
                    }
                    break;
                case 1004://下载素材结束
                    if (msg.obj instanceof LoaddownStatusInfo) {
                        UisdkBiUtil.getInstance(context).reportLoaddown((LoaddownStatusInfo) msg.obj);
                    }
                    break;
                // Codes 1005 to 1008, 10011 and 10012 all carry an AdPVInfo and go to reportPvBi,
                // and the fixed string passed with each one is what tells them apart.
                case 1005:
                    if (msg.obj instanceof AdPVInfo) {
                        UisdkBiUtil.getInstance(context).reportPvBi("3AD45C2981", (AdPVInfo) msg.obj);
                    }
                    break;
                case 1006:
                    if (msg.obj instanceof AdPVInfo) {
                        UisdkBiUtil.getInstance(context).reportPvBi("3657F1F38B", (AdPVInfo) msg.obj);
                    }
                    break;
                case 1007:
                    if (msg.obj instanceof AdPVInfo) {
                        UisdkBiUtil.getInstance(context).reportPvBi("366A0A54A4", (AdPVInfo) msg.obj);
                    }
                    break;
                case 1008:
                    if (msg.obj instanceof AdPVInfo) {
                        UisdkBiUtil.getInstance(context).reportPvBi("3FE53FF6B8", (AdPVInfo) msg.obj);
                    }
                    break;
                case 1009://dsp错误bi
                    if (msg.obj instanceof DspRespInfo) {
                        UisdkBiUtil.getInstance(context).reportDspError((DspRespInfo) msg.obj);
                    }
                    break;
                case 1010://跳转市场
                    if (msg.obj instanceof MarketJumpInfo) {
                        UisdkBiUtil.getInstance(context).reportMarketJump((MarketJumpInfo) msg.obj);
                    }
                    break;
                case 10011:
                    if (msg.obj instanceof AdPVInfo) {
                        UisdkBiUtil.getInstance(context).reportPvBi("3FE58BB416", (AdPVInfo) msg.obj);
                    }
                    break;
                case 10012:
                    if (msg.obj instanceof AdPVInfo) {
                        UisdkBiUtil.getInstance(context).reportPvBi("337A22D2C7", (AdPVInfo) msg.obj);
                    }
                    break;
            }
        });
    }

    /**
     * 获得一个实例
     *
     * @return
     */
    public static AdDataManager getInstance() {
        // Throws AssertionError, which is an Error and not an Exception, when init was never
        // called.
        if (sINSTANCE == null) {
            throw new AssertionError("You have to init AdDataManager first");
        }
        return sINSTANCE;
    }


    /**
     * 初始化
     *
     * @param mContext 上下文
     */
    public static void init(Context mContext) {
        // Double-checked locking: the volatile field makes sure other threads see a fully built
        // instance. Later calls keep the first instance and ignore their context.
        if (sINSTANCE == null) {
            synchronized (AdDataManager.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new AdDataManager(mContext);
                }
            }
        }
    }

    /**
     * 获得广告数据
     *
     * @param mFrid
     */
    private void loadAdBase(final String mFrid, final AdExtraBody mBody, final AdManagerListener mListener) {
        // Delivers results through mListener, which may be null. Return code 0 passes the list
        // unchanged, which may be empty. Code 104 returns without any callback. Any other code,
        // for example 3, passes null.
        AdMaterialManager.getInstance(mContext).loadAd(mFrid, mBody, new AdMaterialManager.AdLoadListener() {
            @Override
            public void loadCompleted(String adPosition, int retcode, final ArrayList<AdsInfo> adsInfoList) {
                SelfLog.show(TAG, "loadAdBase retcode:" + retcode);
                if (retcode == 104) {
                    return;
                }
                if (retcode == 0) { //广告成功
                    if (mListener != null) {
                        mListener.loadCompleted(adsInfoList);
                    }
                } else {
                    if (mListener != null) {
                        mListener.loadCompleted(null);
                    }
                }

            }
        });
    }

    /**
     * 启动时全屏广告
     *
     * @param mRequestID
     * @param mListener
     */
    public void getAdForLauncher(String mRequestID, final AdManagerListener mListener) {
        // A launcher request sets only mIsDownloadUpdata, and it skips the DownloadController.set
        // call that the Front, Pause, Corner, Ai and Multi requests make.
        AdExtraBody mBody = new AdExtraBody();
        mBody.mIsDownloadUpdata = true;
        loadAdBase(mRequestID, mBody, mListener);
    }


    /**
     * 待机hdmi通告请求
     *
     * @param mRequestID hdmi通告广告Fid
     * @param mListener
     */
    public void getAdForFront(String mRequestID, MediaReq mMediaReq, final AdManagerListener mListener) {
        // Front and Pause requests build identical bodies: DownloadController.set(id, false)
        // first, then mEnableMulti = 1 and the caller's MediaReq.
        DownloadController.set(mRequestID, false);
        com.ralsadex.ad.info.AdExtraBody mBody = new com.ralsadex.ad.info.AdExtraBody();
        mBody.mEnableMulti = 1;
        mBody.mMediaReq = mMediaReq;
        loadAdBase(mRequestID, mBody, mListener);
    }

    /**
     * 暂停通告请求
     *
     * @param mRequestID
     * @param mListener
     */
    public void getAdForPause(String mRequestID, MediaReq mMediaReq, final AdManagerListener mListener) {
        DownloadController.set(mRequestID, false);
        AdExtraBody mBody = new AdExtraBody();
        mBody.mEnableMulti = 1;
        mBody.mMediaReq = mMediaReq;
        loadAdBase(mRequestID, mBody, mListener);
    }

    /**
     * 艺术通告请求
     */
    public void getAdForArt(String mRequestID, final AdManagerListener mListener) {
        com.ralsadex.ad.info.AdExtraBody mBody = new com.ralsadex.ad.info.AdExtraBody();
        mBody.mIsDownloadUpdata = true;
        loadAdBase(mRequestID, mBody, mListener);
    }

    /**
     * 角标广告/mini全屏
     *
     * @param mRequestID
     * @param mMediaReq
     * @param mListener
     */
    public void getAdForCorner(String mRequestID, MediaReq mMediaReq, final AdManagerListener mListener) {
        DownloadController.set(mRequestID, false);
        AdExtraBody mBody = new AdExtraBody();
        mBody.mMediaReq = mMediaReq;
        loadAdBase(mRequestID, mBody, mListener);
    }

    /**
     * ai请求
     */
    public void getAdForAi(String mRequestID, String mJsonStr, final AdManagerListener mListener) {
        DownloadController.set(mRequestID, false);
        com.ralsadex.ad.info.AdExtraBody mBody = new com.ralsadex.ad.info.AdExtraBody();
        // The caller's JSON string goes into mKeyword as it is, without any parsing here.
        mBody.mKeyword = mJsonStr;
        loadAdBase(mRequestID, mBody, mListener);
    }

    /**
     * 多个广告请求
     *
     * @param mRequestID
     * @param mListener
     */
    public void getAdForMulti(String mRequestID, final AdManagerListener mListener) {
        DownloadController.set(mRequestID, false);
        com.ralsadex.ad.info.AdExtraBody mBody = new com.ralsadex.ad.info.AdExtraBody();
        mBody.mEnableMulti = 1;
        loadAdBase(mRequestID, mBody, mListener);
    }

    /**
     * 待机页mini视频全屏
     *
     * @param mRequestID
     * @param mListener
     */
    public void getAdForMini(String mRequestID, MediaReq mMediaReq, final AdManagerListener mListener) {
        // Builds the same body as getAdForCorner, but without the DownloadController.set call
        // beforehand.
        com.ralsadex.ad.info.AdExtraBody mBody = new com.ralsadex.ad.info.AdExtraBody();
        mBody.mMediaReq = mMediaReq;
        loadAdBase(mRequestID, mBody, mListener);
    }

    /**
     * 更新请求
     */
    public void updataAd(String mRequestID) {
        // Uses the loadAd overload that takes no listener, so the caller gets no result from this
        // request.
        AdMaterialManager.getInstance(mContext).loadAd(mRequestID, null);
    }


    public static void init(Context mContext, boolean isDebug, boolean isShow) {
        // The log and server flags are static and are set on every call, even when the instance
        // already exists and init does nothing.
        SelfLog.sIsShow = isShow;//日志
        AdUtil.setDebugServer(isDebug);//服务器
        init(mContext);
    }


    public static abstract class AdManagerListener {
        /**
         * Receives null when the request failed with any code other than 0 or 104, and is never
         * called for 104.
         */
        public abstract void loadCompleted(ArrayList<AdsInfo> mList);
    }

}
