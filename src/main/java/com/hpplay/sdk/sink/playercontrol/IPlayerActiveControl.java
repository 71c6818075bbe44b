package com.hpplay.sdk.sink.playercontrol;

import com.hpplay.sdk.sink.feature.PlayInfo;

/**
 * Control of the SDK's current player from outside (the host app's voice control): each command
 * returns 0 when it was passed on, -1 when there is no player.
 */
public interface IPlayerActiveControl {
    int start();

    int pause();

    int stop();

    int seekTo(int position);

    int getCurrentPosition();

    int getDuration();

    int getPlayerState();

    float getRate();

    int setRate(float rate);

    int updateVolume();

    PlayInfo getPlayInfo();
}
