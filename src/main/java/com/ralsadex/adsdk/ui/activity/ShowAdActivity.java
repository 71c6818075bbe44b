/*
 * Plays one ad full screen and reports its progress through a Messenger passed in the launch
 * intent. onCreate and onNewIntent both run initData, which resets the per-show state. For
 * "apk_startup" it plays locally stored material, after an optional boot image. For "ai_voice" it
 * fetches ads from AdDataManager and falls back to a configured default video. playData sends the
 * first AdsInfo to the image or video loader. While the screen is up, a heartbeat goes to the
 * caller every second. Every ending path (countdown, back, home broadcast, focus loss, stop,
 * errors) goes through returnEndCallback, which sends at most one end status per initData and then
 * finishes the screen.
 */
package com.ralsadex.adsdk.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.manager.AdMaterialManager;
import com.ralsadex.ad.manager.DownloadController;
import com.ralsadex.adsdk.callback.AdClickListener;
import com.ralsadex.adsdk.callback.AdClickListenerHelper;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.database.DataStorage;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.info.AdAccessInfo;
import com.ralsadex.adsdk.ui.R;
import com.ralsadex.adsdk.ui.base.MaterialLoadTool;
import com.ralsadex.adsdk.ui.base.UiConstant;
import com.ralsadex.adsdk.ui.base.UisdkBiUtil;
import com.ralsadex.adsdk.ui.base.LoadToolCallbacks;
import com.ralsadex.adsdk.ui.manager.AdDataManager;
import com.ralsadex.adsdk.ui.manager.BroadcastManager;
import com.ralsadex.adsdk.ui.manager.ProcessManager;
import com.ralsadex.adsdk.ui.palyer.ELiveVideoView;
import com.ralsadex.adsdk.ui.util.JsonUtil;
import com.ralsadex.adsdk.ui.widget.AdTipsClickView;
import com.ralsadex.adsdk.ui.widget.AdTipsTimeView;
import com.ralsadex.adsdk.ui.widget.AnimLoadingView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * desc: 广告播放页
 */

public class ShowAdActivity extends Activity {
    private static final String TAG = "ShowAdActivity";
    /**
     * 启动Activity
     */
    private static final String EXTRA_AD_ID = "adId";
    /**
     * Intent extra keys read by initData. navigateTo writes every one of them except
     * EXTRA_KEY_WORD, so mKeyWord stays null when the screen is started through it.
     */
    private static final String EXTRA_APK_PAGNAME = "pagName";
    private static final String EXTRA_CALL_BACK = "callBack";
    private static final String EXTRA_KILL_SELF = "killSefl";
    private static final String EXTRA_KEY_WORD = "keyWord";
    /**
     * Internal message code that drives the repeating heartbeat in mHandler. It is separate from
     * UiConstant.AD_HEAR_BEAT, which is the code actually sent to the caller.
     */
    private static final int SEND_HEAR_BEAT = 20001;
    /**
     * Static, so it is shared by every instance in the process. Each initData overwrites it, even
     * with null, and a null value silently suppresses every outgoing status, end and heartbeat
     * message.
     */
    private static Messenger sMsgCallBack;
    /**
     * Guard that makes the end callback fire only once. initData resets it to false, the first
     * returnEndCallback sets it to true, and later end requests do nothing until the next
     * initData.
     */
    private static boolean sIsHasReturn;

    private final Context mContext = this;
    private boolean mIsKillSelf;
    private String mAdId;
    private String mApkPagName;
    private String mKeyWord;
    private AdsInfo mAdsInfo;
    private ImageView mViewImg;
    private GifImageView mViewGif;
    private ELiveVideoView mViewLive;
    private AdTipsTimeView mViewTipTime;
    private AdTipsClickView mViewTipClick;
    private LinearLayout mViewTip;
    private AnimLoadingView mViewLoading;
    private Toast mTipToast;
    /**
     * Set on the first DPAD_CENTER click while the click tip is shown. Afterwards, onStop and
     * focus loss pause playback instead of ending the ad, and regaining focus ends it
     * successfully.
     */
    private boolean mHasClickEvent;
    /**
     * Close reason reported by onDestroy. Most paths overwrite it, but focus loss sets it only
     * when it is still null, so an earlier reason survives. onDestroy fills in a fallback if
     * nothing was recorded.
     */
    private String mCloseType = null;

