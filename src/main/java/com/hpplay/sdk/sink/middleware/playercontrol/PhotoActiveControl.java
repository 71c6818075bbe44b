/*
 * Exposes only the state of the photo display to the generic player-control interface.
 * getPlayerState asks the PhotoView obtained from the current PlayController, while every playback
 * or rate call logs and returns -1, getPlayInfo returns null, and stop and updateVolume log and
 * return 0. The view is resolved again on each state query through checkPhotoView, so the answer
 * follows whichever PhotoView the controller holds at that moment.
 */
package com.hpplay.sdk.sink.middleware.playercontrol;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.player.PhotoView;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.feature.PlayInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class PhotoActiveControl implements IPlayerActiveControl {
    private final String TAG = "PhotoActiveControl";
    private PhotoView mPhotoView;

    @Override
    public int pause() {
        SinkLog.i(TAG, "pause");
        return -1;
    }

    @Override
    public int start() {
        SinkLog.i(TAG, "start");
        return -1;
    }

    @Override
    public int stop() {
        SinkLog.i(TAG, "stop do thing, never should call here");
        return 0;
    }

    @Override
    public int getPlayerState() {
        checkPhotoView();
        SinkLog.i(TAG, "getPlayerState");
        // With no PlayController or no PhotoView this returns 0, which
        // PlayerActiveControl.getPlayInfo reads as idle and answers with null.
        if (mPhotoView == null) {
            return 0;
        }
        return mPhotoView.getState();
    }

    @Override
    public int getCurrentPosition() {
        SinkLog.i(TAG, "getCurrentPosition");
        return -1;
    }

    @Override
    public int getDuration() {
        SinkLog.i(TAG, "getDuration");
        return -1;
    }

    @Override
    public int seekTo(int position) {
        SinkLog.i(TAG, "seekTo " + position);
        return -1;
    }

    @Override
    public float getRate() {
        SinkLog.i(TAG, "getRate");
        return -1;
    }

    @Override
    public int setRate(float rate) {
        SinkLog.i(TAG, "setRate do nothing");
        return -1;
    }

    @Override
    public PlayInfo getPlayInfo() {
        SinkLog.i(TAG, "getPlayInfo do nothing, never should call here");
        return null;
    }

    @Override
    public int updateVolume() {
        SinkLog.i(TAG, "updateVolume do thing, never should call here");
        return 0;
    }

    /**
     * Clears the cached view when there is no controller, so a PhotoView from an earlier lookup is
     * not queried.
     */
    private void checkPhotoView() {
        PlayController controller = BusinessManager.getInstance().getPlayController();
        if (controller == null) {
            mPhotoView = null;
            return;
        }
        mPhotoView = controller.getPhotoView();
    }
}
