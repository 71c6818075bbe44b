/*
 * Shows a full-screen audio playback view with a background, a round album cover, a title and an
 * artist, and keeps it hidden behind a global loading indicator until the shared audio player
 * reports that it is prepared. setPlayInfo stores the session's OutParameters, refreshes the cover
 * and text, swaps in a new controller view and creates the Handler behind the delayed finish and
 * default-cover messages. finishMusicUI and the delayed default cover therefore only act between
 * setPlayInfo and release. Play, pause, toggle and seek requests all pass through isControllable.
 * Two stacked album views alternate, so a new cover loads into the hidden one and is shown only
 * once its bitmap arrives.
 */
package com.hpplay.sdk.sink.business.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.sdk.sink.adapter.AdapterHelper;
import com.hpplay.sdk.sink.business.AdPlayStateManager;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.business.player.BasePlayer;
import com.hpplay.sdk.sink.business.player.SeekConfig;
import com.hpplay.sdk.sink.business.player.PlayerStatusView;
import com.hpplay.sdk.sink.business.player.MediaControllerView;
import com.hpplay.sdk.sink.business.view.SeekListener;
import com.hpplay.sdk.sink.business.view.SeekRelativeLayout;
import com.hpplay.sdk.sink.business.widget.ProgressView;
import com.hpplay.sdk.sink.business.widget.UrlRoundImageView;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.CastFailureReporter;
import com.hpplay.sdk.sink.custom.CustomConfigFactory;
import com.hpplay.sdk.sink.middleware.AppKeyHandler;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.CastStateUtil;
import com.hpplay.sdk.sink.util.OrientationUtils;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoadCallback;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;
import com.hpplay.sdk.sink.util.imageproxy.ImageRequestManager;

import java.io.File;

/**
 * Registers itself as its own SeekListener in the constructor, so touch gestures and step seeks
 * from SeekRelativeLayout come back into the override methods below.
 */
public class MusicPlayController extends SeekRelativeLayout implements SeekListener {
    private final String TAG = "MusicPlayController";
    /**
     * Both message codes are handled only by the Handler callback created in setPlayInfo.
     */
    private final int MSG_FINISH = 1;
    private final int MSG_LOAD_DEFAULT = 2;
    /**
     * Used only for the Lelink FP protocol: when a cover URL is empty, the default cover is shown
     * after this delay unless another loadAlbumArt call cancels it first.
     */
    private final int LOAD_DEFAULT_DELAY = 2000; // 加载默认歌曲封面延迟时间
    private int duration = 0;
    /**
     * Last position reported through preSeek; onGestureSeek measures from it.
     */
    private int position = 0;
    /**
     * Set when a step or gesture seek computes a target and cleared in onSeekComplete; while it is
     * set, preSeek ignores position updates so the progress bar keeps showing the target.
     */
    private boolean seeking = false;
    private int seekTarget = 0;
    private boolean landscape = true;
    /**
     * Starts true so the first selectOrientationUI call always builds the layout, even though
     * landscape already defaults to true.
     */
    private boolean layoutPending = true;
    /**
     * Artist text captured when a cover load starts; for the FP protocol, shouldReloadArtist
     * compares against it to skip redundant cover loads.
     */
    private String lastArtist = "";

    private Context context;
    private RelativeLayout contentLayout;
    private ImageView backgroundImage;
    private UrlRoundImageView albumImage;
    private UrlRoundImageView albumImageBackup;
    private TextView artistView;
    private TextView titleView;
    private ProgressView progressView;
    private ImageView loadingImage;
    private TextView hintView;
    private TextView subtitleView;
    private View maskView;

    private MediaControllerView playerView;
    private BasePlayer mediaPlayer;
    private PlayerController listener;
    private OutParameters playInfo;
    private Handler handler;
    private SeekConfig seekController;

    public MusicPlayController(Context context) {
        this(context, null, 0);
    }

