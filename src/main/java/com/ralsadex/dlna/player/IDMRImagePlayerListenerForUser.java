/*
 * Callbacks from an image player: ready, started, error, and view exit or navigation.
 */
package com.ralsadex.dlna.player;

public interface IDMRImagePlayerListenerForUser {

	void onReady();

	void onStarted();

	void onError();


	void onViewExited();

	void onViewPrev();

	void onViewNext();

}
