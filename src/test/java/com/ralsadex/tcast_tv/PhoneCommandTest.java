package com.ralsadex.tcast_tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ralsadex.MultiScreenInteraction_TV.DataPartition;
import com.ralsadex.MultiScreenInteraction_TV.Start;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.multiscreeninteractiontv.SaudioserverManager;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.UI.activity.AboutActivity;
import com.ralsadex.multiscreeninteractiontv.service.CastService;
import com.ralsadex.naturelanguage.nlp.service.VoiceRecService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A phone's session with the TV: its commands go from the TCast server on the TV's network
 * interface through the protocol service to CastService's handlers, and their replies come back.
 */
@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = {Start.InjectedKeys.class, Start.ActivityStarts.class,
        DataPartition.class})
public class PhoneCommandTest {
    private Application app;
    private Phone phone;

    @Before
    public void connect() throws Exception {
        app = TvHost.boot();
        Start.addTvInputs(app);
        Robolectric.buildService(CastService.class).create();
        TvHost.await(() -> TCastManager.getInstance().getNetInfo() != null);
        phone = Phone.dial(TCastManager.getInstance().getNetInfo().ip);
        phone.send("159>>MyPhone>>0>>phone-1");
        // the TV answers the handshake with its details (type, app version, ...)
        String tvInfo = phone.reply("159>>");
        assertTrue(tvInfo, tvInfo.contains(">>" + TVUtils.getVerName(app) + ">>"));
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
        SaudioserverManager.getInstance().stopSaudioserver();
        TvHost.stopCasting();
    }

    @Test
    public void textReachesTheKeyboardAndKeysMoveTheFocus() throws Exception {
        // the TV's default input method is the app's keyboard
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/com.ralsadex.multiscreeninteractiontv.stringinput.SoftKeyboard");
        phone.send("155>>hello tv");
        TvHost.await(() -> TvHost.broadcasts(app).stream().anyMatch(i ->
                "com.ralsadex.input.send.charset".equals(i.getAction()) && "hello tv".equals(i.getStringExtra("value"))));

        // the screen on top has the window focus, as on a device
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().windowFocusChanged(true).get();
        View before = screen.getWindow().getDecorView().findFocus();
        phone.send("149>>14");
        TvHost.await(() -> screen.getWindow().getDecorView().findFocus() != before);
    }

    @Test
    public void phoneGetsTheAppsAndInputsCleansUpAndOpensTheBrowser() throws Exception {
        phone.send("223>>GET");
        // the installed apps, each with its name and a link to its icon
        String apps = phone.reply("223>>");
        assertTrue(apps, apps.startsWith("223>>GET>>") && apps.contains(">com.ralsadex.guard::"));
        phone.send("269>>1");
        String inputs = phone.reply("269>>");
        assertTrue(inputs, inputs.startsWith("269>>1>>") && inputs.contains("HDMI 2"));

        // the guard app cleans, then scans again; it answers from its own process, so the app's two
        // replies may pass each other
        phone.send("275>>1");
        String replies = phone.reply("275>>") + " " + phone.reply("275>>");
        assertTrue(replies, replies.contains("275>>1>>clear>>") && replies.contains("275>>1>>scan>>"));

        // without the browser installed, the user is sent to the store for it
        phone.send("270>>http://example.com/");
        Intent store = TvHost.nextActivity(app);
        assertEquals("market://details?id=com.ralsadex.browser", store.getDataString());

        // an app that is not installed is not launched: the launch (263) answers failure
        TvHost.bind(app, com.ralsadex.tcast.service.CastService.class);
        phone.send("263>>1>>{\"behavior\":\"activity\",\"package_name\":\"com.example.gone\",\"activity_name\":\"com.example.gone.Main\"}");
        assertEquals("263>>1>>1", phone.reply("263>>"));
    }

    /** The phone's first ask for the recent apps (273, get), with none watched yet, is answered with the list. */
    @Test
    public void phoneGetsTheRecentApps() throws Exception {
        TvHost.bind(app, com.ralsadex.tcast.service.CastService.class);
        phone.send("273>>{\"action\":2}");
        String recent = phone.reply("273>>");
        assertTrue(recent, recent != null && recent.startsWith("273>>{\"recentApps\":"));
    }

