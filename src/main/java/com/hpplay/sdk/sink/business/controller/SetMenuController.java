package com.hpplay.sdk.sink.business.controller;

import android.content.Context;

public abstract class SetMenuController extends AbsMenuController {
    public SetMenuController(Context context) {
        super(context);
    }
}
