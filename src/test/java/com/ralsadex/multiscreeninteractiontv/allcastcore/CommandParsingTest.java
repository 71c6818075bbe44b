package com.ralsadex.multiscreeninteractiontv.allcastcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.multiscreeninteractiontv.service.CastService;
import com.ralsadex.tcast_tv.Phone;
import com.ralsadex.tcast_tv.TCastManager;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** How CastService's handlers take the phone's commands that do not parse. */
@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class CommandParsingTest {

    /**
     * A command without an id is passed over and the session carries on; a command whose argument
     * does not parse still reaches its handler, which answers with the default (the play index 0).
     */
    @Test
    public void brokenCommandsLeaveTheSessionAndReachTheirHandlerWithDefaults() throws Exception {
        TvHost.boot();
        Robolectric.buildService(CastService.class).create();
        TvHost.await(() -> TCastManager.getInstance().getNetInfo() != null);
        try (Phone phone = Phone.dial(TCastManager.getInstance().getNetInfo().ip)) {
            phone.send("159>>MyPhone>>0>>phone-1");
            assertNotNull(phone.reply("159>>"));
            phone.send("hello");
            phone.send("235>>first");
            assertEquals("235>>0", phone.reply("235>>"));
        } finally {
            ProtocolClient.getInstance().stop();
            ProtocolClient.getInstance().deInit();
        }
    }
}
