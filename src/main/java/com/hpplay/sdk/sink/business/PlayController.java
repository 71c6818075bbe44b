package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.controller.MusicPlayController;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.business.player.PhotoImageView;
import com.hpplay.sdk.sink.business.player.PhotoView;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.business.view.MirrorTipView;
import com.hpplay.sdk.sink.business.view.PlayerSetFragment;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.player.IPlayer;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.DramaInfo;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The view of the player screen that holds what a cast shows: the video player view (video and
 * mirror, mimeType 102), the music controller (101) or the photo view (103). A video is started
 * once its player is prepared, and its end is reported back to the sender before the screen closes.
 */
public class PlayController extends RelativeLayout {
    private static final String TAG = "PlayController";
    private static final int PLAY_TIME_ENOUGH_MS = 10 * 1000;
    private final Activity activity;
    private final BusinessEntity entity;
    private OutParameters playInfo;
    private AbsPlayerView playerView;
    private PhotoView photoView;
    private MusicPlayController musicView;
    private MirrorTipView mirrorTipView;
    private PlayerSetFragment setFragment;
    /** The sender was told the video completed, so stopping it is not reported again. */
    private boolean completed;
    /** The screen plays on while stopped (BusinessEntity.onStop keeps it). */
    private boolean inBackground;
    private boolean pausedByActivity;

    public PlayController(Activity activity, BusinessEntity entity, OutParameters playInfo) {
        super(activity);
        this.activity = activity;
        this.entity = entity;
        this.playInfo = playInfo;
        SinkLog.i(TAG, "PlayController mimeType: " + playInfo.mimeType + " castType: " + playInfo.castType);
        if (playInfo.mimeType == Bridge.MIMETYPE_AUDIO) {
            prepareMusic();
        } else if (playInfo.mimeType == Bridge.MIMETYPE_PHOTO) {
            preparePhoto();
        } else {
            prepareVideo();
        }
    }

