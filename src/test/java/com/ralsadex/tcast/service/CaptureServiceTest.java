package com.ralsadex.tcast.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.SessionInfoManager;
import com.ralsadex.tcast_tv.Phone;
import com.ralsadex.tcast_tv.TCastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.net.InetAddress;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class CaptureServiceTest {
    private ServiceController<CaptureService> controller;

    @After
    public void tearDown() throws InterruptedException {
        if (controller != null) {
            controller.destroy();
        }
        TvHost.stopCasting();
    }

    private Intent action(Application app, String action) {
        return new Intent(app, CaptureService.class).setAction(action);
    }

    /** The phone's next reply that names a port, or null. */
    private static String portReply(Phone phone) throws InterruptedException {
        for (String r; (r = phone.read()) != null; ) {
            if (r.contains("port")) {
                return r;
            }
        }
        return null;
    }

    /**
     * A phone in session asks for the TV's audio: the service opens the audio channel and answers the
     * phone, through the protocol service, with its port; the phone joins, and once it leaves the
     * session ends and queries go unanswered.
     */
    @Test
    public void audioChannelIsOfferedJoinedAndEndsWhenThePeerLeaves() throws Exception {
        Application app = TvHost.boot();
        // the main cast service brings the protocol service and TCast up, as for a phone's commands
        Robolectric.buildService(com.ralsadex.multiscreeninteractiontv.service.CastService.class).create();
        TvHost.await(() -> TCastManager.getInstance().getNetInfo() != null);
        String tv = TCastManager.getInstance().getNetInfo().ip;
        try (Phone phone = Phone.dial(tv)) {
            phone.send("159>>MyPhone>>0>>phone-1");
            assertNotNull(phone.reply("159>>"));
            // the session that the TV keeps for the phone
            TvHost.await(() -> !SessionInfoManager.getInstance().mSessionMap.isEmpty());
            int businessId = SessionInfoManager.getInstance().mSessionMap.keySet().iterator().next();
            controller = Robolectric.buildService(CaptureService.class).create();
            controller.withIntent(action(app, "ACTION_START_SERVICE").putExtra("BUSINESS_ID", businessId)
                    .putExtra("INIT_SENDER_BODY_JSON", "{\"sessionId\":7,\"timeout\":5000,\"tvAudioParams\":{\"sampleRate\":16000}}"))
                    .startCommand(0, 1);

            String init = portReply(phone);
            assertNotNull(init);
            Matcher port = Pattern.compile("port\\W+(\\d+)").matcher(init);
            assertTrue(init, port.find());
            controller.withIntent(action(app, "ACTION_QUERY_PARAMS").putExtra("SESSION_ID", 7L)).startCommand(0, 2);
            String query = portReply(phone);
            assertTrue(query, query.contains(port.group(1)));

            // the phone joins (refused unless the service listens on the port it gave), then leaves
            new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(port.group(1))).close();
            String kind = query.substring(0, query.indexOf(">>") + 2);
            // a query, then a question that the TV always answers: once the session has ended only
            // the second is answered
            TvHost.await(() -> {
                controller.withIntent(action(app, "ACTION_QUERY_PARAMS").putExtra("SESSION_ID", 7L)).startCommand(0, 3);
                try {
                    phone.send("150>>");
                    String r = phone.read();
                    while (r != null && !r.startsWith(kind) && !r.startsWith("150>>")) {
                        r = phone.read();
                    }
                    return r.startsWith("150>>");
                } catch (Exception e) {
                    return false;
                }
            });
        }
    }
}
