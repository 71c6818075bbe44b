package com.hpplay.sdk.sink.business.view;

import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.business.widget.OnValueChangedListener;
import com.hpplay.sdk.sink.business.widget.SwitchView;

/** Stores the preempt mode chosen on a SetHarassLayout's switch for its source: 200 cloud (100), 201 local (101). */
public class HarassSwitchListener implements OnValueChangedListener {
    private final SetHarassLayout layout;

    public HarassSwitchListener(SetHarassLayout layout) {
        this.layout = layout;
    }

    public void onValueChanged(SwitchView view, String text, String value) {
        if (value == null) {
            return;
        }
        LelinkManager.getInstance().iBPI.setOption(65543, Integer.valueOf(value), layout.menuType == 200 ? 100 : 101);
    }
}
