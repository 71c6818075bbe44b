package com.hpplay.sdk.sink.business.view;

import android.view.View;

/** The detail button of a SetHarassLayout asks its menu for the device list of its source (100 cloud, 101 local). */
public class HarassClickListener implements android.view.View.OnClickListener {
    private final SetHarassLayout layout;

    public HarassClickListener(SetHarassLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        if (layout.callback != null) {
            layout.callback.onItemSelected(v, layout.menuType == 200 ? 100 : 101);
        }
    }
}
