/*
 * Callbacks from a video player: playback state events, plus view requests to exit, pause, resume,
 * seek, or move to the previous or next item.
 */
package com.ralsadex.dlna.player;

public interface IDMRVideoPlayerListenerForUser {

	void onReady();

	void onStarted();

	void onCompleted();

	void onError();

	void onSeekCompleted();


	void onViewExited();

	void onViewPause();

	void onViewResume();

	void onViewSeekTo(int positionInSec);

	void onViewPrev();

	void onViewNext();

}
