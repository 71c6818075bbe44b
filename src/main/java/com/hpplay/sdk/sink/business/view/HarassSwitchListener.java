package com.hpplay.sdk.sink.business.view;

import com.hpplay.sdk.sink.business.widget.OnValueChangedListener;

public class HarassSwitchListener implements OnValueChangedListener {
    public HarassSwitchListener() {
    }
}
