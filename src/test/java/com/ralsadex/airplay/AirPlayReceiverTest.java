package com.ralsadex.airplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import airplay.audio.AudioFramePlayer;
import airplay.audio.PlayerInfo;
import airplay.audio.PlayerRegistry;
import airplay.audio.VideoFramePlayer;

import com.dd.plist.BinaryPropertyListParser;
import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.PropertyListParser;
import com.ralsadex.MultiScreenInteraction_TV.Start;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.airplay.player.AirPlayAudioFrame;
import com.ralsadex.airplay.player.AirPlayFrameRingBuffer;
import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.multiscreeninteractiontv.service.CastServiceStartTest;
import com.ralsadex.tcast.service.CastService;
import com.ralsadex.tcast.ui.activity.TCastPlayerActivity;
import com.ralsadex.tcast_tv.TCastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.jmdns.JmDNS;

/**
 * A phone finds the TV's AirPlay receiver over mDNS and casts to it; the tcast CastService is the
 * view side, which opens the tcast player for a video and hands mirror and audio streams to their
 * frame players.
 */
@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
@Config(shadows = Start.PlayingVideos.class)
public class AirPlayReceiverTest {
    private Application app;
    private String tv;
    private int port;

    @Before
    public void findTheReceiver() throws Exception {
        app = TvHost.boot();
        TvHost.bind(app, CastService.class);
        TvHost.await(() -> TCastManager.getInstance().getNetInfo() != null);
        tv = TCastManager.getInstance().getNetInfo().ip;
        try (JmDNS phone = JmDNS.create(InetAddress.getByName(tv), "phone")) {
            port = CastServiceStartTest.resolve(phone, "_airplay._tcp.local.").getPort();
        }
    }

    static byte[] lastBody;

