package com.ralsadex.multiscreeninteractiontv.UI.player.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.multiscreeninteractiontv.Logger;

import java.io.IOException;

/**
 * A MediaPlayer with its events handed to the subclass, which passes them on to the
 * {@link PlayerContact.OnPlayerResultListener}.
 */
public abstract class BasePlayer implements IPlayBack, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener {
    public static final String TAG = "BasePlayer";
    public PlayerContact.OnPlayerResultListener onPlayerResultListener;
    public MediaPlayer mMediaPlayer;

    public abstract void onCompletionListener(MediaPlayer mp);

    public abstract boolean onVideoRenderingStart();

    public abstract void onErrorPlay(MediaPlayer mp);

    public abstract void onBufferingStart();

    public abstract void onBufferingEnd();

    public void init(Context context) {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnCompletionListener(this::onCompletionListener);
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Logger.i(TAG, "play error " + what + "/" + extra);
            onErrorPlay(mp);
            return true;
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    return onVideoRenderingStart();
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    onBufferingStart();
                    return true;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    onBufferingEnd();
                    return true;
                default:
                    return false;
            }
        });
    }

    public void setOnPlayerResultListener(PlayerContact.OnPlayerResultListener listener) {
        onPlayerResultListener = listener;
    }

    public MediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    public boolean isPlayer() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public BasePlayer setPlaySurfaceHolder(SurfaceHolder videoHolder, MediaBean mediaBean) {
        mMediaPlayer.setDisplay(videoHolder);
        preparPlay(mediaBean);
        return this;
    }

    /** Opens the bean's URL; playback starts from onPrepared. */
    public void preparPlay(MediaBean mediaBean) {
        try {
            mMediaPlayer.setDataSource(mediaBean.sourceUrl);
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            Logger.e(TAG, e);
            onErrorPlay(mMediaPlayer);
        }
    }

    @Override
    public void startPlay() {
        mMediaPlayer.start();
    }

    @Override
    public void pausePlay() {
        mMediaPlayer.pause();
    }

    @Override
    public void stopPlay() {
        mMediaPlayer.stop();
    }

    public void destroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
