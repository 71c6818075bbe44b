/*
 * Callback contract for video playback events: buffering progress, buffering start and end,
 * errors, completion, seek completion and readiness; most of these receive the MediaPlayer.
 */
package com.ralsadex.multiscreeninteractiontv.UI.player.base;

import android.media.MediaPlayer;

/**
 *
 * Description: 视频播放回调
 *
 */
public interface OnTclVideoPlayListener {

    void onBufferingUpdateResult(MediaPlayer mp, int percent);

    void onBufferingStart();

    void onBufferingEnd();

    void onErrorPlayResult(MediaPlayer mp);

    void onCompletionResult(MediaPlayer mp);

    void onSeekCompleteResult(MediaPlayer mp);

    void onPreparedResult(MediaPlayer mp);
}
