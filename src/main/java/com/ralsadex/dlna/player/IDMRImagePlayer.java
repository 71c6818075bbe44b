/*
 * Contract for an image player: init takes URL, MIME and whether previous and next items exist;
 * start, stop and release drive it.
 */
package com.ralsadex.dlna.player;

public interface IDMRImagePlayer {

	void init(String deviceUdn, String url, String mime, boolean isPrev, boolean isNext);



	void start();

	void stop();

	void release();

	void nextAvailable(int index, String url);


	void setListenerForUser(IDMRImagePlayerListenerForUser listener);

	boolean checkPlayer();
}
