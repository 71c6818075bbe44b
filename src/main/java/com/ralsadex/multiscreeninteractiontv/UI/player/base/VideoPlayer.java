/*
 * A BasePlayer for video that passes each media event it receives to the registered
 * onPlayerResultListener. Each event goes to the matching result method, and nothing is called
 * when no listener is set.
 */
package com.ralsadex.multiscreeninteractiontv.UI.player.base;

import android.media.MediaPlayer;

/**
 *
 * Description: 视频播放
 *
 */
public class VideoPlayer extends BasePlayer {

    /**
     * Forwards the finished seek unchanged, with the same MediaPlayer.
     */
    @Override

    public void onSeekComplete(MediaPlayer mp) {
        //拖动进度完成调用的回调
        if (onPlayerResultListener != null) onPlayerResultListener.onSeekCompleteResult(mp);
    }

    /**
     * The buffering percentage is passed through as received.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        //视频资源缓冲回调
        if (onPlayerResultListener != null) onPlayerResultListener.onBufferingUpdateResult(mp, percent);
    }

    /**
     * Called onCompletionListener here, but it reaches the listener as onCompletionResult.
     */
    @Override
    public void onCompletionListener(MediaPlayer mp) {
        //视频正常播放完成后的回调
        if (onPlayerResultListener != null) onPlayerResultListener.onCompletionResult(mp);
    }

    @Override
    public boolean onVideoRenderingStart() {
        //视频渲染开始
        if (onPlayerResultListener != null) onPlayerResultListener.onVideoRenderingStart();
        // Returns false whether or not a listener was notified.
        return false;
    }

    /**
     * Width and height are forwarded without scaling.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        if (onPlayerResultListener != null)
            onPlayerResultListener.onVideoSizeChanged(mediaPlayer, width, height);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {//视频资源准备好后调用
        if (onPlayerResultListener != null) onPlayerResultListener.onPreparedResult(mp);
    }

    @Override
    public void onErrorPlay(MediaPlayer mp) {
        //视频播放错误回调
        if (onPlayerResultListener != null) onPlayerResultListener.onErrorPlayResult(mp);

    }

    @Override
    public void onBufferingStart() {
        //视频缓存开始
        if (onPlayerResultListener != null) onPlayerResultListener.onBufferingStart();
    }

    @Override
    public void onBufferingEnd() {
        //视频缓存结束
        if (onPlayerResultListener != null) onPlayerResultListener.onBufferingEnd();
    }

}
