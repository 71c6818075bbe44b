package com.ralsadex.allcast.presentation.view.multisink;

import com.ralsadex.allcast.presentation.activity.PresentationItem;

/**
 * One toggle of the multi-sink menu: its row (0 sound, 1 major screen), the cast it acts on and
 * whether it is on.
 */
public class MenuItem2 {
    private int type;
    private PresentationItem presentationItem;
    private boolean checked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PresentationItem getPresentationItem() {
        return presentationItem;
    }

    public void setPresentationItem(PresentationItem presentationItem) {
        this.presentationItem = presentationItem;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