    /**
     * Heartbeat loop: each SEND_HEAR_BEAT sends AD_HEAR_BEAT to the caller, if one is set, and
     * re-arms itself after 1000 ms. returnEndCallback and onDestroy break the loop by removing the
     * pending message.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SEND_HEAR_BEAT) {
                if (sMsgCallBack != null) {
                    try {
                        Message sendMsg = Message.obtain();
                        sendMsg.what = UiConstant.AD_HEAR_BEAT;
                        sMsgCallBack.send(sendMsg);
                        SelfLog.show(TAG, "send hear beat");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Removing before re-arming keeps a single pending heartbeat. For example, if
                // onNewIntent sends a fresh one while a chain is already running, the duplicate is
                // dropped instead of doubling the rate to two per second.
                mHandler.removeMessages(SEND_HEAR_BEAT);
                mHandler.sendEmptyMessageDelayed(SEND_HEAR_BEAT, 1000);
            }
            // Returning false also lets the Handler's own handleMessage run, which here is the
            // default no-op.
            return false;
        }
    });

    /**
     * Asks AdDataManager for ads matching mAdId and mKeyWord. On completion, unless the screen is
     * finishing, it marks the guide as shown, so later ai_voice launches skip the toast delay.
     * runOnUiThread then runs playData on the main thread, posting it if the callback arrived on
     * another thread.
     */
    private void getAiAdData() {
        AdDataManager.getInstance().getAdForAi(mAdId, mKeyWord, new AdDataManager.AdManagerListener() {
            @Override
            public void loadCompleted(ArrayList<AdsInfo> arrayList) {
                if (!isFinishing()) {
                    DataStorage.getInstance(mContext).putBoolean("isShowAiGuide", true);
                    runOnUiThread(() -> playData(arrayList));
                }
            }
        });
    }

