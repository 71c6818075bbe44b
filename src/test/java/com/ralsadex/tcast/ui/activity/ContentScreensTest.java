package com.ralsadex.tcast.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.adsdk.server.StandInServer;
import com.ralsadex.tcast.app.data.api.LoopbackTcastServer;
import com.ralsadex.tcast.viewmodel.ContentDetailViewModel;
import com.ralsadex.uicompat.poster.TCLPoster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ContentScreensTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private LoopbackTcastServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackTcastServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Where a view sits on the screen, checked to have a size. */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Rect r = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        assertTrue(r.toString(), r.width() > 0 && r.height() > 0);
        return r;
    }

    /** A channel's list comes from the server with its posters drawn; clicking one opens that content's detail. */
    @Test
    public void channelListShowsTheServersItemsAndOpensTheDetail() throws Exception {
        StandInServer pictures = new StandInServer();
        pictures.put("/p/poster.png", Base64.decode(PNG, Base64.DEFAULT));
        String pic = pictures.base() + "/p/poster.png";
        server.put("tcast/tv/v1/channels", "{\"errorcode\":0,\"data\":{\"title\":\"Movies\",\"sTitle\":\"New this week\","
                + "\"items\":[{\"resId\":\"m1\",\"title\":\"First\",\"pic\":\"" + pic + "\",\"type\":32},"
                + "{\"resId\":\"m2\",\"title\":\"Second\",\"pic\":\"" + pic + "\",\"type\":32}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondaryListActivity.class).putExtra("EXTRA_ID", "c7");
        ActivityController<SecondaryListActivity> controller = Robolectric.buildActivity(SecondaryListActivity.class, intent).setup();
        SecondaryListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Movies", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(server.requests.get(0), server.requests.get(0).contains("\"id\":\"c7\""));

        TCLPoster poster = (TCLPoster) list.getChildAt(1);
        waitFor(() -> poster.getImageView().getDrawable() != null);
        pictures.close();
        assertTrue(server.requests.toString(), pictures.received("/p/poster.png"));
        onScreen(poster.getImageView());
        poster.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m2", detail.getStringExtra("EXTRA_ID"));
        controller.destroy();
    }

    /** The detail screen shows the title, category and description the server gives for the id, apart. */
    @Test
    public void detailShowsTheServersDetail() throws Exception {
        server.put("tcast/tv/v1/detail", "{\"errorcode\":0,\"data\":{\"id\":\"m2\",\"type\":32,"
                + "\"detail\":{\"title\":\"Second\",\"cate\":\"Drama\",\"desc\":\"A story\",\"pic\":\"\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class).putExtra("EXTRA_ID", "m2");
        ActivityController<ContentDetailActivity> controller = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup();
        ContentDetailActivity activity = controller.get();
        waitFor(() -> "Second".contentEquals(((TextView) activity.findViewById(R.id.tv_title)).getText()));

        assertEquals("Second", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("A story", ((TextView) activity.findViewById(R.id.tv_description)).getText().toString());
        shadowOf(getMainLooper()).idle();
        Rect title = onScreen(activity.findViewById(R.id.tv_title));
        Rect category = onScreen(activity.findViewById(R.id.tv_category));
        Rect description = onScreen(activity.findViewById(R.id.tv_description));
        assertFalse(Rect.intersects(title, category) || Rect.intersects(title, description) || Rect.intersects(category, description));
        controller.destroy();
    }

    /** A detail answer without data shows the cover alone. */
    @Test
    public void detailWithoutDataShowsTheCoverAlone() throws Exception {
        server.put("tcast/tv/v1/detail", "{\"errorcode\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class).putExtra("EXTRA_ID", "m3");
        ActivityController<ContentDetailActivity> controller = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup();
        View container = controller.get().findViewById(R.id.fragment_container);
        LiveData<?> detail = new ViewModelProvider(controller.get()).get(ContentDetailViewModel.class).getDetailData();
        waitFor(() -> detail.getValue() != null);

        assertTrue(detail.getValue() != null);
        assertEquals(View.GONE, container.getVisibility());
        controller.destroy();
    }
}
