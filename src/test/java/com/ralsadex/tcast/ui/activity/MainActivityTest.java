package com.ralsadex.tcast.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.adsdk.server.StandInServer;
import com.ralsadex.tcast.app.data.api.LoopbackTcastServer;
import com.ralsadex.tcast.service.CastService;
import com.ralsadex.uicompat.TCLItemLarge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class MainActivityTest {
    private static final String STREAM = "{\"errorcode\":0,\"data\":["
            + "{\"id\":\"a\",\"resId\":\"c7\",\"location\":\"2\",\"pic\":\"\",\"type\":1,\"style\":1},"
            + "{\"id\":\"b\",\"resId\":\"m2\",\"location\":\"U01\",\"pic\":\"\",\"type\":32,\"style\":2},"
            + "{\"id\":\"c\",\"resId\":\"x\",\"location\":\"3\",\"pic\":\"\",\"type\":1,\"style\":5}]}";
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private LoopbackTcastServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackTcastServer();
        server.put("tcast/tv/v1/homepage", STREAM);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView waitForCards(MainActivity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < 400 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        return list;
    }

    /** The server's stream follows the function card, U01 first and unknown styles dropped; a card click opens its target. */
    @Test
    public void showsTheServersStreamAndOpensACardsTarget() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView list = waitForCards(activity, 3);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemViewType(1));
        assertEquals(3, list.getAdapter().getItemViewType(2));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/tcast/tv/v1/homepage")));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m2", detail.getStringExtra("EXTRA_ID"));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondaryListActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("c7", channel.getStringExtra("EXTRA_ID"));
    }

    /**
     * On a TV screen the remote moves right from the large card to the small one, which keeps the
     * focus through the layout that its focus asks for before the row has scrolled, and shows its
     * own picture without the main home's wireless-display text; the feedback button shows its word.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    public void remoteReachesTheSmallCardShowingItsOwnPicture() throws Exception {
        TvHost.boot();
        try (StandInServer pictures = new StandInServer()) {
            pictures.put("/p/card.png", Base64.decode(PNG, Base64.DEFAULT));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = waitForCards(activity, 3);
            // once the network is up the home asks again: now with pictures and a fourth card
            server.put("tcast/tv/v1/homepage", STREAM.replace("\"pic\":\"\"", "\"pic\":\"" + pictures.base() + "/p/card.png\"")
                    .replace("]}", ",{\"id\":\"d\",\"resId\":\"c9\",\"location\":\"4\",\"pic\":\"\",\"type\":1,\"style\":1}]}"));
            TvHost.await(() -> list.getAdapter().getItemCount() == 4);
            View large = list.findViewHolderForAdapterPosition(1).itemView;
            assertTrue(large.requestFocus());
            TvHost.await(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && large.getRight() <= list.getWidth());

            View small = large.focusSearch(View.FOCUS_RIGHT);
            assertEquals(2, list.getChildAdapterPosition(small));
            assertTrue(small.requestFocus());
            list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1920, 1080);
            assertTrue(small.isFocused());
            ImageView cover = small.findViewById(R.id.iv_cover);
            TvHost.await(() -> cover.getDrawable() != null && small.getRight() <= list.getWidth());
            TvHost.assertShown(cover);
            assertFalse(small.findViewById(R.id.tv_smcard_title).isShown());
            TvHost.assertShown(activity.findViewById(R.id.btn_feedback));
        }
    }

    /**
     * SETTINGS shows the settings page in place of the home, a row's height each; ENTER on the
     * launch-home-page row shows its new value.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    public void settingsShowsItsRowsAndTheirValues() throws Exception {
        TvHost.boot();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_settings).performClick();
        TvHost.await(() -> activity.findViewById(R.id.item_launch_home_page) != null
                && activity.findViewById(R.id.item_launch_home_page).getHeight() > 0);
        TCLItemLarge row = activity.findViewById(R.id.item_launch_home_page);
        assertTrue(row.getHeight() + " px", row.getHeight() < 1080 / 4);
        assertFalse(activity.findViewById(android.R.id.list).isShown());
        TvHost.assertShown(row.getRightInfo());
        String before = row.getRightInfo().getText().toString();
        assertTrue(row.requestFocus());
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertFalse(before.equals(row.getRightInfo().getText().toString()));
    }

    /** A quick-jump start leaves the U01 card out of the stream. */
    @Test
    public void quickJumpLeavesOutU01() throws Exception {
        Intent intent = new Intent("com.ralsadex.MultiScreenInteraction_TV.intent.action.ACTION_QUICK_JUMP")
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = waitForCards(activity, 2);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(3, list.getAdapter().getItemViewType(1));
    }

    /**
     * The tcast CastService asks the tcast server for the cloud functions; an answer that differs
     * from the stored set is sent to the Miracast app's CloudFuncChangeReceiver.
     */
    @Test
    public void changedCloudFunctionsAreSentToTheMiracastApp() throws Exception {
        Application app = TvHost.boot();
        server.put("tcl-tcast-webapp/v1/config/function", "{\"errorcode\":\"0\",\"data\":[{\"functionId\":\"multiSink\"}]}");
        ServiceController<CastService> service = Robolectric.buildService(CastService.class).create();
        try {
            TvHost.await(() -> TvHost.broadcasts(app).stream().anyMatch(i -> i.getComponent() != null
                    && "com.ralsadex.miracast.CloudFuncChangeReceiver".equals(i.getComponent().getClassName())
                    && "com.ralsadex.MultiScreenInteraction_TV.CLOUD_FUNCTION_CHANGED".equals(i.getAction())));
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/tcl-tcast-webapp/v1/config/function")));
        } finally {
            service.destroy();
        }
    }
}
