package com.hpplay.sdk.sink.business;

import android.view.View;

public class BusinessController {
    public BusinessController() {
    }
    public BusinessEntity getCurrentEntity() {
        return null;
    }
    private static BusinessController sInstance;
    public static synchronized BusinessController getInstance() {
        if (sInstance == null) {
            sInstance = new BusinessController();
        }
        return sInstance;
    }
    public View getMenuView() {
        return null;
    }
    public Object stopCurrentPlay() {
        return null;
    }
}
