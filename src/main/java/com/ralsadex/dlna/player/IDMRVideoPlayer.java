/*
 * Contract for a video player: init takes URL, seekable and play-mode flags; transport methods
 * control playback, setDisplayMode toggles full mode, and a user listener gets events.
 */
package com.ralsadex.dlna.player;

public interface IDMRVideoPlayer {

	void init(String deviceUdn, String url, boolean seekable, boolean playMode);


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


	void setDisplayMode(boolean isFullMode);

	void setListenerForUser(IDMRVideoPlayerListenerForUser listener);

	boolean checkPlayer();

}
