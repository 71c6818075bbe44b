/*
 * Gives limited control over the player view used for this cast type. State, pause and start go to
 * the AbsPlayerView held by the current PlayController; position, duration, seek and rate return
 * -1, play info is null, and stop and updateVolume just return 0. Each of the three active methods
 * first calls checkPlayerView, so the view is looked up fresh through BusinessManager every time
 * instead of being kept between calls.
 */
package com.hpplay.sdk.sink.middleware.playercontrol;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.feature.PlayInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class MirrorActiveControl implements IPlayerActiveControl {
    private final String TAG = "MirrorActiveControl";
    private AbsPlayerView mPlayerView;

    @Override
    public int getPlayerState() {
        checkPlayerView();
        if (mPlayerView == null) {
            return 0;
        }
        return mPlayerView.getCurrentState();
    }

    @Override
    public int getCurrentPosition() {
        return -1;
    }

    @Override
    public int getDuration() {
        return -1;
    }

    @Override
    public int pause() {
        checkPlayerView();
        SinkLog.i(TAG, "pause " + mPlayerView);
        if (mPlayerView == null) {
            return -1;
        }
        // The view's boolean result is mapped to the interface's codes: true gives 0 and false
        // gives -1.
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
        return 0;
    }

    @Override
    public int seekTo(int position) {
        return -1;
    }

    @Override
    public float getRate() {
        return -1;
    }

    @Override
    public int setRate(float rate) {
        return -1;
    }

    @Override
    public PlayInfo getPlayInfo() {
        return null;
    }

    @Override
    public int updateVolume() {
        return 0;
    }

    /**
     * A missing PlayController clears the cached view, so a view from an earlier lookup is never
     * used.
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