    public MusicPlayController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Fetched before any seek can happen; onSeekStart and onStepSeek read the step size from
        // it.
        seekController = CustomConfigFactory.getSeekConfig();
        initView();
        setSeekListener(this);
    }

    /**
     * The text size is in raw pixels, and the lines value is used as both the minimum and maximum
     * ems, so the view width is fixed at that many ems (12 for both callers).
     */
    private TextView createTextView(String text, float textSize, int textColor, int lines) {
        TextView singerView = new TextView(context);
        singerView.setGravity(Gravity.CENTER);
        singerView.setText(text);
        singerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        singerView.setTextColor(textColor);
        singerView.setMinEms(lines);
        singerView.setMaxEms(lines);
        return singerView;
    }

    private void initView() {
        SinkLog.i(TAG, "init");
        setClickable(true);
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Because layoutPending is still true here, this always builds the layout once.
        // toggleLoading then keeps the content hidden until the singleton player is prepared.
        selectOrientationUI(OrientationUtils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE);
        mediaPlayer = AudioPlayerWrapper.getInstance();
        toggleLoading();
    }

    private void selectOrientationUI(boolean isLandscape) {
        SinkLog.i(TAG, "selectLandscapeOrPortraitUI:" + isLandscape);
        // Skips the rebuild only after a first build has happened and when the orientation has not
        // changed.
        if (!layoutPending && isLandscape == this.landscape) {
            SinkLog.i(TAG, "selectLandscapeOrPortraitUI ,repeat select");
            return;
        }
        SinkLog.i(TAG, "selectLandscapeOrPortraitUI isLandscape=" + isLandscape);
        this.landscape = isLandscape;
        // Rebuilding discards every child view, so the current playInfo is re-applied afterwards
        // or the title and cover would reset to the defaults.
        contentLayout.removeAllViews();
        buildLayout();
        if (this.playInfo != null) {
            updateMediaAssetsUI(this.playInfo);
        }
        layoutPending = false;
    }

    /**
     * Same rebuild as selectOrientationUI, but unconditional. It is called after
     * Utils.updateScreenWidth, because every size from Utils.getRelativeWidth depends on the
     * screen width.
     */
    private void refreshView() {
        SinkLog.i(TAG, "refreshUI ");
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        buildLayout();
        if (this.playInfo != null) {
            updateMediaAssetsUI(this.playInfo);
        }
    }

    /**
     * Children are stacked in the order they are added: background, album, backup album, mask
     * ring, artist, title. Each call replaces the view fields, so references to the previous
     * layout are dropped.
     */
    private void buildLayout() {
        ImageView backgroundImage = new ImageView(context);
        contentLayout.addView(backgroundImage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.backgroundImage = backgroundImage;
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Lite mode sets the drawable directly; otherwise the background is loaded through
        // ImageLoader.
        if (CastStateUtil.isLiteMode()) {
            Utils.setBackgroundDrawable(backgroundImage, Resource.getDrawable("music_bg"));
        } else {
            ImageRequestManager imageLoader = ImageLoader.with(context);
            imageLoader.load(Resource.getImagePath("music_bg")).into(backgroundImage);
        }
        // album image
        RelativeLayout.LayoutParams albumImageParams;
        albumImage = new UrlRoundImageView(context);
        albumImage.setRadius(360);
        albumImage.setId(Utils.generateViewId());
        // The backup view reuses these params, so both covers occupy exactly the same centered
        // square and can be swapped by visibility alone.
        albumImageParams = new RelativeLayout.LayoutParams(Utils.getRelativeWidth(354), Utils.getRelativeWidth(354));
        albumImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(albumImage, albumImageParams);

        // image backup
        albumImageBackup = new UrlRoundImageView(context);
        albumImageBackup.setRadius(360);
        albumImageBackup.setId(Utils.generateViewId());
        contentLayout.addView(albumImageBackup, albumImageParams);
        // The backup starts hidden, so on a fresh layout albumImage is the visible view that
        // loadDefaultAlbum fills.
        albumImageBackup.setVisibility(View.INVISIBLE);

        loadDefaultAlbum();

        ImageView maskImage = new ImageView(context);
        maskImage.setId(Utils.generateViewId());
        // The params variable is reused for the larger 538-wide mask, which is centered over the
        // 354-wide cover.
        albumImageParams = new RelativeLayout.LayoutParams(Utils.getRelativeWidth(538), Utils.getRelativeWidth(538));
        albumImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageRequestManager imageLoader = ImageLoader.with(context);
        imageLoader.load(Resource.getImagePath("music_album_bg")).into(maskImage);
        contentLayout.addView(maskImage, albumImageParams);

        // artist
        artistView = createTextView("", Utils.getRelativeWidth(34), Color.parseColor("#CDFFFFFF"), 12);
        artistView.setMaxLines(2);
        artistView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        artistView.setId(Utils.generateViewId());
        RelativeLayout.LayoutParams artistParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The artist is anchored above the mask and the title above the artist, so the text stacks
        // upward from the cover.
        artistParams.addRule(RelativeLayout.ABOVE, maskImage.getId());
        artistParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        artistParams.bottomMargin = Utils.getRelativeWidth(44);
        contentLayout.addView(artistView, artistParams);

        // title
        titleView = createTextView(Resource.getString("media_default_title"), Utils.getRelativeWidth(48), Color.WHITE, 12);
        titleView.setSingleLine();
        // A marquee only scrolls for a single-line view that is selected and focusable; a repeat
        // limit of -1 makes it scroll indefinitely.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setSelected(true);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        titleView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nameParams.addRule(RelativeLayout.ABOVE, artistView.getId());
        nameParams.bottomMargin = Utils.getRelativeWidth(14);
        contentLayout.addView(titleView, nameParams);
    }

    /**
     * Only the FP protocol can return false, namely when the artist text still equals lastArtist
     * from the previous cover load. For example, if "— A —" was recorded and a new cover URL
     * arrives with the text unchanged, the load is skipped. Every other protocol returns true.
     */
    private boolean shouldReloadArtist() {
        if (playInfo != null && playInfo.protocol == Bridge.PROTOCOL_LELINK_FP) {
            if (artistView != null) {
                String artist = artistView.getText().toString();
                if (TextUtils.equals(lastArtist, artist)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    // 重置成默认歌曲封面
    final void loadDefaultAlbum() {
        if (context == null || albumImage == null) {
            SinkLog.w(TAG, "loadDefaultView ignore, " + context + "/" + albumImage);
            return;
        }
        UrlRoundImageView albumView = null;
        if (albumImage.getVisibility() == View.VISIBLE) {
            albumView = albumImage;
        } else if (albumImageBackup.getVisibility() == View.VISIBLE) {
            albumView = albumImageBackup;
        }
        ImageRequestManager imageLoader = ImageLoader.with(context);
        imageLoader.load(Resource.getImagePath("music_default_album")).into(albumView);
    }

    /**
     * The content stays invisible and the shared loading indicator stays up while the player is
     * missing or not yet prepared. Called at init and again from showMusicView.
     */
    private void toggleLoading() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPrepared()) {
                SinkLog.i(TAG, "toggleLoading loading dismiss");
                BusinessManager.getInstance().dismissLoading();
                contentLayout.setVisibility(VISIBLE);
            } else {
                SinkLog.i(TAG, "toggleLoading loading show");
                BusinessManager.getInstance().showLoading(context);
                contentLayout.setVisibility(INVISIBLE);
            }
        } else {
            SinkLog.i(TAG, "toggleLoading loading show 2");
            BusinessManager.getInstance().showLoading(context);
            contentLayout.setVisibility(INVISIBLE);
        }
    }

    private void togglePlayback() {
        // When control is blocked, the toast appears only once playback has started, so nothing is
        // shown before the first start.
        if (!isControllable()) {
            if (mediaPlayer != null && mediaPlayer.hasStarted()) {
                ToastHelper.show(context, Resource.getString("audio_uncontrol"), Toast.LENGTH_SHORT);
            }
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            start();
        }
    }


    /**
     * Does nothing when the adapter disables the audio player. Otherwise it reuses the held player
     * or fetches the singleton, and registers this view with it as its music controller.
     */
    private void attachMediaPlayer() {
        if (AdapterHelper.isAudioPlayerDisabled()) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = AudioPlayerWrapper.getInstance();
        }
        SinkLog.i(TAG, "onAttachedToWindow mMediaPlayer: " + mediaPlayer);
        if (mediaPlayer != null) {
            mediaPlayer.setMusicController(this);
        }
    }

    private void pausePlayerView() {
        if (playerView != null) {
            playerView.onPlayerPause();
        }

    }

    private void resumePlayerView() {
        if (playerView != null) {
            playerView.onPlayerResume();
        }
    }

    /**
     * True only with a non-null player and a URL cast type. Every other cast type blocks start,
     * pause, toggle and seeking.
     */
    private boolean isControllable() {
        if (mediaPlayer != null) {
            if (playInfo != null && playInfo.castType == Bridge.CASTTYPE_URL) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels pending loads for both album views and clears their stored URLs, so a later
     * loadAlbumArt with the same URL is not skipped by its same-URL check. Exceptions are only
     * logged.
     */
    private void releaseImages() {
        ImageRequestManager imageLoader = ImageLoader.with(context);
        if (imageLoader == null) {
            return;
        }
        try {
            if (albumImage != null) {
                imageLoader.cancel(albumImage);
                albumImage.setUrl(null);
            }
            if (albumImageBackup != null) {
                imageLoader.cancel(albumImageBackup);
                albumImageBackup.setUrl(null);
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachMediaPlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SinkLog.i(TAG, "onConfigurationChanged  newConfig.orientation=" + newConfig.orientation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseImages();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The screen width is updated before the rebuild because the relative sizes and
        // onGestureSeek both read it.
        Utils.updateScreenWidth(width, height);
        refreshView();
    }

    public void onOrientationChanged(boolean landscape, Configuration conf) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this view consumes every touch. On ACTION_UP that the superclass
        // did not handle, a tap on the PlayerStatusView's status area toggles playback.
        boolean handle = super.onTouchEvent(event);
        SinkLog.i(TAG, "onTouchEvent,isHandle: " + handle);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SinkLog.i(TAG, "onTouchEvent isHandle:" + handle + " action:" + event.getAction());
            if (!handle && playerView instanceof PlayerStatusView) {
                boolean clickPlayerStatusView = ((PlayerStatusView) playerView).isClickPlayerStatusView(event);
                SinkLog.i(TAG, "onTouchEvent isClickPlayerStatusView:" + clickPlayerStatusView);
                if (clickPlayerStatusView) {
                    onTogglePlay();
                }
            }
        }
        return true;
    }

    /**
     * Records and stores the info and updates the cover and text first. It then replaces the
     * controller view, resets duration to 0 so the next positive setDuration fires onDurationReady
     * on the new view, and finally recreates the Handler.
     */
    public void setPlayInfo(OutParameters info) {
        SinkLog.i(TAG, "setPlayInfo playInfo:  " + info);
        CastFailureReporter.recordPlayInfo(info);
        playInfo = info;
        updateMediaAssetsUI(info);
        AdPlayStateManager.getInstance().initAdPlayListener(info.getKey());
        //移除以前的播放控制器，重新创建一个新的
        if (playerView != null && playerView.getParent() != null) {
            try {
                removeView(playerView);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        playerView = AppKeyHandler.createControllerView(context, playInfo);
        playerView.setMediaPlayer(mediaPlayer);
        setDuration(0);
        addView(playerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // 重置timer
        if (handler != null) {
            handler.removeMessages(MSG_FINISH);
            handler.removeMessages(MSG_LOAD_DEFAULT);
            handler = null;
        }
        // new Handler(Callback) binds to the calling thread's Looper, so both messages are handled
        // on that thread. MSG_FINISH notifies the listener's onFinish, and MSG_LOAD_DEFAULT resets
        // the cover.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_FINISH) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                    return true;
                } else if (msg.what == MSG_LOAD_DEFAULT) {
                    SinkLog.i(TAG, "loadDefaultView delay");
                    loadDefaultAlbum();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * For protocols other than FP, the cover URI is loaded as a URL (isLoadDefault true) and the
     * title and artist are always refreshed together.
     */
    public void updateMediaAssetsUI(OutParameters playInfo) {
        if (playInfo == null) {
            SinkLog.i(TAG, "updateMediaAssetsUI playInfo is null");
            return;
        }
        SinkLog.i(TAG, "updateMediaAssetsUI playInfo:" + playInfo);
        if (playInfo.protocol == Bridge.PROTOCOL_LELINK_FP) {
            updateFpMediaAssets(playInfo);
        } else {
            loadAlbumArt(playInfo.mediaAlbumArtURI, true);
            updateMediaInfo(playInfo.mediaTitle, getArtistOrAlbum(playInfo));
        }
    }

    private void updateFpMediaAssets(OutParameters playInfo) {
        SinkLog.i(TAG, "updateLelinkFPMediaAssets");
        // For FP, 303 updates only the cover, 302 updates only the title and artist, and any other
        // value updates both. FP covers are loaded as local file paths because isLoadDefault is
        // false.
        if (playInfo.what == 303) {
            //只更新专辑图
            loadAlbumArt(playInfo.mediaAlbumArtURI, false);
        } else if (playInfo.what == 302) {
            updateMediaInfo(playInfo.mediaTitle, getArtistOrAlbum(playInfo));
        } else {
            loadAlbumArt(playInfo.mediaAlbumArtURI, false);
            updateMediaInfo(playInfo.mediaTitle, getArtistOrAlbum(playInfo));
        }
    }

    /**
     * For FP, falls back to the album when the artist is blank: an artist of "null" and an album
     * of "X" give "X". Other protocols return the artist unchanged, even when it is blank.
     */
    private String getArtistOrAlbum(OutParameters playInfo) {
        if (playInfo == null) {
            return null;
        }
        if (playInfo.protocol == Bridge.PROTOCOL_LELINK_FP) {
            if (!isBlankText(playInfo.mediaArtist)) {
                return playInfo.mediaArtist;
            }
            if (!isBlankText(playInfo.mediaAlbum)) {
                return playInfo.mediaAlbum;
            }
        }
        return playInfo.mediaArtist;
    }

    private void updateMediaInfo(String title, String artist) {
        if (titleView != null) {
            // A changed title clears the artist first, so a previous track's artist is not left
            // under a new title when the new artist is empty.
            if (!TextUtils.equals(title, titleView.getText())) {
                SinkLog.i(TAG, "loadMediaAssets change title, reset artist");
                if (artistView != null) {
                    artistView.setText("");
                }
            }
            if (!isBlankText(title)) {
                if (!TextUtils.equals(titleView.getText(), title)) {
                    titleView.setText(title);
                }
            } else {
                titleView.setText(Resource.getString("media_default_title"));
            }
        }
        // Empty or single-space artists leave the current artist text unchanged; otherwise it is
        // wrapped in dashes, so "B" becomes "— B —".
        if (artistView != null && !TextUtils.isEmpty(artist) && !artist.equals(" ")) {
            artistView.setText("— " + artist + " —");
        }
    }

    /**
     * Treats null, whitespace-only text and the literal text null (any case) as blank.
     */
    private boolean isBlankText(String text) {
        return text == null || text.trim().length() == 0 || "null".equalsIgnoreCase(text);
    }

    private void loadAlbumArt(String url, boolean isLoadDefault) {
        // A pending delayed default cover is cancelled first, so it cannot overwrite a newer cover
        // two seconds later.
        if (handler != null && handler.hasMessages(MSG_LOAD_DEFAULT)) {
            handler.removeMessages(MSG_LOAD_DEFAULT);
        }
        if (albumImage == null || albumImageBackup == null) {
            SinkLog.w(TAG, "loadAlbumView ignore");
            return;
        }
        String shownUrl = null;
        // When both views are visible, the backup's URL wins because it is checked last.
        if (albumImage.getVisibility() == View.VISIBLE) {
            shownUrl = albumImage.getUrl();
        }
        if (albumImageBackup.getVisibility() == View.VISIBLE) {
            shownUrl = albumImageBackup.getUrl();
        }
        // Also returns when url is null and no shown view has a URL, since TextUtils.equals treats
        // two nulls as equal.
        if (TextUtils.equals(url, shownUrl)) {
            SinkLog.i(TAG, "loadAlbumView ignore, same album url");
            return;
        }
        UrlRoundImageView normal = null;
        UrlRoundImageView backup = null;
        // The hidden view becomes the load target and the visible one is the view hidden after a
        // successful load.
        if (albumImage.getVisibility() != View.VISIBLE) {
            normal = albumImage;
            backup = albumImageBackup;
        } else if (albumImageBackup.getVisibility() != View.VISIBLE) {
            normal = albumImageBackup;
            backup = albumImage;
        }
        // An empty URL waits LOAD_DEFAULT_DELAY for FP when a Handler exists; otherwise the
        // default cover loads immediately.
        if (TextUtils.isEmpty(url)) {
            SinkLog.i(TAG, "loadAlbumView invalid input, load default album");
            if (playInfo != null && playInfo.protocol == Bridge.PROTOCOL_LELINK_FP && handler != null) {
                handler.sendEmptyMessageDelayed(MSG_LOAD_DEFAULT, LOAD_DEFAULT_DELAY);
            } else {
                loadDefaultAlbum();
            }
        } else {
            if (!shouldReloadArtist()) {
                SinkLog.i(TAG, "reloadMediaAlbum ignore");
                return;
            }
            if (artistView != null) {
                // Records the artist at load time for the next shouldReloadArtist check.
                lastArtist = artistView.getText().toString();
            }
            ImageRequestManager imageLoader = ImageLoader.with(context);
            UrlRoundImageView finalNormal = normal;
            UrlRoundImageView finalBackup = backup;
            (isLoadDefault ? imageLoader.load(url) : imageLoader.load(new File(url))).into(normal, new ImageLoadCallback() {
                @Override
                public void onLoadBitmap(Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        finalNormal.setVisibility(View.VISIBLE);
                        if (finalBackup != null) {
                            finalBackup.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (isLoadDefault) {
                            SinkLog.i(TAG, "loadAlbumArt normal view set error url " + url);
                        }
                        loadDefaultAlbum();
                    }
                }
            });
        }
    }

    /**
     * 开始
     */
    public void start() {
        SinkLog.i(TAG, "start " + mediaPlayer);
        // Uses the same gate and toast rule as togglePlayback. The player is started only if it is
        // not already playing, and updateUI(3) then notifies the listener and resumes the
        // controller view.
        if (!isControllable()) {
            if (mediaPlayer != null && mediaPlayer.hasStarted()) {
                ToastHelper.show(context, Resource.getString("audio_uncontrol"), Toast.LENGTH_SHORT);
            }
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            updateUI(3);
        }
    }

    /**
     * Bypasses isControllable and updateUI: it starts the player directly, and only when the
     * player is an AudioPlayerWrapper.
     */
    public void resumeAudioPlayer() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer instanceof AudioPlayerWrapper) {
            ((AudioPlayerWrapper) mediaPlayer).start();
        }
    }

    public void showMusicView() {
        // Acts only while the content is hidden, re-checking the player's prepared state.
        if (contentLayout.getVisibility() != View.VISIBLE) {
            SinkLog.i(TAG, "showMusicView");
            toggleLoading();
        }
    }

    /**
     * State 3 reports playing and resumes the controller view, state 4 reports paused and pauses
     * it, and other values do nothing. Requires a non-null player.
     */
    public void updateUI(int state) {
        SinkLog.i(TAG, "updateUI: " + state + " mMediaController: " + mediaPlayer);
        if (mediaPlayer == null) {
            return;
        }
        switch (state) {
            case 3:
                if (listener != null) {
                    listener.onPlaying();
                }
                resumePlayerView();
                break;
            case 4:
                if (listener != null) {
                    listener.onPaused();
                }
                pausePlayerView();
                break;
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Mirrors start: same gate and toast rule; the player is paused only while it is playing,
        // followed by updateUI(4).
        SinkLog.i(TAG, "pause " + mediaPlayer);
        if (!isControllable()) {
            if (mediaPlayer != null && mediaPlayer.hasStarted()) {
                ToastHelper.show(context, Resource.getString("audio_uncontrol"), Toast.LENGTH_SHORT);
            }
            return;
        }
        //判断是否播放中，若播放中则暂停
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            updateUI(4);
        }
    }

    @Override
    public void onSeekStart() {
        // Pauses the player and the controller view, then resets the seek config and gives it the
        // duration. When control is blocked, the long toast is shown whether or not playback has
        // started.
        if (isControllable() && duration > 0) {
            mediaPlayer.pause();
            pausePlayerView();
            seekController.reset();
            seekController.setDuration(duration);
        } else {
            ToastHelper.show(context, Resource.getString("audio_uncontrol"), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onSeekComplete() {
        // Restarts the player before seeking to the stored target. seeking is cleared in every
        // case, so preSeek updates resume.
        if (isControllable()) {
            if (duration > 0) {
                mediaPlayer.start();
                mediaPlayer.seekTo(seekTarget);
                resumePlayerView();
            }
        }
        seeking = false;
    }

    @Override
    public void onTogglePlay() {
        if (isControllable()) {
            togglePlayback();
        }
    }

    /**
     * Replaces only the reference; it neither registers this view with the player nor updates the
     * controller view.
     */
    public void setMediaPlayer(BasePlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public void setListener(PlayerController listener) {
        this.listener = listener;
    }

    public void preSeek(int end) {
        // Position updates are ignored while seeking so they cannot overwrite the seek target
        // shown on the progress bar.
        if (seeking) {
            SinkLog.i(TAG, "setPosition ignore, isSeeking now");
            return;
        }
        position = end;
        if (playerView != null) {
            playerView.setProgress(position);
        }
    }

    public void setDuration(int duration) {
        // onDurationReady fires only when the duration goes from non-positive to positive and a
        // controller view exists.
        if (playerView != null && this.duration <= 0 && duration > 0) {
            playerView.onDurationReady();
        }
        this.duration = duration;
    }

    @Override
    public void onGestureSeek(double distance, int direction) { // 获取手势数据后快进
        if (!isControllable()) {
            return;
        }
        if (duration > 0) {
            long currentPosition = position;
            double skipPosition = duration * distance / Utils.SCREEN_WIDTH;
            switch (direction) {
                case 1:
                    seekTarget = Math.min((int) (currentPosition + skipPosition), duration - 1 * 1000);
                    break;
                case -1:
                    seekTarget = Math.max((int) (currentPosition + skipPosition), 1 * 1000);
                    break;
                default:
                    return;
            }
            seeking = true;
            if (playerView != null) {
                playerView.setProgress(seekTarget);
            }
        }
    }

    @Override
    public void onStepSeek(int direction) { // 点击一段式快进
        if (playerView == null) {
            return;
        }
        if (!isControllable()) {
            return;
        }
        if (duration > 0) {
            int skipPosition = seekController.getSeekStep();
            if (skipPosition <= 0) {
                return;
            }
            int currentPosition = playerView.getProgress();
            switch (direction) {
                case 1:
                    seekTarget = Math.min(currentPosition + skipPosition, duration - 1 * 1000);
                    break;
                case -1:
                    seekTarget = Math.max(currentPosition - skipPosition, 1 * 1000);
                    break;
                default:
                    return;
            }
            seeking = true;
            playerView.setProgress(seekTarget);
        }
    }

    public void resetController(OutParameters info) {
        // The same play URL keeps duration, position and seek target, and only re-fetches and
        // re-registers the player.
        if (playInfo != null && info != null && TextUtils.equals(playInfo.getPlayUrl(), info.getPlayUrl())) {
            SinkLog.i(TAG, "resetController ignore, same url");
            mediaPlayer = null;
            attachMediaPlayer();
            return;
        }
        SinkLog.i(TAG, "resetController " + playerView);
        // preSeek(0) has no effect while a seek is in progress.
        setDuration(0);
        preSeek(0);
        if (playerView != null) {
            playerView.setMediaPlayer(mediaPlayer);
        }
        seekTarget = 0;
        mediaPlayer = null;
        attachMediaPlayer();
    }

    /**
     * Schedules the listener's onFinish after latency milliseconds. It is ignored before
     * setPlayInfo and after release, because no Handler exists then.
     */
    public void finishMusicUI(int latency) {
        if (handler != null) {
            SinkLog.i(TAG, "finishMusicUI delay: " + latency);
            handler.sendEmptyMessageDelayed(MSG_FINISH, latency);
        } else {
            SinkLog.w(TAG, "finishMusicUI ignore, already release now");
        }

    }

    /**
     * Releases the player, forwarding fromCloud, then drops the Handler so pending finish and
     * default-cover messages never fire and later finishMusicUI calls are ignored.
     */
    public void release(boolean fromCloud) {
        SinkLog.i(TAG, "release mMediaPlayer: " + mediaPlayer);
        if (mediaPlayer != null) {
            mediaPlayer.release(false, fromCloud);
        }
        if (handler != null) {
            handler.removeMessages(MSG_FINISH);
            handler.removeMessages(MSG_LOAD_DEFAULT);
            handler = null;
        }
    }

}
