package com.ralsadex.tcast.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.tcast.app.data.api.LoopbackTcastServer;
import com.ralsadex.tcast.service.CastService;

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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class MainActivityTest {
    private static final String STREAM = "{\"errorcode\":0,\"data\":["
            + "{\"id\":\"a\",\"resId\":\"c7\",\"location\":\"2\",\"pic\":\"\",\"type\":1,\"style\":1},"
            + "{\"id\":\"b\",\"resId\":\"m2\",\"location\":\"U01\",\"pic\":\"\",\"type\":32,\"style\":2},"
            + "{\"id\":\"c\",\"resId\":\"x\",\"location\":\"3\",\"pic\":\"\",\"type\":1,\"style\":5}]}";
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
        assertTrue(server.requests.get(0).startsWith("/tcast/tv/v1/homepage"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m2", detail.getStringExtra("EXTRA_ID"));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondaryListActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("c7", channel.getStringExtra("EXTRA_ID"));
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
