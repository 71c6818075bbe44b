/*
 * Contract for an audio player driven by the renderer: init receives URL, MIME, title, artist and
 * flags; transport methods control playback; a user listener receives events.
 */
package com.ralsadex.dlna.player;

public interface IDMRAudioPlayer {

	void init(String deviceUdn, String url, String mime, String title, String artist, boolean seekable, boolean playMode);


	int getCurrentPosition();

	int getDuration();

	boolean isPlaying();


	void start();

	void stop();

	void pause();

	void resume();

	void seekTo(int positionInSec);

	void release();

	void nextAvailable(int index, String url);


	void setListenerForUser(IDMRAudioPlayerListenerForUser listener);

	boolean checkPlayer();
}
