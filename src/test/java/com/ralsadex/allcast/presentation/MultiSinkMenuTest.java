package com.ralsadex.allcast.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.allcast.presentation.activity.PresentationItem;
import com.ralsadex.allcast.presentation.view.multisink.MenuItem2;
import com.ralsadex.allcast.presentation.view.multisink.MultiSinkMenuView;
import com.ralsadex.allcast.presentation.view.multisink.TclRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cast.core.player.base.presentation.PresentationFragment;

@RunWith(RobolectricTestRunner.class)
public class MultiSinkMenuTest {
    private static List<MenuItem2> row(Activity activity, int type, PresentationItem[] casts, boolean... checked) {
        List<MenuItem2> items = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            MenuItem2 item = new MenuItem2();
            item.setType(type);
            item.setPresentationItem(casts[i]);
            item.setChecked(checked[i]);
            items.add(item);
        }
        return items;
    }

    /** The major screen is one cast at most (the sound row is PresentationActivityTest's mute). */
    @Test
    public void majorScreenRowKeepsOneChecked() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MultiSinkMenuView menu = new MultiSinkMenuView(activity);
        PresentationItem[] casts = new PresentationItem[3];
        for (int i = 0; i < casts.length; i++) {
            casts[i] = new PresentationItem(activity, new PresentationFragment(), 4);
        }
        List<MenuItem2> clicks = new ArrayList<>();
        menu.setOnMenuClickListener(clicks::add);

        List<MenuItem2> major = row(activity, 1, casts, true, false, false);
        menu.updateData(1, major);
        ((TclRecyclerView) menu.findViewById(R.id.recycler_view_major_screen)).showSelected(null, 2, 0);
        assertFalse(major.get(0).isChecked());
        assertTrue(major.get(2).isChecked());

        // The listener hears which cast and row, and the new state.
        assertEquals(1, clicks.size());
        assertEquals(1, clicks.get(0).getType());
        assertSame(casts[2], clicks.get(0).getPresentationItem());
        assertTrue(clicks.get(0).isChecked());
    }
}
