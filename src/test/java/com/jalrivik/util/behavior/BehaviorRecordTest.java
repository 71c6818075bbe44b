package com.jalrivik.util.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.ralsadex.usagestats.UsageStatsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BehaviorRecordTest {

    @Test
    public void recordGoesToTheUsageStatsProviderUnderItsColumnKeys() {
        Robolectric.buildContentProvider(UsageStatsProvider.class)
                .create("com.ralsadex.usagestats.MultiScreenInteractionTvBehavior");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        MultiScreenInteractionTvBehavior behavior = new MultiScreenInteractionTvBehavior(resolver);
        behavior.setType("cast");
        behavior.setCommand("play");
        behavior.record();

        try (Cursor c = resolver.query(Uri.parse(MultiScreenInteractionTvBehavior.URI), new String[]{"1", "2"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("cast", c.getString(0));
            assertEquals("play", c.getString(1));
            assertEquals(1, c.getCount());
        }
    }
}
