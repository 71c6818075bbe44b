/*
 * Supplies a video, audio or image player keyed by device UDN, instance id, channel name and
 * format MIME. For the same device, instance and channel it also sets and reads volume and mute.
 * The int results of setVolume and setMute are left for implementations to define.
 */
package com.ralsadex.dlna.player;

public interface IDMRPlayerFactory {

	IDMRVideoPlayer queryDMRVideoPlayer(String deviceUdn, int instanceId, String channelName, String formatMime);

	IDMRAudioPlayer queryDMRAudioPlayer(String deviceUdn, int instanceId, String channelName, String formatMime);

	IDMRImagePlayer queryDMRImagePlayer(String deviceUdn, int instanceId, String channelName, String formatMime);

	int setVolume(String deviceUdn, int instanceId, String channelName, int desiredVolume);

	int getVolume(String deviceUdn, int instanceId, String channelName);

	int setMute(String deviceUdn, int instanceId, String channelName, boolean isMuted);

	boolean getMute(String deviceUdn, int instanceId, String channelName);

}
