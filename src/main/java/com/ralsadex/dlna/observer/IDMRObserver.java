/*
 * Callbacks that a media renderer sends to its host. Every method takes the device UDN first.
 * There is one start callback each for audio, video, image and unknown media, each with the URL,
 * MIME type and metadata for that kind. Separate callbacks report setup, stop, internal and action
 * errors, and termination.
 */
package com.ralsadex.dlna.observer;

public interface IDMRObserver {

	void onDMRSetup(String deviceUdn);

	void onDMRStartAudio(String deviceUdn, String url, String mime, String title, String artist, String album, String genre, String track);

	void onDMRStartVideo(String deviceUdn, String url, String mime, String title, String subtitles);

	void onDMRStartImage(String deviceUdn, String url, String mime, String title, String date, String thumbnail);

	void onDMRStartUnknown(String deviceUdn, String url, String mime, String title, String message);

	void onDMRInternalError(String deviceUdn, String message);

	void onDMRStop(String deviceUdn, String url, String title);

	void onDMRActionError(String deviceUdn, String actionName, String actionParam, String code, String message);

	void onDMRTerminated(String deviceUdn, boolean expired);
}
