/*
 * Callback interface through which session events are reported. Each event is identified by the
 * sending device's deviceId and a sessionType string. Events come in groups for the whole
 * connection, audio, playback and mirroring. Most groups have setup, error and closed callbacks,
 * and each error callback carries a message string.
 */
package com.ralsadex.airplay.observer;

import java.util.Map;

/**
 * 说明：AirPlay回调接口
 */
public interface IAirPlayObserver {
    public void onAirPlaySetup(final String deviceId);
    public void onAirPlayTerminated(final String deviceId, final boolean isUserInterface);
    public void onAirPlaySessionSetup(final String deviceId, final String sessionType);
    /**
     * The closed and stopped callbacks carry a reSetup flag alongside the session identity.
     */
    public void onAirPlaySessionClosed(final String deviceId, final String sessionType, final boolean reSetup);
    public void onAirPlaySessionError(final String deviceId, final String sessionType, final String errorMsg);
    /**
     * Audio callbacks also carry isLowLatency, the same flag IAirPlayPlayerFactory takes when
     * asked for an audio frame player. Audio setup passes its details as a string map.
     */
    public void onAirPlayAudioSessionSetup(final String deviceId, final String sessionType,
                                           final boolean isLowLatency, final Map<String, String> audioInfo);
    public void onAirPlayAudioSessionError(final String deviceId, final String sessionType,
                                           final boolean isLowLatency, final String errorMsg);
    public void onAirPlayAudioSessionClosed(final String deviceId, final String sessionType,
                                            final boolean isLowLatency, final boolean reSetup);
    public void onAirPlayPlaybackSessionSetup(final String deviceId, final String sessionType,
                                              final Map<String, String> sessionInfo);
    /**
     * startPosition is a string, matching the startPosition argument of queryAirPlayVideoPlayer.
     */
    public void onAirPlayPlaybackSessionStarted(final String deviceId, final String sessionType,
                                                final String startPosition, final Map<String, String> sessionInfo);
    public void onAirPlayPlaybackSessionStopped(final String deviceId, final String sessionType,
                                                final boolean reSetup);
    public void onAirPlayPlaybackSessionError(final String deviceId, final String sessionType,
                                              final String errorMsg);
    public void onAirPlayPlaybackSessionClosed(final String deviceId, final String sessionType,
                                               final boolean reSetup);
    public void onAirPlayMirroringSessionSetup(final String deviceId, final String sessionType,
                                               final Map<String, String> sessionInfo);
    public void onAirPlayMirroringSessionError(final String deviceId, final String sessionType,
                                               final String errorMsg);
    public void onAirPlayMirroringSessionClosed(final String deviceId, final String sessionType,
                                                final boolean reSetup);
}
