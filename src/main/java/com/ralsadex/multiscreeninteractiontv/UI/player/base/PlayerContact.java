/*
 * Holds two callback interfaces. One passes raw player events to the view, and the other passes a
 * smaller set (error, completion, prepared) on to UI code.
 */
package com.ralsadex.multiscreeninteractiontv.UI.player.base;

import android.media.MediaPlayer;

/**
 *
 * Description: 播放结果，设置回调
 *
 */
public class PlayerContact {
    /**
     * BasePlayerView implements this and registers itself with its BasePlayer in its constructor.
     */
    public interface OnPlayerResultListener {

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        void onBufferingUpdateResult(MediaPlayer mp, int percent);

        void onBufferingStart();

        void onBufferingEnd();

        void onErrorPlayResult(MediaPlayer mp);

        void onCompletionResult(MediaPlayer mp);

        void onSeekCompleteResult(MediaPlayer mp);

        void onPreparedResult(MediaPlayer mp);

        void onVideoRenderingStart();

    }

    /**
     * Stored on BasePlayerView through setOnPlayerResultUIListener.
     */
    public interface OnPlayerResultUIListener {
        void onErrorPlayResultUI(MediaPlayer mp);

        void onCompletionResultUI(MediaPlayer mp);

        void onPreparedResultUI(MediaPlayer mp);

    }
}
