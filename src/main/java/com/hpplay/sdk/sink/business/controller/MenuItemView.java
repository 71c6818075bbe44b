package com.hpplay.sdk.sink.business.controller;

import android.content.Context;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.view.model.MenuItem2;

/**
 * One row of a MenuListView: the item's title, coloured by selection. A selected row tells the
 * list's listener its item id.
 */
public class MenuItemView extends android.widget.FrameLayout {
    private final MenuListView list;
    private final MenuItem2 item;
    private final TextView title;
    private int index;

    public MenuItemView(MenuListView list, Context context, MenuItem2 item) {
        super(context);
        this.list = list;
        this.item = item;
        title = new TextView(context);
        title.setText(item.title == null ? "" : String.valueOf(item.title));
        title.setTextColor(MenuListView.COLOR_NORMAL);
        addView(title);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelected(boolean selected, boolean up) {
        setSelected(selected);
        title.setTextColor(selected ? MenuListView.COLOR_SELECTED : MenuListView.COLOR_NORMAL);
        if (selected && list.listener != null) {
            list.listener.onItemSelected(this, item.id);
        }
    }
}
