/*
 * Shows a single video ad inside this layout. It uses a player view sized full-screen or to one
 * cell of a 3×3 grid, plus a top overlay holding the countdown/skip title and an optional tip.
 * show() builds the views, picks the video source and a matching VideoUpdater through
 * getVideoPath, queues custom monitor messages and hands the URL to the player. Player callbacks
 * drive the rest: prepare starts the updater and reveals the overlay, error and completion end the
 * ad, and updateCountdown refreshes the title and ends the ad when time runs out. makeEnd reports
 * the end once per show, and release tears everything down.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common.ad.ADInputBean;
import com.hpplay.common.utils.FileUtil;
import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.business.ads.model.AdConfig;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.CastUtils;

import java.util.List;

public class VideoADController extends BaseADController {
    /**
     * Subclasses overwrite this in their constructors so that their log lines carry their own tag.
     */
    protected String tag = "AD_VideoADController";
    Context context;

    /**
     * Builds the player full-screen, or for adType 1001 at one third of each side, placed by
     * position 1–9 in row-major order. Requires effectiveBean to be set.
     */
    private void setupPlayer() {
        playerView = new PlayerView(context);
        int width = Utils.SCREEN_WIDTH;
        int height = Utils.SCREEN_HEIGHT;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        if (effectiveBean.adType == 1001) {
            // 占屏幕 1/9 的角标广告
            int smallWidth = (int) (Utils.SCREEN_WIDTH / 3f);
            int smallHeight = (int) (Utils.SCREEN_HEIGHT / 3f);
            layoutParams.width = smallWidth;
            layoutParams.height = smallHeight;

            // For example, position 5 gives top = (ceil(5/3)-1)·H/3 = H/3 and left = ((5-1)%3)·W/3
            // = W/3, the centre cell. Position 1 gives 0,0.
            int top = (int) ((Math.ceil(effectiveBean.position / 3f) - 1) * Utils.SCREEN_HEIGHT / 3);
            int left = (int) (((effectiveBean.position - 1) % 3) * Utils.SCREEN_WIDTH / 3);
            SinkLog.i(tag, "createADController top: " + top + "  left: " + left);
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
        }
        addView(playerView, layoutParams);
        playerView.setFocusable(true);
        playerView.setFocusableInTouchMode(true);
        // Focus is requested so that key input goes to the player view.
        playerView.requestFocus();
        playerView.setOnPreparedListener(preparedListener);
        playerView.setOnErrorListener(errorListener);
        playerView.setOnCompletionListener(completionListener);
        playerView.setOnInfoListener(infoListener);
        // Seeking stays off while the ad plays. pause re-enables it only around a state refresh.
        playerView.disableSeek();
    }


    /**
     * Listeners are detached before stop so that completion, error or prepare callbacks from the
     * stopping player no longer reach this controller.
     */
    private void releasePlayer() {
        if (playerView != null) {
            playerView.setOnCompletionListener(null);
            playerView.setOnErrorListener(null);
            playerView.setOnPreparedListener(null);
            playerView.stop();
            playerView = null;
        }
    }

    /**
     * Schedules a DownloadTask on this view 15000 ms later.
     */
    final void downloadVideo() {
        SinkLog.i(tag, "downloadVideo");
        postDelayed(new DownloadTask(this), 15 * 1000);
    }


    private void buildLayout() {
        // The player is added first, so the overlay added after it is drawn on top.
        setupPlayer();
        adLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        if (Feature.isTmallMagicBoxT17()) {
            adLayout.setBackgroundColor(Color.BLACK);
        }
        addView(adLayout, layoutParams);
        // The title sits on the right of the overlay and receives the countdown and skip text from
        // setCountdownText.
        titleView = createBgTextView(context);

        int relativeWidth = Utils.getRelativeWidth(20);
        titleView.setPadding(relativeWidth, 0, relativeWidth, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRelativeWidth(65));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.topMargin = Utils.getRelativeWidth(35);
        lp.rightMargin = Utils.getRelativeWidth(35);

        adLayout.addView(titleView, lp);


        countdownView = createBgTextView(context);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRelativeWidth(65));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);

        countdownView.setPadding(Utils.getRelativeWidth(37), Utils.getRelativeWidth(0), Utils.getRelativeWidth(37), Utils.getRelativeWidth(0));
        lp2.topMargin = Utils.getRelativeWidth(35);
        lp2.leftMargin = Utils.getRelativeWidth(35);
        adLayout.addView(countdownView, lp2);
        // The left-hand tip view is shown only when the bean carries tip text.
        countdownView.setVisibility(INVISIBLE);
        if (effectiveBean != null && !TextUtils.isEmpty(effectiveBean.tipText)) {
            countdownView.setVisibility(VISIBLE);
            countdownView.setText(effectiveBean.tipText);
        }
        // Hidden until the player reports prepared.
        adLayout.setVisibility(INVISIBLE);
    }


    @Override
    public void show() {
        // Reset on every show so that makeEnd can fire again and skipping waits for skipTime.
        started = true;
        ended = false;
        skipEnabled = false;
        if (listener != null) {
            listener.onADPrepare(this);
        }
        // Order matters. setupPlayer reads effectiveBean, getVideoPath creates videoUpdate, and
        // setController must follow so that a network updater arms its load timeout before the
        // player starts loading.
        buildLayout();
        videoPath = getVideoPath();
        if (videoUpdate != null) {
            videoUpdate.setController(this);
        }
        OutParameters out = new OutParameters();
        out.sessionID = "";
        out.isAD = true;
        out.playerChoice = getPlayerChoice();
        out.castType = Bridge.CASTTYPE_URL;

        if (!TextUtils.isEmpty(videoPath)) {
            out.url = videoPath;
            SinkLog.i(tag, "setADBeans load video");
            SinkLog.i(tag, "showAD new out:" + System.identityHashCode(out) + " video url:" + videoPath);
            playerView.setPlayInfo(out);
            if (effectiveBean != null) {
                List<ADBean.DataBean.CustomMonitorBean> customMonitor = effectiveBean.customMonitors;
                if (customMonitor != null && customMonitor.size() > 0) {
                    SinkLog.i(tag, "video patch,has custom monitor");
                    // Each monitor becomes a what=1 message carrying its list index in arg1, sent
                    // after its time in seconds; for example, 2.5 becomes 2500 ms. release removes
                    // any that are still pending.
                    for (int i = 0, size = customMonitor.size(); i < size; i++) {
                        Message m = handler.obtainMessage();
                        m.arg1 = i;
                        m.what = 1;
                        double time = customMonitor.get(i).time;
                        int delayMillis = (int) (time * 1000);
                        handler.sendMessageDelayed(m, delayMillis);
                    }
                }
            }
        } else {
            SinkLog.i(tag, "setADBeans has no video");
            // A null or empty path, such as a cache miss with enough free space, reports this
            // error and ends the ad.
            showError("208007");
        }
    }

    final void notifyStart() {
        SinkLog.i(tag, "makeStart");
        if (listener != null) {
            listener.onADStart(this);
        }
    }

    @Override
    public void release() {
        SinkLog.i(tag, "release");
        // Only an ad that has been shown reports an end. makeEnd itself ignores repeat calls.
        if (started) {
            makeEnd();
        }

        if (videoUpdate != null) {
            videoUpdate.release();
            videoUpdate = null;

        }
        releasePlayer();
        delayCache = false;
        // Drops custom monitor messages that have not fired yet.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getADType() {
        if (effectiveBean == null) {
            // Returns 1000 when no bean is set.
            return 1000;
        } else {
            return effectiveBean.adType;
        }
    }

    @Override
    public boolean canSkip() {
        return skipEnabled;
    }

    /**
     * Reports the seconds since the previous patch, truncated: the cast applies before the
     * division, so 2500 ms gives 2. With no positive lastPatchTime it reports -1 and leaves the
     * baseline unchanged.
     */
    public void makePatch() {
        SinkLog.i(tag, "makePatch");
        if (listener != null) {
            if (lastPatchTime > 0) {
                long delay = System.currentTimeMillis() - lastPatchTime;
                listener.onADPatch(this, (int) delay / 1000);
                lastPatchTime = System.currentTimeMillis();
            } else {
                listener.onADPatch(this, -1);
            }
        }
    }


    /** The path or url of the ad video being played. */
    public String getVideoUrl() {
        return videoPath;
    }

    /**
     * Chooses the source in order. Strategy 1 streams the URL. Otherwise, a non-empty cached path
     * is played locally. Otherwise, strategy 3 streams and marks delayCache. Otherwise, a download
     * starts and the URL streams only if the cache directory has less free space than fileSize,
     * and null is returned if it has enough. Every non-null result assigns a matching updater.
     */
    protected String getVideoPath() {
        int cacheStrategy = effectiveBean.cacheStrategy;
        if (cacheStrategy == 1) {
            SinkLog.i(tag, "getVideoPath cdn path");
            videoUpdate = new NetVideoUpdate(context);
            return effectiveBean.videoUrl;
        }
        boolean isDelayCache = (cacheStrategy == 3);
        ADInputBean adInputBean = CastUtils.toADInputBean(effectiveBean);
        String ADPath = session.getADFileManager().getADPath(adInputBean, 0);
        boolean fileValid = !TextUtils.isEmpty(ADPath);
        if (fileValid) {
            SinkLog.i(tag, "getVideoPath cache path,videoPath=" + ADPath);
            videoUpdate = new LocalVideoUpdate(context);
            return ADPath;
        }
        SinkLog.i(tag, "isDelayCache=" + isDelayCache);
        if (isDelayCache) { // 策略为延迟缓存
            delayCache = true;
            videoUpdate = new NetVideoUpdate(context);
            return effectiveBean.videoUrl;
        }
        session.getADFileManager().downloadAdVideo(adInputBean, 0);
        String cacheDir = context.getCacheDir().getAbsolutePath();
        long availSize = FileUtil.getAvailSize(cacheDir);
        long size = effectiveBean.fileSize;
        // For example, availSize 500 with fileSize 800 streams the URL, while availSize 2000
        // returns null and show reports an error.
        boolean memoryLow = availSize < size;
        if (memoryLow) {
            SinkLog.i(tag, "getVideoPath little memory path");
            videoUpdate = new NetVideoUpdate(context);
            return effectiveBean.videoUrl;
        } else {
            SinkLog.i(tag, "getVideoPath has none valid path");
            return null;
        }
    }


    public VideoADController(Context context) {
        this(context, null);
    }

    public VideoADController(Context context, AdConfig bean) {
        super(context);
        this.context = context;
        session = Session.getInstance();
        effectiveBean = bean;
    }

    /**
     * Restarts the updater's tasks before refreshing the player. Assumes show has already created
     * playerView.
     */
    public void resume() {
        SinkLog.i(tag, "resume");
        if (videoUpdate != null) {
            videoUpdate.onVideoStarted(playerView, effectiveBean);
        }
        playerView.disableSeek();
        playerView.refreshPlayState();
    }

    public void pause() {
        SinkLog.i(tag, "pause");
        if (videoUpdate != null) {
            videoUpdate.onVideoStopped(playerView, effectiveBean);
        }
        // Seek is enabled only for the refresh and is disabled again, so the ad leaves this call
        // unseekable.
        playerView.enableSeek();
        playerView.refreshPlayState();
        playerView.disableSeek();
    }

    /**
     * Releases the player first, then reports once. ended is set only when a listener is present.
     * The interval is rounded, so 2500 ms gives 3, unlike makePatch's truncation, and the baseline
     * is reset to -1.
     */
    protected void makeEnd() {
        if (ended) {
            return;
        }
        releasePlayer();
        if (listener != null) {
            SinkLog.i(tag, "makeEnd");
            ended = true;
            if (lastPatchTime > 0) {
                long delay = System.currentTimeMillis() - lastPatchTime;
                listener.onADEnd(this, (int) Math.round(delay / 1000.0));
                lastPatchTime = -1;
            } else {
                listener.onADEnd(this, -1);
            }
        }
    }

    /**
     * Returns 2 when Feature.playAdByIjk() is true, else 1.
     */
    protected int getPlayerChoice() {
        int playerChoice;
        if (Feature.playAdByIjk()) {
            playerChoice = 2;
        } else {
            playerChoice = 1;
        }
        return playerChoice;
    }

    /**
     * Returns "1" for paths starting with http (which includes https), "2" for any other path such
     * as a cached file, and null when empty.
     */
    public String getUrlType() {
        String result = null;
        if (TextUtils.isEmpty(videoPath)) {
            return result;
        }
        if (videoPath.startsWith("http")) {
            result = String.valueOf(1);
        } else {
            result = String.valueOf(2);
        }
        return result;
    }

    public void setInfoListener(IPlayer.OnInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * Reports the error first and then ends, so listeners see onADError before onADEnd.
     */
    protected void showError(String error) {
        SinkLog.i(tag, "makeError");
        if (listener != null) {
            listener.onADError(this, error);
        }
        makeEnd();
    }

    /**
     * Rounds the remaining milliseconds to seconds but never shows 0. An exception while setting
     * text is logged and swallowed, which also skips this tick's end check.
     */
    protected void updateCountdown(int duration, int countdown) {
        int sec = (int) Math.round(countdown / 1000.0);
        if (sec == 0) {
            sec = 1;
        }
        try {
            String second = sec + Resource.getString("second");
            setCountdownText(duration, countdown, second);
            if (countdown <= 0) {
                makeEnd();
            }
        } catch (Exception e) {
            SinkLog.w(tag, e);
        }
    }

    /**
     * Requires effectiveBean. Builds the seconds text plus an optional preview prefix and an
     * optional skip suffix after a bar.
     */
    protected void setCountdownText(int duration, int countdown, String second) {
        String skipTip = "";
        if (effectiveBean.skipTime > 0) {
            String tips = effectiveBean.skipTips;
            // For example, with skipTime 5, duration 15000 and countdown 12000, playTime is 3000,
            // which is below 5000. The tip then shows round(2000/1000)=2 in place of __TS__. Once
            // playTime reaches 5000, skipping is enabled and only the tips follow the bar.
            int playTime = duration - countdown;
            if (playTime >= effectiveBean.skipTime * 1000) {
                skipEnabled = true;
                if (!TextUtils.isEmpty(tips)) {
                    skipTip = " | " + tips;
                }
            } else {
                if (!TextUtils.isEmpty(tips)) {
                    String templete = Resource.getString("ts");
                    String text = templete.replace("__TS__", "" + Math.max(1, Math.round((effectiveBean.skipTime * 1000 - playTime) / 1000f)));
                    skipTip = " | " + text + tips;
                }
            }
        }
        if (!effectiveBean.previewDisabled) {
            int previewEnd = effectiveBean.previewEnd;
            int previewStart = effectiveBean.previewStart;
            if ((previewEnd - previewStart > 0)) {
                // 预览时间段内在倒计时前加上预览文案
                int playTime = duration - countdown;
                // The prefix applies while playTime lies within previewStart–previewEnd seconds,
                // inclusive. For example, 2 and 5 cover 2000–5000 ms.
                if ((playTime >= previewStart * 1000) && (playTime <= previewEnd * 1000)) {
                    second = effectiveBean.previewText + "  " + second;
                }
            }
        }
        if (titleView != null) {
            String text1 = second + skipTip;
            // Only text containing a bar gets colour spans. If that fails, the plain text is set
            // instead.
            if (text1.contains("|")) {
                try {
                    // 第一个 | 之后的文字显示为黄色
                    int indexOf = text1.indexOf("|");
                    SpannableString spannableString = new SpannableString(text1);
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.WHITE);
                    spannableString.setSpan(span1, 0, spannableString.length() - indexOf + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#efd43c"));
                    spannableString.setSpan(span2, indexOf + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    titleView.setText(spannableString);
                } catch (Exception e) {
                    SinkLog.w(tag, e);
                    titleView.setText(text1);
                }
            } else {
                titleView.setText(text1);
            }
        }
    }

    /**
     * Returns true for any index below the monitor list size, and false when there is no bean or
     * no list.
     */
    private boolean checkMonitorIndex(int index) {
        if (effectiveBean != null) {
            List<ADBean.DataBean.CustomMonitorBean> customMonitor = effectiveBean.customMonitors;
            if (customMonitor != null && customMonitor.size() > index) {
               return true;
            }
        }
        SinkLog.w(tag,"checkMonitorIndex,index is invalid");
        return false;
    }

    /**
     * Runs on player prepare. It reports the start, reveals the overlay and hands timing over to
     * the updater.
     */
    private IPlayer.OnPreparedListener preparedListener = new IPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IPlayer player) {
            SinkLog.i(tag, "PlayPreparedListener++++");
            notifyStart();
            if (adLayout != null) {
                adLayout.setVisibility(VISIBLE);
            }
            if (videoUpdate != null) {
                videoUpdate.onVideoPrepared(playerView, effectiveBean);
            }
        }
    };

    private IPlayer.OnErrorListener errorListener = new IPlayer.OnErrorListener() {
        @Override
        public boolean onError(IPlayer player, int what, int extra) {
            SinkLog.w(tag, "PlayErrorListener " + "what:" + what + " extra:" + extra);
            // The code is what_extra; for example, what 1 and extra -1 give "1_-1".
            showError(what + "_" + extra);
            return true;
        }
    };


    private IPlayer.OnCompletionListener completionListener = new IPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IPlayer player) {
            SinkLog.i(tag, "PlayCompletionListener++++");
            makeEnd();
        }
    };

    private IPlayer.OnInfoListener infoListener;


    private final int adMode = 1;


    /**
     * -1 means no patch baseline. makePatch only measures from a positive value.
     */
    protected long lastPatchTime = -1;
    private boolean started = false;
    private boolean ended = false;
    /**
     * Receives the custom monitor messages queued in show.
     */
    private Handler handler = new Handler(new MonitorMessageCallback(this));

    /**
     * Set by setCountdownText once skipTime has elapsed, and read by canSkip.
     */
    protected boolean skipEnabled = false;
    protected TextView titleView;
    protected TextView countdownView;
    String videoPath;
    Session session;
    /**
     * Set when strategy 3 streams after a cache miss, and cleared by release.
     */
    boolean delayCache = false;
    RelativeLayout adLayout;
    PlayerView playerView;
    /**
     * Created by getVideoPath to match the chosen source, and released and nulled in release.
     */
    protected VideoUpdater videoUpdate;
}
