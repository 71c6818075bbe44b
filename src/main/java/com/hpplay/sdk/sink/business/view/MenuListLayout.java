package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.hpplay.sdk.sink.business.view.model.MenuItem2;
import com.hpplay.sdk.sink.util.Utils;

import java.util.List;

/** A detail page of the side menu: one focusable SetMenuView row per item, tagged with its item. */
public class MenuListLayout extends android.widget.RelativeLayout {
    private final List<MenuItem2> items;
    private final LinearLayout rows;

    public MenuListLayout(Context context, List<MenuItem2> items) {
        super(context);
        this.items = items;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    /** Rebuilds the rows from the items, which the caller may have changed. */
    public void refresh() {
        rows.removeAllViews();
        for (MenuItem2 item : items) {
            SetMenuView row = new SetMenuView(getContext());
            row.setItem(item);
            row.setTag(item);
            row.setFocusable(true);
            row.setFocusableInTouchMode(true);
            rows.addView(row, new LinearLayout.LayoutParams(Utils.getRelativeWidth(422), Utils.getRelativeWidth(96)));
        }
    }
}
