package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.preempt.PreemptSaver;
import com.hpplay.sdk.sink.preempt.model.PreemptDevice;

/** Delete on a device row of a PreemptDeviceManagerView takes the device off every list and shrinks the row away. */
public class CellDeleteClickListener implements android.view.View.OnClickListener {
    private final PreemptDeviceManagerView owner;
    private final RelativeLayout cell;

    public CellDeleteClickListener(PreemptDeviceManagerView owner, RelativeLayout cell) {
        this.owner = owner;
        this.cell = cell;
    }

    public void onClick(View v) {
        PreemptDevice device = owner.getDeviceFromCell(cell);
        if (device != null) {
            // list type 0 belongs to no list, so the device is shown nowhere
            PreemptSaver.getInstance(owner.getContext()).saveDeviceWithType(device, 0);
        }
        CellClickListener.setButtons(cell, false);
        owner.editing = false;
        owner.animateCellRemoval(cell, (ViewGroup) cell.getParent(), true);
    }
}
