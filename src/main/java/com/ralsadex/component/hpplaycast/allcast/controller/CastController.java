package com.ralsadex.component.hpplaycast.allcast.controller;

import android.content.Context;

import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;

/**
 * Runs the cast SDK for the hosting service and reports its casts back to it.
 */
public interface CastController {
    /** Initialises the SDK and starts its cast server. */
    void init(Context context);

    /** The cast now playing, or null. */
    CastInfo getCastInfo();

    /** Control of the SDK's current player, or null when the SDK offers none. */
    IPlayerActiveControl getPlayerControl();

    void setPhoneAddress(String address);

    /** Stops the SDK's cast server and releases its service. */
    void stopHpplayService(Context context);

    void onDestroy();
}
