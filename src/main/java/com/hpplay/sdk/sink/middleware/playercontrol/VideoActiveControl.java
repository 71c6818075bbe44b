/*
 * Drives the player view for this cast type through the AbsPlayerView held by BusinessManager's
 * current PlayController. State, position, duration, pause, start and seek each call
 * checkPlayerView first and act on the freshly fetched view. getRate and setRate fetch the view
 * themselves into a local variable and leave the cached field untouched. A missing controller or
 * view gives 0 for the three queries and -1 for the actions; stop and updateVolume return 0
 * without acting, and getPlayInfo returns null.
 */
package com.hpplay.sdk.sink.middleware.playercontrol;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.feature.PlayInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class VideoActiveControl implements IPlayerActiveControl {
    private final String TAG = "VideoActiveControl";
    /**
     * Overwritten by every checkPlayerView call; the rate methods do not read it.
     */
    private AbsPlayerView mPlayerView;

    @Override
    public int getPlayerState() {
        checkPlayerView();
        SinkLog.i(TAG, "getPlayerState " + mPlayerView);
        if (mPlayerView == null) {
            return 0;
        }
        return mPlayerView.getCurrentState();
    }

    @Override
    public int getCurrentPosition() {
        checkPlayerView();
        SinkLog.i(TAG, "getCurrentPosition " + mPlayerView);
        // Unlike the music and mirror controls, a missing view reports position 0 here, not -1.
        if (mPlayerView == null) {
            return 0;
        }
        return mPlayerView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        checkPlayerView();
        SinkLog.i(TAG, "getDuration " + mPlayerView);
        if (mPlayerView == null) {
            return 0;
        }
        return mPlayerView.getDuration();
    }

    @Override
    public int pause() {
        checkPlayerView();
        SinkLog.i(TAG, "pause " + mPlayerView);
        if (mPlayerView == null) {
            return -1;
        }
        if (mPlayerView.pause()) {
            return 0;
        }
        return -1;
    }

    @Override
    public int start() {
        checkPlayerView();
        SinkLog.i(TAG, "start " + mPlayerView);
        if (mPlayerView == null) {
            return -1;
        }
        if (mPlayerView.start()) {
            return 0;
        }
        return -1;
    }

    @Override
    public int stop() {
        SinkLog.i(TAG, "stop do thing, never should call here");
        return 0;
    }

    @Override
    public int seekTo(int position) {
        checkPlayerView();
        SinkLog.i(TAG, "seekTo " + position + " " + mPlayerView);
        if (mPlayerView == null) {
            return -1;
        }
        // The view's seek result is not checked, so any seek on an existing view reports 0.
        mPlayerView.seekTo(position);
        return 0;
    }

    @Override
    public float getRate() {
        PlayController controller = BusinessManager.getInstance().getPlayController();
        SinkLog.i(TAG, "getRate    " + controller);
        if (controller != null) {
            AbsPlayerView playerView = controller.getPlayer();
            if (playerView != null) {
                // The speed comes straight from the view; -1 is returned only when the controller
                // or view is absent.
                return playerView.getSpeed();
            }else {
                SinkLog.w(TAG, "getRate ignore, invalid playerView");
            }
        }
        return -1;
    }

    @Override
    public int setRate(float rate) {
        PlayController controller = BusinessManager.getInstance().getPlayController();
        SinkLog.i(TAG, "setRate " + rate + "   " + controller);
        if (controller != null) {
            AbsPlayerView playerView = controller.getPlayer();
            // Success needs both a view and a true result from setSpeed; a false result logs the
            // same message as a missing view and returns -1.
            if (playerView != null && playerView.setSpeed(rate)) {
                return 0;
            } else {
                SinkLog.w(TAG, "setRate ignore, invalid playerView");
            }
        }
        return -1;
    }

    @Override
    public PlayInfo getPlayInfo() {
        SinkLog.i(TAG, "getPlayInfo do nothing, never should call here");
        return null;
    }

    @Override
    public int updateVolume() {
        return 0;
    }

    /**
     * A missing PlayController clears the field, so the callers fall back instead of using an
     * earlier view.
     */
    private void checkPlayerView() {
        PlayController controller = BusinessManager.getInstance().getPlayController();
        if (controller == null) {
            mPlayerView = null;
            return;
        }
        mPlayerView = controller.getPlayer();
    }
}
