/*
 * Non-focusable vertical scroll list of MenuItem2 entries that tracks selection by index instead
 * of by focus. D-pad up or down on key release moves selectedIndex within the list bounds and
 * calls selectItem. selectItem posts a short-delayed SelectRunnable for the chosen MenuItemView
 * and deselects every other child. setItems replaces the list and rebuilds the item views through
 * refresh; keys other than up and down fall through to ScrollView.
 */
package com.hpplay.sdk.sink.business.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.hpplay.sdk.sink.business.view.MenuListener;
import com.hpplay.sdk.sink.business.view.model.MenuItem2;
import com.hpplay.sdk.sink.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MenuListView extends ScrollView {
    private static final String TAG = "MenuListView";
    private final Context context;
    private LinearLayout container;
    List<MenuItem2> items = new ArrayList<>();
    MenuListener listener;
    int selectedIndex = 0;

    static final int COLOR_SELECTED = Color.parseColor("#FFFFFF");
    static final int COLOR_NORMAL = Color.parseColor("#B8C2CC");

    public MenuListView(Context context) {
        super(context);
        this.context = context;

        // fillViewport stretches the container to the viewport height when the items are short.
        // The list itself is not focusable, and neither are the items added in refresh.
        setFillViewport(true);
        setFocusable(false);

        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Clamped at the ends: at index 0, up stays at 0; with 5 items at index 4,
                    // down stays at 4. Up passes true and down passes false as the second argument
                    // to selectItem.
                    int index = selectedIndex - 1;
                    if (index < 0) {
                        index = 0;
                    }
                    selectItem(index, true);
                }
                // Both key actions are consumed, so ScrollView never scrolls on these keys by
                // itself.
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    int index = selectedIndex + 1;
                    int size = items.size();
                    if (index > size - 1) {
                        index = size - 1;
                    }
                    selectItem(index, false);
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    public void setItems(List<MenuItem2> items) {
        // The caller's list is stored by reference, and the views are rebuilt at once.
        this.items = items;
        refresh();
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        container.removeAllViews();
        // All ids are generated before any view is built so each item can point its next-focus-up
        // at the previous item's id.
        int[] ids = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            ids[i] = Utils.generateViewId();
        }
        for (int i = 0; i < items.size(); i++) {
            MenuItem2 item = items.get(i);
            MenuItemView itemView = new MenuItemView(this, context, item);
            itemView.setId(ids[i]);

            itemView.setFocusable(false);
            // The index stored on each item matches its child position in the container, which
            // selectItem relies on.
            itemView.setIndex(i);
            container.addView(itemView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            if (i != 0) {
                itemView.setNextFocusUpId(ids[i - 1]);
            }
        }
    }

    public void selectItem(int index) {
        selectItem(index, false);
    }

    public void selectItem(int index, boolean one) {
        // No bounds check: an index outside the children matches none and only deselects every
        // item. The chosen item is marked 5 ms later through postDelayed, while the others are
        // deselected immediately.
        this.selectedIndex = index;
        for (int i = 0; i < container.getChildCount(); i++) {
            MenuItemView itemView = (MenuItemView) container.getChildAt(i);
            if (index == i) {
                itemView.postDelayed(new SelectRunnable(this, itemView, one), 5L);
            } else {
                itemView.setSelected(false, one);
            }
        }
    }
}
