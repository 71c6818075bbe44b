package com.ralsadex.tcast.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralsadex.allcast.sdk.ProtocolClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CaptureServiceTest {

    private final List<String> responses = new CopyOnWriteArrayList<>();
    private ServiceController<CaptureService> controller;

    @After
    public void tearDown() {
        controller.destroy();
        ProtocolClient.getInstance().mAllCastProxy = null;
        ProtocolClient.getInstance().mServiceConnectStatus = 0;
    }

    private Intent action(String action) {
        return new Intent(RuntimeEnvironment.getApplication(), CaptureService.class).setAction(action);
    }

    private String awaitResponse() throws InterruptedException {
        for (int i = 0; i < 400 && responses.isEmpty(); i++) {
            Thread.sleep(50);
        }
        return responses.isEmpty() ? null : responses.remove(0);
    }

    /**
     * A sender asks for the TV's audio: the service opens the audio channel on loopback and answers
     * with its port; a peer joins, and once it leaves the session ends and queries go unanswered.
     */
    @Test
    public void audioChannelIsOfferedJoinedAndEndsWhenThePeerLeaves() throws Exception {
        ProtocolClient.getInstance().mAllCastProxy = new CastServiceTest.RecordingServer() {
            @Override public void responseCommand(int businessId, String cmd) { responses.add(businessId + " " + cmd); }
        };
        ProtocolClient.getInstance().mServiceConnectStatus = 2;
        controller = Robolectric.buildService(CaptureService.class).create();
        controller.withIntent(action("ACTION_START_SERVICE").putExtra("BUSINESS_ID", 3)
                .putExtra("INIT_SENDER_BODY_JSON", "{\"sessionId\":7,\"timeout\":5000,\"tvAudioParams\":{\"sampleRate\":16000}}"))
                .startCommand(0, 1);

        String init = awaitResponse();
        assertNotNull(init);
        assertTrue(init.startsWith("3 "));
        Matcher port = Pattern.compile("port\\W+(\\d+)").matcher(init);
        assertTrue(init, port.find());

        controller.withIntent(action("ACTION_QUERY_PARAMS").putExtra("SESSION_ID", 7L)).startCommand(0, 2);
        String query = awaitResponse();
        assertNotNull(query);
        assertTrue(query.contains(port.group(1)));

        // the peer joins (the connection is refused unless the service listens on the port it gave)
        new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(port.group(1))).close();
        boolean ended = false;
        for (int i = 0; i < 400 && !ended; i++) {
            Thread.sleep(50);
            controller.withIntent(action("ACTION_QUERY_PARAMS").putExtra("SESSION_ID", 7L)).startCommand(0, 3);
            ended = responses.isEmpty();
            responses.clear();
        }
        assertTrue(ended);
    }
}
