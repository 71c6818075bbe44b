/*
 * Factory that supplies players. It returns an audio frame player for a tag, session type and
 * latency flag, a video frame player for a tag and session type, and a video player given a start
 * position, location and session id. startViewForAirPlayAudioFramePlayer takes an audio frame
 * player.
 */
package com.ralsadex.airplay.player;

/**
 * 说明：用于创建AirPlay相关播放器的工厂接口
 */
public interface IAirPlayPlayerFactory {
    public IAirPlayAudioFramePlayer queryAirPlayAudioFramePlayer(final String playerTAG, final String sessionType,
                                                                 final boolean isLowLatency);
    public IAirPlayVideoFramePlayer queryAirPlayVideoFramePlayer(final String playerTAG, final String sessionType);
    public IAirPlayVideoPlayer queryAirPlayVideoPlayer(final String playerTAG, final String startPosition,
                                                       final String location, final String sessionId);
    public void startViewForAirPlayAudioFramePlayer(final IAirPlayAudioFramePlayer player);
}