    /**
     * Every branch either starts playback or calls returnEndCallback, and any exception, such as
     * bad config JSON, also ends the show. The views used here must already be found, which is why
     * onCreate binds them before calling this.
     */
    private void initData(Intent serviceIntent) {
        try {
            mAdId = serviceIntent.getStringExtra(EXTRA_AD_ID);
            SelfLog.show(TAG, "initData :" + mAdId);
            mApkPagName = serviceIntent.getStringExtra(EXTRA_APK_PAGNAME);
            sMsgCallBack = serviceIntent.getParcelableExtra(EXTRA_CALL_BACK);
            mIsKillSelf = serviceIntent.getBooleanExtra(EXTRA_KILL_SELF, false);
            mKeyWord = serviceIntent.getStringExtra(EXTRA_KEY_WORD);
            SelfLog.show(TAG, "keyWord :" + mKeyWord);
            // 初始化数据
            sIsHasReturn = false;
            mAdsInfo = null;
            mCloseType = null;
            mHasClickEvent = false;
            mViewTipTime.setVisibility(View.GONE);
            mViewTipClick.setVisibility(View.GONE);
            mViewImg.setVisibility(View.GONE);
            mViewGif.setVisibility(View.GONE);
            mViewLive.setVisibility(View.GONE);
            ProcessManager.getInstance().clean();
            AdDataManager.init(mContext);
            // Startup path: first try to show the host app's boot image, then play the locally
            // stored ad material on top of it.
            if ("apk_startup".equals(mAdId)) {
                // 应用启动页
                String config = DataStorage.getInstance(mContext).getString("config");
                SelfLog.show(TAG, "SP config :" + config);
                AdAccessInfo adAccessInfo = JsonUtil.fromJsonStr(config, AdAccessInfo.class);
                // 获取已配置的对应应用的 apkBootPage
                if (adAccessInfo != null) {
                    // The stored apk list is parsed as a JSON array and searched for the entry
                    // whose packageName equals mApkPagName. The loop stops at the first match
                    // whether or not its image file exists. A null mApkPagName throws here and
                    // ends the show through the catch block.
                    JSONArray jsonArray = new JSONArray(adAccessInfo.getApkList());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (mApkPagName.equals(jsonObject.get("packageName"))) {
                            SelfLog.show(TAG, "load boot page");
                            String originalUrl = (String) jsonObject.get("apkBootPage");
                            // The boot image is looked up by its file name in the app's private
                            // files directory and is shown only if that file exists. A null name
                            // or a missing file leaves the image hidden.
                            String imgName = AdUtil.getFileName(originalUrl);
                            if (imgName != null) {
                                String imgPath = mContext.getFilesDir().getAbsolutePath() + "/" + imgName;
                                if (new File(imgPath).exists()) {
                                    mViewImg.setVisibility(View.VISIBLE);
                                    mViewImg.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                                    mViewImg.bringToFront();
                                }
                            }
                            break;
                        }
                    }
                }
                // Only the first element is used for the log here and for the type check below;
                // playData applies the same rule.
                final ArrayList<AdsInfo> adsInfoList = AdMaterialManager.getInstance(this).getLocalData(mAdId);
                if (adsInfoList != null && adsInfoList.size() > 0) {
                    SelfLog.show(TAG, "adListener adsInfoList:" + adsInfoList.get(0).toString());
                    // 启动图已显示时延迟播放广告
                    if (mViewImg.getVisibility() == View.VISIBLE) {
                        mViewImg.postDelayed(() -> {
                            if (!isFinishing()) {
                                playData(adsInfoList);
                            }
                        }, ("V".equals(adsInfoList.get(0).mAdType) ? 500 : 1000));
                    } else {
                        playData(adsInfoList);
                    }
                } else {
                    SelfLog.show(TAG, "error ERROR_NO_LOCAL");
                    returnEndCallback(UiConstant.SHOW_SUCESS_END);
                }
            } else if ("ai_voice".equals(mAdId)) {
                // The loading animation runs until a loader succeeds. On the first run, while the
                // isShowAiGuide flag is still false, a guide toast is shown and the fetch is
                // delayed by 2500 ms; otherwise the fetch starts immediately.
                mViewLoading.start();
                if (!DataStorage.getInstance(mContext).getBoolean("isShowAiGuide")) {
                    mTipToast = new Toast(mContext);
                    mTipToast.setView(LayoutInflater.from(mContext).inflate(R.layout.adsdk_ui_toast, null));
                    mTipToast.setDuration(Toast.LENGTH_LONG);
                    mTipToast.show();
                    mHandler.postDelayed(this::getAiAdData, 2500);
                } else {
                    getAiAdData();
                }
            } else {
                SelfLog.show(TAG, "error ERROR_ADTYPE_NOKNOWN");
                returnEndCallback(UiConstant.SHOW_SUCESS_END);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SelfLog.show(TAG, "error ERROR_DATA_EXCEPTION");
            returnEndCallback(UiConstant.SHOW_SUCESS_END);
        }
    }

    /**
     * Loads image or GIF material into the two image views. Failure falls back to the default
     * video for ai_voice and ends the show otherwise. Success starts the countdown and click tips,
     * hides the loader, reports start to the caller, and records the play PV immediately, since
     * image ads have no measured play time.
     */
    private void loadImg() {
        MaterialLoadTool.loadImg(mAdsInfo, mViewImg, mViewGif, new MaterialLoadTool.LoadToolListener() {
            @Override
            public void onFailed(String errorMsg) {
                UisdkBiUtil.getInstance(mContext).reportUIRender(mAdsInfo, false, errorMsg, null, null);
                if ("ai_voice".equals(mAdId)) {
                    playDefaultVideo();
                } else {
                    returnEndCallback(UiConstant.SHOW_SUCESS_END);
                }
            }

            @Override
            public void onSuccess() {
                if (!isFinishing()) {
                    showTimeTip();
                    showClickTip();
                    // Hiding the loader is posted to the view so it runs on the UI thread.
                    mViewLoading.post(() -> mViewLoading.setVisibility(View.GONE));
                    returnStatusCallback(UiConstant.SHOW_SUCESS_START);
                    UisdkBiUtil.getInstance(mContext).reportPlayPv(mAdsInfo, 0, mApkPagName, null, null);
                    AdMaterialManager.getInstance(mContext).uploadPV(mAdsInfo);
                    UisdkBiUtil.getInstance(mContext).reportUIRender(mAdsInfo, true, "", null, null);
                }
            }

            @Override
            public void onTime(int seconds) {
                LoadToolCallbacks.onTime(this, seconds);
            }

            @Override
            public void onCompletion() {
                LoadToolCallbacks.onCompletion(this);
            }
        });
    }

