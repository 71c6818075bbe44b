/*
 * Passes image display results from an outside surface view to BusinessManager, logging each key
 * first. It holds no state, so every key goes through exactly as the view reports it.
 */
package com.hpplay.sdk.sink.middleware;

import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.feature.ISurfaceViewActiveControl;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class OutsideSurfaceControl implements ISurfaceViewActiveControl {

    private final String logTag = "OutsideSurfaceControl";

    @Override
    public void showImageFailed(String key) {
        SinkLog.i(logTag, "showImageFailed " + key);
        BusinessManager.getInstance().onImageFailed(key);
    }

    @Override
    public void showImageSuccess(String key) {
        SinkLog.i(logTag, "showImageSuccess " + key);
        BusinessManager.getInstance().onImageSuccess(key);
    }
}
