package com.hpplay.sdk.sink.business;

import android.view.View;

/** The mirror tip's view of the player screen: the entity running it and its menu icon. */
public class BusinessController {
    private static BusinessController sInstance;

    public static synchronized BusinessController getInstance() {
        if (sInstance == null) {
            sInstance = new BusinessController();
        }
        return sInstance;
    }

    public BusinessEntity getCurrentEntity() {
        return BusinessManager.getInstance().getBusinessEntity();
    }

    /** The menu icon the mirror tip slides in and out; the screen builds none in this build. */
    public View getMenuView() {
        return null;
    }

    /** Stops what the screen plays and closes it, as a stop by the user. */
    public void stopCurrentPlay() {
        BusinessManager.getInstance().stopPlay(1);
    }
}