    /**
     * The video view is shown and raised through post, so it happens on the UI thread. On success
     * no play PV with duration is reported here; for "V" ads, returnEndCallback reports it with
     * the measured play time.
     */
    private void loadVideo() {
        mViewLive.post(() -> {
            mViewLive.setVisibility(View.VISIBLE);
            mViewLive.bringToFront();
        });
        MaterialLoadTool.loadVideo(mAdsInfo, mViewLive, new MaterialLoadTool.LoadToolListener() {
            @Override
            public void onFailed(String errorMsg) {
                UisdkBiUtil.getInstance(mContext).reportUIRender(mAdsInfo, false, errorMsg, null, null);
                if ("ai_voice".equals(mAdId)) {
                    playDefaultVideo();
                } else {
                    returnEndCallback(UiConstant.SHOW_SUCESS_END);
                }
            }

            @Override
            public void onSuccess() {
                if (!isFinishing()) {
                    showTimeTip();
                    showClickTip();
                    mViewLoading.post(() -> mViewLoading.setVisibility(View.GONE));
                    returnStatusCallback(UiConstant.SHOW_SUCESS_START);
                    AdMaterialManager.getInstance(mContext).uploadPV(mAdsInfo);
                    UisdkBiUtil.getInstance(mContext).reportUIRender(mAdsInfo, true, "", null, null);
                }
            }

            @Override
            public void onTime(int seconds) {
                // Progress ticks from the video loader are uploaded as playback time for this ad.
                AdMaterialManager.getInstance(mContext).uploadTm(seconds, mAdsInfo, null);
            }

            @Override
            public void onCompletion() {
                LoadToolCallbacks.onCompletion(this);
            }
        });
    }

