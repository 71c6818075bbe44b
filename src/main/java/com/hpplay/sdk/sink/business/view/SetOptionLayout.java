package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import com.hpplay.sdk.sink.business.view.model.OptionItem;

public class SetOptionLayout extends android.widget.RelativeLayout {
    public SetOptionLayout(Context p0, OptionItem p1) {
        super(p0);
    }
    public OptionItem getOptionItem() {
        return null;
    }
}