    /** The phone: requests on one kept-alive connection, as an iPhone sends them; returns each response. */
    static String request(Socket s, String method, String path, String contentType, byte[] body) throws Exception {
        OutputStream out = s.getOutputStream();
        out.write((method + " " + path + (path.startsWith("rtsp:") ? " RTSP/1.0\r\nCSeq: 1" : " HTTP/1.1") + "\r\nX-Apple-Session-ID: 7f2a\r\nUser-Agent: AirPlay/320.20\r\n"
                + (contentType != null ? "Content-Type: " + contentType + "\r\n" : "")
                + "Content-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
        InputStream in = s.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString("UTF-8").endsWith("\r\n\r\n")) {
            head.write(in.read());
        }
        String text = head.toString("UTF-8");
        int cl = text.indexOf("Content-Length: ");
        int length = cl < 0 ? 0 : Integer.parseInt(text.substring(cl + 16, text.indexOf("\r\n", cl)).trim());
        byte[] content = new byte[length];
        for (int n = 0; n < length; ) n += in.read(content, n, length - n);
        lastBody = content;
        return text + new String(content, StandardCharsets.UTF_8);
    }

    @After
    public void tearDown() {
        ProtocolClient.getInstance().stop();
        ProtocolClient.getInstance().deInit();
    }

    /** POST /play opens the tcast player on the URL; it plays, the phone sees it ready, its scrub moves it, and /stop closes it. */
    @Test
    public void phonePlaysAVideoInTheTcastPlayer() throws Exception {
        String movie = "http://" + tv + ":9/movie.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(movie), new ShadowMediaPlayer.MediaInfo(60_000, 300));
        try (Socket phone = new Socket(tv, port)) {
            phone.setSoTimeout(5000);
            assertTrue(request(phone, "GET", "/server-info", null, new byte[0]).contains("<key>deviceid</key>"));
            NSDictionary play = new NSDictionary();
            play.put("Content-Location", movie);
            play.put("Start-Position", 0.0);
            assertTrue(request(phone, "POST", "/play", "application/x-apple-binary-plist",
                    BinaryPropertyListWriter.writeToArray(play)).startsWith("HTTP/1.1 200"));

            Intent intent = TvHost.nextActivity(app);
            assertEquals(app.getPackageName(), intent.getPackage());
            ArrayList<MediaBean> playlist = intent.getParcelableArrayListExtra("playlist");
            assertEquals(movie, playlist.get(0).sourceUrl);
            ActivityController<TCastPlayerActivity> player = Robolectric.buildActivity(TCastPlayerActivity.class, intent).setup();
            // the device gives the video its surface once it is shown
            Start.giveSurfaces(player.get().getWindow().getDecorView(), new HashMap<>());
            TvHost.await(() -> {
                try {
                    return request(phone, "GET", "/playback-info", null, new byte[0]).contains("readyToPlay</key>\n\t<true/>");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            assertTrue(!player.get().isFinishing());
            // The phone's scrub moves the player: the position it reads back is the one it asked for.
            request(phone, "POST", "/scrub?position=42", null, new byte[0]);
            TvHost.await(() -> {
                try {
                    request(phone, "GET", "/playback-info", null, new byte[0]);
                    return ((NSNumber) ((NSDictionary) PropertyListParser.parse(lastBody)).objectForKey("position")).doubleValue() >= 42;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            request(phone, "POST", "/stop", null, new byte[0]);
            TvHost.await(player.get()::isFinishing);
        }
    }

    /** POST /play with a text/parameters body whose last line ends without a line break opens the tcast player on the URL. */
    @Test
    public void phonePlaysAVideoOfTextParameters() throws Exception {
        String movie = "http://" + tv + ":9/clip.mp4";
        try (Socket phone = new Socket(tv, port)) {
            phone.setSoTimeout(5000);
            assertTrue(request(phone, "POST", "/play", "text/parameters",
                    ("Content-Location: " + movie + "\nStart-Position: 0.0").getBytes(StandardCharsets.UTF_8)).startsWith("HTTP/1.1 200"));
            Intent intent = TvHost.nextActivity(app);
            ArrayList<MediaBean> playlist = intent.getParcelableArrayListExtra("playlist");
            assertEquals(movie, playlist.get(0).sourceUrl);
            // the player that the play opened ends with the phone's stop, as in the test above
            ActivityController<TCastPlayerActivity> player = Robolectric.buildActivity(TCastPlayerActivity.class, intent).setup();
            request(phone, "POST", "/stop", null, new byte[0]);
            TvHost.await(player.get()::isFinishing);
        }
    }

    /** POST /play with the start position halfway: the player starts there, as the phone reads back. */
    @Test
    public void phonePlaysAVideoFromItsStartPosition() throws Exception {
        String movie = "http://" + tv + ":9/film.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(movie), new ShadowMediaPlayer.MediaInfo(600_000, 300));
        try (Socket phone = new Socket(tv, port)) {
            phone.setSoTimeout(5000);
            assertTrue(request(phone, "POST", "/play", "text/parameters",
                    ("Content-Location: " + movie + "\nStart-Position: 0.5\n").getBytes(StandardCharsets.UTF_8)).startsWith("HTTP/1.1 200"));
            ActivityController<TCastPlayerActivity> player = Robolectric.buildActivity(TCastPlayerActivity.class, TvHost.nextActivity(app)).setup();
            Start.giveSurfaces(player.get().getWindow().getDecorView(), new HashMap<>());
            TvHost.await(() -> {
                try {
                    request(phone, "GET", "/playback-info", null, new byte[0]);
                    NSNumber position = (NSNumber) ((NSDictionary) PropertyListParser.parse(lastBody)).objectForKey("position");
                    return position != null && position.doubleValue() >= 300;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            request(phone, "POST", "/stop", null, new byte[0]);
            TvHost.await(player.get()::isFinishing);
        }
    }

    /** The phone's mirror: its H.264 frames reach the mirror's frame player (which waits for a surface). */
    @Test
    public void phoneMirrorsItsScreenToAVideoFramePlayer() throws Exception {
        try (Socket phone = new Socket(tv, port)) {
            phone.setSoTimeout(5000);
            setUpStream(phone, 110);
            VideoFramePlayer mirror = player(VideoFramePlayer.class);
            try (Socket data = new Socket(tv, dataPort())) {
                for (int type : new int[]{1, 0}) {
                    byte[] payload = {0, 0, 0, 1, 0x67, 0x42};
                    ByteBuffer header = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
                    header.putInt(0, payload.length).putShort(4, (short) type).putLong(8, 1000L);
                    data.getOutputStream().write(header.array());
                    data.getOutputStream().write(payload);
                }
                data.getOutputStream().flush();
                TvHost.await(() -> mirror.frameQueue != null && !mirror.frameQueue.isEmpty());
                request(phone, "TEARDOWN", "rtsp://" + tv + "/1", null, new byte[0]);
                TvHost.await(() -> PlayerRegistry.getInstance().playerList.stream().noneMatch(p -> p.player == mirror));
            }
        }
    }

    /** The phone's audio stream: its RTP packets fill the audio frame player's PCM ring. */
    @Test
    public void phoneStreamsAudioToAnAudioFramePlayer() throws Exception {
        try (Socket phone = new Socket(tv, port)) {
            phone.setSoTimeout(5000);
            setUpStream(phone, 96);
            AudioFramePlayer audio = player(AudioFramePlayer.class);
            byte[] rtp = new byte[12 + 1408];
            rtp[0] = (byte) 0x80;
            for (int i = 12; i < rtp.length; i++) rtp[i] = (byte) i;
            try (DatagramSocket udp = new DatagramSocket()) {
                udp.send(new DatagramPacket(rtp, rtp.length, InetAddress.getByName(tv), dataPort()));
            }
            // One packet of 1408 bytes is 704 samples in the player's PCM ring.
            TvHost.await(() -> audio.writeIndex == 704);
            request(phone, "TEARDOWN", "rtsp://" + tv + "/1", null, new byte[0]);
            TvHost.await(() -> PlayerRegistry.getInstance().playerList.stream().noneMatch(p -> p.player == audio));
        }
    }

    /** A frame object backed by a ring buffer fills the audio frame player's PCM ring as the ring form does. */
    @Test
    public void aRingBackedAudioFrameFillsThePcmRing() {
        AudioFramePlayer audio = new AudioFramePlayer(app, "eth0", "10.9.0.2", false, null);
        audio.start();
        try {
            AirPlayFrameRingBuffer ring = new AirPlayFrameRingBuffer(64 * 1024);
            ring.mDataSize = ring.mWritePosition = 1408;
            audio.submitFrame(new AirPlayAudioFrame(ring, 1408, 0));
            assertEquals(704, audio.writeIndex);
        } finally {
            audio.stop();
            audio.release();
        }
    }

    /** The phone's RTSP SETUP of one stream of the type (110 mirror, 96 audio), which the TV takes. */
    private void setUpStream(Socket phone, int type) throws Exception {
        NSDictionary stream = new NSDictionary();
        stream.put("type", type);
        NSDictionary setup = new NSDictionary();
        setup.put("streams", new NSArray(stream));
        assertTrue(request(phone, "SETUP", "rtsp://" + tv + "/1", "application/x-apple-binary-plist",
                BinaryPropertyListWriter.writeToArray(setup)).startsWith("RTSP/1.0 200"));
    }

    /** The data port of the stream that the last SETUP answered. */
    private static int dataPort() throws Exception {
        return ((NSNumber) ((NSDictionary) ((NSArray) ((NSDictionary) BinaryPropertyListParser.parse(lastBody))
                .objectForKey("streams")).objectAtIndex(0)).objectForKey("dataPort")).intValue();
    }

    /** The frame player of the type that the receiver registered for the stream. */
    private static <T> T player(Class<T> type) throws InterruptedException {
        List<T> found = new ArrayList<>();
        TvHost.await(() -> {
            for (PlayerInfo info : PlayerRegistry.getInstance().playerList) {
                if (type.isInstance(info.player)) found.add(type.cast(info.player));
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }
}