    /**
     * 启动ShowAdActivity
     */
    public static void navigateTo(Context context, String adId, String pkgName, boolean killSelf, Messenger callback) {
        Intent intent = new Intent(context, ShowAdActivity.class);
        intent.putExtra(EXTRA_AD_ID, adId);
        intent.putExtra(EXTRA_APK_PAGNAME, pkgName);
        intent.putExtra(EXTRA_CALL_BACK, callback);
        intent.putExtra(EXTRA_KILL_SELF, killSelf);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Only the first AdsInfo is played. When downloads are allowed for this ad id, the local
     * file's MD5 must match the recorded one. A mismatch ends the show with no default-video
     * fallback, even for ai_voice.
     */
    private void playData(ArrayList<AdsInfo> adsInfoList) {
        if (adsInfoList != null && adsInfoList.size() > 0 && adsInfoList.get(0) != null) {
            mAdsInfo = adsInfoList.get(0);
            // MD5值校验
            String fileMd5 = UiConstant.getFileMD5(mAdsInfo.mAdFileOutputPath);
            if (DownloadController.isAllowDownloadMaterials(mAdId) && !fileMd5.equals(mAdsInfo.downedFileMD5)) {
                SelfLog.show(TAG, "filePath:" + mAdsInfo.mAdFileOutputPath);
                SelfLog.show(TAG, "fileMd5:" + fileMd5);
                SelfLog.show(TAG, "adsMd5:" + mAdsInfo.downedFileMD5);
                SelfLog.show(TAG, "error ERROR_LOCAL_MD5");
                returnEndCallback(UiConstant.SHOW_SUCESS_END);
                return;
            }
            // 格式匹配
            if ("I".equals(mAdsInfo.mAdType)) {
                loadImg();
            } else if ("V".equals(mAdsInfo.mAdType)) {
                loadVideo();
            } else {
                mCloseType = "物料类型不支持";
                UisdkBiUtil.getInstance(mContext).reportUIRender(mAdsInfo, false, "物料类型不支持", null, null);
                SelfLog.show(TAG, "error ERROR_LOCAL_FORMAT");
                if ("ai_voice".equals(mAdId)) {
                    playDefaultVideo();
                } else {
                    returnEndCallback(UiConstant.SHOW_SUCESS_END);
                }
            }
        } else {
            SelfLog.show(TAG, "error ERROR_LOCAL_NULL");
            if ("ai_voice".equals(mAdId)) {
                playDefaultVideo();
            } else {
                returnEndCallback(UiConstant.SHOW_SUCESS_END);
            }
        }
    }

    /**
     * Fallback for ai_voice. The URL comes from the stored "defaultAdVideo" value, and an empty
     * value ends the show. A synthetic AdsInfo of type "V" is built, so reports have ids to use
     * and returnEndCallback treats it as a video.
     */
    private void playDefaultVideo() {
        String defaultUrl = DataStorage.getInstance(AdUtil.getContext()).getString("defaultAdVideo");
        if (TextUtils.isEmpty(defaultUrl)) {
            returnEndCallback(UiConstant.SHOW_SUCESS_END);
        } else {
            mAdsInfo = new AdsInfo();
            mAdsInfo.mAdType = "V";
            mAdsInfo.ideaContentId = "AIad-default";
            mAdsInfo.adInfoId = "AIad-default";
            mAdsInfo.planId = "AIad-default";
            mViewLive.post(() -> {
                mViewLive.setVisibility(View.VISIBLE);
                mViewLive.bringToFront();
            });
            SelfLog.show(TAG, "defaultUrl :" + defaultUrl);
            MaterialLoadTool.loadVideoUrl(Uri.parse(defaultUrl), mViewLive, new MaterialLoadTool.LoadToolListener() {
                @Override
                public void onFailed(String errorMsg) {
                    UisdkBiUtil.getInstance(mContext).reportUIRender(mAdsInfo, false, errorMsg, null, null);
                    returnEndCallback(UiConstant.SHOW_SUCESS_END);
                }

                @Override
                public void onSuccess() {
                    if (!isFinishing()) {
                        // The time tip is made visible without startTimer being called, and the
                        // click tip is hidden, so a DPAD_CENTER press does nothing on the default
                        // video.
                        runOnUiThread(() -> {
                            mViewTip.bringToFront();
                            mViewLoading.setVisibility(View.GONE);
                            mViewTipTime.setVisibility(View.VISIBLE);
                            mViewTipTime.showOnlyBack();
                            mViewTipClick.setVisibility(View.GONE);
                        });
                        returnStatusCallback(UiConstant.SHOW_SUCESS_START);
                        AdMaterialManager.getInstance(mContext).uploadPV(mAdsInfo);
                        UisdkBiUtil.getInstance(mContext).reportUIRender(mAdsInfo, true, "", null, null);
                    }
                }

                @Override
                public void onTime(int seconds) {
                    AdMaterialManager.getInstance(mContext).uploadTm(seconds, mAdsInfo, null);
                }

                @Override
                public void onCompletion() {
                    LoadToolCallbacks.onCompletion(this);
                }
            });
        }
    }

    /**
     * Single exit point. It does nothing once the screen is finishing or an end was already sent.
     * Otherwise it reports video play time, stops the heartbeat, sends the status with a
     * "showTime" extra, optionally schedules process kill, and finishes.
     */
    private synchronized void returnEndCallback(int status) {
        if (!isFinishing() && !sIsHasReturn) {
            SelfLog.show(TAG, "returnEndCallback:" + status);
            sIsHasReturn = true;
            int playTime = 0;
            if (mAdsInfo != null && "V".equals(mAdsInfo.mAdType)) {
                // 视频上报播放时长
                playTime = Math.min(mViewTipTime.stopTimer(), mAdsInfo.displayTime);
                UisdkBiUtil.getInstance(mContext).reportPlayPv(mAdsInfo, playTime, mApkPagName, null, null);
            }
            mHandler.removeMessages(SEND_HEAR_BEAT);
            if (sMsgCallBack != null) {
                Message msg = Message.obtain();
                msg.what = status;
                Bundle bundle = new Bundle();
                // showTime stays 0 for image ads and when no ad was loaded.
                bundle.putInt("showTime", playTime);
                msg.setData(bundle);
                try {
                    sMsgCallBack.send(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mIsKillSelf) {
                ProcessManager.getInstance().killDelay(2);
            }
            // The startup ad closes 1000 ms after the end message; other ads close at once.
            // onDestroy clears mHandler, so this delayed finish is dropped if the screen is
            // destroyed first.
            if ("apk_startup".equals(mAdId)) {
                mHandler.postDelayed(this::finish, 1000);
            } else {
                finish();
            }
        }
    }

    /**
     * Sends a bare status with no extras. Unlike returnEndCallback it has no once-guard, so it can
     * send the same status repeatedly.
     */
    private synchronized void returnStatusCallback(int status) {
        if (sMsgCallBack != null) {
            Message msg = Message.obtain();
            msg.what = status;
            try {
                sMsgCallBack.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The click tip appears only when the ad has a non-empty mLdp. Because dispatchKeyEvent acts
     * only while this tip is visible, ads without it cannot be clicked.
     */
    private void showClickTip() {
        mViewTip.post(() -> {
            if (!TextUtils.isEmpty(mAdsInfo.mLdp)) {
                mViewTip.bringToFront();
                mViewTipClick.setVisibility(View.VISIBLE);
            } else {
                mViewTipClick.setVisibility(View.GONE);
            }
        });
    }

    /**
     * startTimer runs immediately, while showing the view is posted to the UI thread. When the
     * countdown finishes, the listener ends the show with success.
     */
    private void showTimeTip() {
        mViewTip.post(() -> {
            mViewTip.bringToFront();
            mViewTipTime.setVisibility(View.VISIBLE);
        });
        mViewTipTime.startTimer(mAdsInfo.displayTime, mAdsInfo.skipTime);
        mViewTipTime.setmTimeListener(() -> {
            mCloseType = "倒计时结束";
            returnEndCallback(UiConstant.SHOW_SUCESS_END);
        });
    }

    /**
     * Acts only on ACTION_DOWN of DPAD_CENTER while the click tip is visible. mHasClickEvent
     * limits each show to one click. Click reports are sent only when onPageJump says a jump
     * happened, and onBack ends the show. The event is always passed to super, so other keys,
     * including back, keep their normal handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mViewTipClick != null && mViewTipClick.getVisibility() == View.VISIBLE) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        SelfLog.show(TAG, "dispatchKeyEvent click");
                        if (!mHasClickEvent) {
                            mHasClickEvent = true;
                            mCloseType = "点击跳转";
                            AdMaterialManager.getInstance(ShowAdActivity.this).performPreviousClick(mContext, mAdsInfo, new AdClickListener() {
                                @Override
                                public void onPageJump(boolean isJump, boolean isBrowser) {
                                    if (isJump) {
                                        UisdkBiUtil.getInstance(mContext).reportClick(mAdsInfo, mApkPagName, null, null);
                                        // 点击上报
                                        AdMaterialManager.getInstance(mContext).uploadClickPv(mAdsInfo);
                                    }
                                }

                                @Override
                                public void onShow(Dialog dialog) {
                                    AdClickListenerHelper.showDialog(this, dialog);
                                }

                                @Override
                                public void onBack() {
                                    returnEndCallback(UiConstant.SHOW_SUCESS_END);
                                }
                            });
                        }
                        break;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * super is not called, so back never finishes the screen directly; every exit goes through
     * returnEndCallback. For the startup ad, back is ignored until an ad is loaded and the time
     * tip allows going back.
     */
    @Override
    public void onBackPressed() {
        SelfLog.show(TAG, "onBackPressed");
        if ("apk_startup".equals(mAdId)) {
            if (mAdsInfo != null && mViewTipTime.ismIsShowBack()) {
                mCloseType = "返回键结束";
                returnEndCallback(UiConstant.SHOW_SUCESS_END);
            }
        } else {
            mCloseType = "返回键结束";
            returnEndCallback(UiConstant.SHOW_SUCESS_END);
        }
    }

    /**
     * The heartbeat starts before the layout is set, and the views are bound before initData,
     * which reads them. In the broadcast listener, finishAd closes without sending an end status
     * itself, while keyHome ends with ERROR_FAIL_END.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelfLog.show(TAG, "onCreate");
        mHandler.sendEmptyMessage(SEND_HEAR_BEAT);
        setContentView(R.layout.adsdk_ui_show_ad);
        mViewImg = findViewById(R.id.adsdk_ui_iv_activityad_img);
        mViewGif = findViewById(R.id.adsdk_ui_giv_activityad_img);
        mViewLive = findViewById(R.id.adsdk_ui_rlay_activityad_video);
        mViewTip = findViewById(R.id.adsdk_ui_llay_activityad_tip);
        mViewTipTime = findViewById(R.id.adsdk_ui_trt_activityad_tip1);
        mViewTipClick = findViewById(R.id.adsdk_ui_trt_activityad_tip2);
        mViewLoading = findViewById(R.id.adsdk_ui_animv_activityad_load);
        // 初始化数据
        initData(getIntent());
        // 注册广播
        BroadcastManager.getInstance().starRegister(mContext, new BroadcastManager.HomeListener() {
            @Override
            public void finishAd() {
                mCloseType = "宿主应用主动关闭";
                finish();
            }

            @Override
            public void keyHome() {
                mCloseType = "HOME按键";
                returnEndCallback(UiConstant.ERROR_FAIL_END);
            }
        });
    }

    /**
     * Stops video playback and clears every pending handler message. That cancels the heartbeat, a
     * delayed finish and a delayed AI fetch, but not the startup image's postDelayed playback,
     * which is queued on the image view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SelfLog.show(TAG, "onDestroy");
        mViewLive.stopPlayback();
        mHandler.removeCallbacksAndMessages(null);
        if (mTipToast != null) {
            mTipToast.cancel();
        }
        BroadcastManager.getInstance().stopRegister(mContext);
        if (!sIsHasReturn) {
            returnEndCallback(UiConstant.SHOW_SUCESS_END);
        }
        // Any close reason set earlier takes priority; only an unrecorded close falls back to this
        // reason. mAdsInfo may still be null if no ad was loaded.
        if (mCloseType == null) {
            mCloseType = "异常退出";
        }
        UisdkBiUtil.getInstance(mContext).reportUIClose(mAdsInfo, mCloseType, null);
    }

    /**
     * returnEndCallback removes the heartbeat, so a reused instance restarts it before
     * reinitializing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SelfLog.show(TAG, "onNewIntent");
        mHandler.sendEmptyMessage(SEND_HEAR_BEAT);
        initData(intent);
    }

    /**
     * After a click, stopping is expected because the landing page covers the screen. Playback
     * stops and status 103 is sent without ending the show. Without a click, being stopped ends
     * the show as a failure.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SelfLog.show(TAG, "onStop");
        if (mHasClickEvent) {
            mViewLive.stopPlayback();
            returnStatusCallback(103);
        } else {
            returnEndCallback(UiConstant.ERROR_FAIL_END);
        }
    }

    /**
     * 窗口焦点变化时暂停播放或结束广告
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SelfLog.show(TAG, "onWindowFocusChanged focus:" + hasFocus);
        if (!hasFocus) {
            if (mHasClickEvent) {
                mViewLive.stopPlayback();
            } else {
                if (mCloseType == null) {
                    mCloseType = "丢失界面焦点";
                }
                returnEndCallback(UiConstant.ERROR_FAIL_END);
            }
        } else if (mHasClickEvent) {
            returnEndCallback(UiConstant.SHOW_SUCESS_END);
        }
    }
}