    /**
     * A player launch (224) for an installed app whose class is missing opens nothing, and the next
     * one, whose bundle has a key without a value, opens the player with the other extras.
     */
    @Test
    public void phoneLaunchesAnInstalledPlayerAfterAMissingOne() throws Exception {
        phone.send("224>>1>>p>>a>>com.ralsadex.ui_mediaCenter>>com.ralsadex.mediacenter.Gone>>android.intent.action.VIEW>>title::Film");
        phone.send("224>>1>>p>>a>>com.ralsadex.ui_mediaCenter>>com.ralsadex.mediacenter.VideoPlaylistActivity>>android.intent.action.VIEW>>title::Film##note::");
        Intent player = TvHost.nextActivity(app);
        assertEquals("com.ralsadex.mediacenter.VideoPlaylistActivity", player.getComponent().getClassName());
        assertEquals("Film", player.getStringExtra("title"));
    }

    /** The phone's screenshot (225): the URL in the answer serves the picture taken, on the TV's file server. */
    @Test
    public void phoneFetchesTheScreenshotAtTheAnswersUrl() throws Exception {
        phone.send("225>>2");
        String answer = phone.reply("225>>");
        assertTrue(answer, answer.startsWith("225>>0>>http://"));
        URL picture = new URL(answer.substring(8));
        try (InputStream in = picture.openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(URLDecoder.decode(picture.getPath(), "UTF-8"))), in.readAllBytes());
        }
    }

    /** Without the assistant on the TV, each of the phone's recordings goes to the voice app as a file. */
    @Test
    public void phonesRecordingsAreHandedToTheVoiceApp() throws Exception {
        String tv = TCastManager.getInstance().getNetInfo().ip;
        for (int size : new int[]{1000, 2000}) {
            Socket[] microphone = {null};
            TvHost.await(() -> (microphone[0] = Phone.connect(tv, 4332)) != null);
            try (Socket stream = microphone[0]) {
                stream.getOutputStream().write(new byte[size]);
            }
            Intent[] voice = {null};
            TvHost.await(() -> (voice[0] = TvHost.nextStartOf(app, VoiceRecService.class.getName())) != null);
            assertEquals(2, voice[0].getIntExtra("actiontype", 0));
            assertEquals("file", voice[0].getStringExtra("audiosource"));
            assertEquals(size, new File(voice[0].getStringExtra("value")).length());
        }
    }

    /**
     * A phone finds the TV by its search on UDP 6537; a session serves commands only after its
     * handshake, answers heartbeats, and passes over a command it does not know.
     */
    @Test
    public void phoneFindsTheTvAndItsSessionKeepsTheRules() throws Exception {
        String tv = TCastManager.getInstance().getNetInfo().ip;
        // the TV answers no search from its own address: the searching phone is on loopback
        try (DatagramSocket search = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            search.setSoTimeout(10000);
            byte[] hello = "14:1:127.0.0.1:Tablet:1".getBytes(StandardCharsets.UTF_8);
            search.send(new DatagramPacket(hello, hello.length, InetAddress.getByName(tv), 6537));
            DatagramPacket answer = new DatagramPacket(new byte[1024], 1024);
            search.receive(answer);
            String[] fields = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8).split(":");
            assertEquals("TV", fields[3]);
            assertEquals(TVUtils.getDeviceName(app), fields[5]);
            assertEquals(TVUtils.GetFunCode(app), fields[6]);
        }

        try (Phone tablet = Phone.dial(tv)) {
            tablet.send("139>>1");
            tablet.send("159>>Tablet>>0>>tablet-1");
            String first = tablet.read();
            assertTrue(first, first.startsWith("159>>"));
            tablet.send("150>>");
            assertEquals("150>>YES", tablet.read());
            tablet.send("999>>x");
            tablet.send("139>>1");
            // the answer to 139 (the play state, 145) comes next
            String state = tablet.read();
            assertTrue(state, state.startsWith("145>>"));
        }
    }
}
