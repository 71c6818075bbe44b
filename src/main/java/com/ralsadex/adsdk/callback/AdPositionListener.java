/*
 * Receives a PositionResp on success, and onEmpty by default does nothing.
 */
package com.ralsadex.adsdk.callback;

import com.ralsadex.adsdk.info.PositionResp;

public abstract class AdPositionListener {
    public abstract void onSuccess(PositionResp positionResp);

    public void onEmpty() {};
}