    private void prepareVideo() {
        PlayerView view = new PlayerView(activity);
        playerView = view;
        view.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IPlayer player) {
                // Mirror views start themselves; a pushed video starts here, at its cast position.
                if (playInfo.castType != Bridge.CASTTYPE_MIRROR) {
                    view.startByCastControl();
                }
            }
        });
        view.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IPlayer player) {
                SinkLog.i(TAG, "onCompletion " + playInfo.getKey());
                completed = true;
                BridgeContext context = BridgeContext.getInstance();
                if (context.bridge != null) {
                    context.bridge.complete(playInfo.getKey());
                }
                entity.setCanShowVideoPostAD(true);
                entity.finish();
            }
        });
        view.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public boolean onError(IPlayer player, int what, int extra) {
                SinkLog.w(TAG, "onError " + what + "/" + extra);
                entity.finish();
                return true;
            }
        });
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // the phone's play, pause, seek and stop reach this view by the cast's key
        BridgeContext.getInstance().reverseControls.put(playInfo.getKey(), view);
        view.setPlayInfo(playInfo);
        if (playInfo.castType == Bridge.CASTTYPE_MIRROR) {
            mirrorTipView = new MirrorTipView(activity);
            mirrorTipView.setPlayInfo(playInfo);
            mirrorTipView.setPinCodeBackground(playInfo.sourceIp);
            mirrorTipView.showUsbTrialIfNeeded();
            addView(mirrorTipView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The PIN code, FPS and trial overlay of a mirror cast; null for other casts. */
    public MirrorTipView getMirrorTipView() {
        return mirrorTipView;
    }

    public void prepareMusic() {
        if (musicView == null) {
            musicView = new MusicPlayController(activity);
            addView(musicView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        AudioPlayerWrapper wrapper = AudioPlayerWrapper.getInstance();
        musicView.setMediaPlayer(wrapper);
        musicView.setPlayInfo(playInfo);
        // the dispatcher has started the music player already; this screen only shows it
        wrapper.setMusicController(musicView);
    }

    public void preparePhoto() {
        if (photoView == null) {
            photoView = new PhotoImageView(activity);
            addView(photoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        photoView.setPlayInfo(playInfo);
    }

    /** The MIME type of the video track the platform player opened, e.g. "video/avc"; null when unknown. */
    public String getCodec() {
        Object player = playerView == null ? null : playerView.getMediaPlayer();
        if (!(player instanceof MediaPlayer)) {
            return null;
        }
        try {
            for (MediaPlayer.TrackInfo track : ((MediaPlayer) player).getTrackInfo()) {
                MediaFormat format = track.getFormat();
                if (track.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO && format != null) {
                    return format.getString(MediaFormat.KEY_MIME);
                }
            }
        } catch (Exception e) {
            SinkLog.w(TAG, "getCodec " + e);
        }
        return null;
    }

    public OutParameters getCurrentInfo() {
        return playInfo;
    }

    public MusicPlayController getMusicController() {
        return musicView;
    }

    public MusicPlayController getMusicView() {
        return musicView;
    }

    public OutParameters getOutParameters() {
        return playInfo;
    }

    public PhotoView getPhotoView() {
        return photoView;
    }

    public AbsPlayerView getPlayer() {
        return playerView;
    }

    public AbsPlayerView getPlayerView() {
        return playerView;
    }

    public String getVideoCodec() {
        return getCodec();
    }

    /** Whether the video played long enough for a post ad to follow it. */
    public boolean isPlayTimeEnough() {
        return playerView != null && playerView.getCurrentPosition() >= PLAY_TIME_ENOUGH_MS;
    }

    public void makeFocus() {
        requestFocus();
    }

    /** A new cast opens the screen again: what plays now is paused until the new one replaces it. */
    public void onActivityLaunch() {
        if (playerView != null && playerView.isPlaying()) {
            playerView.pause();
        }
    }

    /** Frees the photo's pending downloads and tips. */
    public void onLowMemory() {
        if (photoView != null) {
            photoView.releasePhotoResources();
        }
    }

    /** A video covered by another window pauses, unless the screen plays on in the background. */
    public void onPause() {
        if (!inBackground && playerView != null && playerView.isPlaying()
                && !activity.isInPictureInPictureMode()) {
            pausedByActivity = playerView.pause();
        }
    }

    public void onResume() {
        if (pausedByActivity && playerView != null) {
            playerView.start();
        }
        pausedByActivity = false;
    }

    public void release() {
        if (playInfo != null) {
            BridgeContext.getInstance().reverseControls.remove(playInfo.getKey());
        }
        if (photoView != null) {
            photoView.release();
        }
        if (mirrorTipView != null) {
            mirrorTipView.release();
        }
    }

    public void releasePlayer() {
        if (playerView != null) {
            playerView.releasePlayer();
        }
    }

    public void removePlayerViews() {
        removeAllViews();
    }

    /** Stops what plays; a video's stop is reported to the sender. */
    public void stop() {
        stopPlayer();
    }

    public void stopPlayer() {
        if (playerView != null && completed) {
            playerView.releasePlayer();
        } else if (playerView != null) {
            playerView.stop();
        }
        if (musicView != null) {
            AudioPlayerWrapper.getInstance().stop();
        }
    }

    /** The sender's new title, artist or cover are shown on the music screen. */
    public void updateMediaAssets() {
        if (musicView != null && playInfo != null) {
            musicView.updateMediaAssetsUI(playInfo);
        }
    }

    /** The loading screen shows the cached intro video. */
    public void useCacheVideo() {
        SinkLog.i(TAG, "useCacheVideo");
    }

    /** The loading screen shows the built-in intro. */
    public void useDefaultVideo() {
        SinkLog.i(TAG, "useDefaultVideo");
    }

    /** Turns the player's following of the sender's rotation on (1) or off (0). */
    public boolean enableAngleRotate(int enable) {
        Session.getInstance().isEnablePlayerAngleRotate = enable;
        return true;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        // an open player menu takes every key; a BACK that it leaves closes it
        if (setFragment != null && setFragment.isVisible()) {
            if (!setFragment.dispatchKeyEvent(event) && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP) {
                activity.getFragmentManager().popBackStack();
            }
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && showSetting(event)) {
            return true;
        }
        if (mirrorTipView != null && mirrorTipView.handleKeyEvent(event)) {
            return true;
        }
        if (playerView != null) {
            return playerView.dispatchKeyEvent(event);
        }
        if (photoView != null) {
            return photoView.onKeyEvent(event);
        }
        return musicView != null && musicView.dispatchKeyEvent(event);
    }

    /**
     * MENU opens the player menu that the host enabled with LelinkCast.showMenu: the primary
     * items (1), else the secondary ones (2).
     */
    private boolean showSetting(KeyEvent event) {
        int type = DeviceStore.getVideoOptionPrimary() == 1 ? 1 : DeviceStore.getVideoOptionSecondary() == 1 ? 2 : 0;
        if (type == 0) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (getId() == NO_ID) {
                setId(generateViewId());
            }
            setFragment = new PlayerSetFragment();
            setFragment.setSettingType(type);
            activity.getFragmentManager().beginTransaction().add(getId(), setFragment).addToBackStack(null).commitAllowingStateLoss();
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (playerView != null) {
            playerView.onConfigurationChanged(config);
        }
        if (photoView != null) {
            photoView.onConfigurationChanged(config);
        }
    }

    public void selectAudioTrack(int index) {
        if (playerView != null) {
            playerView.selectTrack(index);
        }
    }

    public void setInBackground(boolean background) {
        inBackground = background;
    }

    /** The cast goes on over another protocol (6: the multi-channel mirror). */
    public void switchProtocol(int protocol) {
        if (playInfo != null) {
            playInfo.protocol = protocol;
        }
    }

    public void updateDisplayMode(int mode) {
        if (playerView != null) {
            playerView.setDisplayMode(mode);
        }
    }

    public void updatePlayInfo(OutParameters out) {
        playInfo = out;
    }

    /** Whether the progress bar stays shown while paused (1) or not (0). */
    public void updateShowProgress(int mode) {
        DeviceStore.setShowProgressWhenPaused(mode != 0);
    }

    /** Shows the play state (3 playing, 4 paused) that the sender set. */
    public void updateUI(int state) {
        if (playerView != null) {
            playerView.updateUI(state);
        }
    }

    /** "clear-playlist" drops the sender's playlist; "append-playlist" adds to it. */
    public void handlePlaylist(String type, DramaInfo[] dramas) {
        if (playInfo == null) {
            return;
        }
        if ("clear-playlist".equals(type)) {
            playInfo.urls = null;
        } else if ("append-playlist".equals(type) && dramas != null) {
            DramaInfo[] old = playInfo.urls == null ? new DramaInfo[0] : playInfo.urls;
            DramaInfo[] all = java.util.Arrays.copyOf(old, old.length + dramas.length);
            System.arraycopy(dramas, 0, all, old.length, dramas.length);
            playInfo.urls = all;
        }
        SinkLog.i(TAG, "handlePlaylist " + type + " size: " + (playInfo.urls == null ? 0 : playInfo.urls.length));
    }

    /** Hides what played while a post ad is shown over the screen. */
    public void hideForPostAd(boolean visible, boolean releasePlayer) {
        if (releasePlayer) {
            releasePlayer();
        }
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void onPictureInPictureModeChanged(boolean inPictureInPicture, Configuration config) {
        if (playerView != null) {
            playerView.onPictureInPictureModeChanged(inPictureInPicture, config);
        }
    }

    /** A playlist change pushed over the cloud link. */
    public void updatePlaylist(Object type, Object playlist) {
        handlePlaylist(String.valueOf(type), playlist instanceof DramaInfo[] ? (DramaInfo[]) playlist : null);
    }

    /** A seek the phone sent before the player existed is applied when it starts. */
    public void updatePosition(String key, int position) {
        if (playInfo != null && android.text.TextUtils.equals(playInfo.getKey(), key)) {
            playInfo.position = position;
        }
    }
}
