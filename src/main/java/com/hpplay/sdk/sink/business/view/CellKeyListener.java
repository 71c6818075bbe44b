package com.hpplay.sdk.sink.business.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.preempt.PreemptSaver;
import com.hpplay.sdk.sink.preempt.model.PreemptDevice;

/**
 * Left/right on a device row of a PreemptDeviceManagerView moves the device to the neighbouring
 * list. The columns run allow (1, local only), no-allow (3), reject (2).
 */
public class CellKeyListener implements android.view.View.OnKeyListener {
    private final PreemptDeviceManagerView owner;

    public CellKeyListener(PreemptDeviceManagerView owner) {
        this.owner = owner;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return target(owner, listType(owner, v.getParent()), keyCode == KeyEvent.KEYCODE_DPAD_LEFT) != 0;
        }
        return move(owner, v, keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
    }

    static int listType(PreemptDeviceManagerView owner, Object list) {
        if (list == owner.allowList) {
            return 1;
        }
        if (list == owner.noAllowList) {
            return 3;
        }
        if (list == owner.rejectList) {
            return 2;
        }
        return 0;
    }

    /** The list type left or right of list type from, or 0 at the edge. */
    static int target(PreemptDeviceManagerView owner, int from, boolean left) {
        switch (from) {
            case 1:
                return left ? 0 : 3;
            case 3:
                return left ? (owner.isLocal() ? 1 : 0) : 2;
            case 2:
                return left ? 3 : 0;
            default:
                return 0;
        }
    }

    /** Saves the row's device on the neighbouring list and animates the row over to it. */
    static boolean move(PreemptDeviceManagerView owner, View cell, boolean left) {
        if (owner.dragging || owner.editing || !(cell instanceof RelativeLayout)) {
            return false;
        }
        ViewGroup list = (ViewGroup) cell.getParent();
        int to = target(owner, listType(owner, list), left);
        PreemptDevice device = owner.getDeviceFromCell((RelativeLayout) cell);
        if (to == 0 || device == null) {
            return false;
        }
        device.listType = to;
        PreemptSaver.getInstance(owner.getContext()).saveDevice(device);
        owner.animateCellRemoval(cell, list, false);
        owner.animateDropTo(device, to == 1 ? owner.allowList : to == 3 ? owner.noAllowList : owner.rejectList);
        owner.updateBgFocus(to);
        return true;
    }
}
