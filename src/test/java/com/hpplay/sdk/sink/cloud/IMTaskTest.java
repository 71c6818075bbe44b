package com.hpplay.sdk.sink.cloud;

import com.ralsadex.adsdk.server.StandInServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMTaskTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudStandIn.start();
        ApiUrls.imUrl = null;
    }

    @After
    public void tearDown() {
        ApiUrls.imUrl = null;
        CloudStandIn.stop(server);
    }

    private long rootRequests() {
        return server.requests.stream().filter(r -> r.contains("/im/root")).count();
    }

    @Test
    public void anEmptyImRootAnswerIsAskedAgainLaterAndTheAddressFoundIsKept() throws Exception {
        server.put("/im/root", "{\"data\":{}}");
        AuthManager.getInstance().refreshIm();
        CloudStandIn.waitFor(() -> rootRequests() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ApiUrls.imUrl);

        server.put("/im/root", "{\"data\":{\"url\":\"ws://127.0.0.1:1/im\"}}");
        CloudStandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return "ws://127.0.0.1:1/im".equals(ApiUrls.imUrl);
        });
        assertEquals(2, rootRequests());
    }
}
