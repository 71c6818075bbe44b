package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.widget.RelativeLayout;

/** The hint button of a PreemptBlackUserView opens the local device manager on its refused devices. */
public class BlackUserClickListener implements android.view.View.OnClickListener {
    private final PreemptBlackUserView owner;

    public BlackUserClickListener(PreemptBlackUserView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (owner.mDeviceManagerView == null) {
            owner.mDeviceManagerView = new PreemptDeviceManagerView(owner.mContext);
            owner.mDeviceManagerView.loadDevices(101);
            owner.addView(owner.mDeviceManagerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        owner.mDeviceManagerView.setSelectedTab(2);
        owner.mDeviceManagerView.setVisibility(View.VISIBLE);
    }
}
