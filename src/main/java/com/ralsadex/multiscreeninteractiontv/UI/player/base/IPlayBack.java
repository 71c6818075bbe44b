/*
 * Playback commands a player offers: start, pause, stop, and attaching a video surface with its
 * media item, which returns a BasePlayer.
 */
package com.ralsadex.multiscreeninteractiontv.UI.player.base;

import android.view.SurfaceHolder;

import com.ralsadex.common.mediaplayer.aidl.MediaBean;

/**
 *
 * Description: 开始、停止等操作
 *
 */
public interface IPlayBack {
    void startPlay();
    void pausePlay();
    void stopPlay();
    BasePlayer setPlaySurfaceHolder(SurfaceHolder videoHolder, MediaBean mediaBean);
}
