package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import com.hpplay.sdk.sink.business.view.model.MenuItem2;
import java.util.List;

public class MenuListLayout extends android.widget.RelativeLayout {
    public MenuListLayout(Context p0, List<MenuItem2> p1) {
        super(p0);
    }
    public Object refresh() {
        return null;
    }
}
