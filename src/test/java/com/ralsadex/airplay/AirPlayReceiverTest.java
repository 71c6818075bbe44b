package com.ralsadex.airplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import airplay.audio.AudioFramePlayer;
import airplay.audio.PlayerInfo;
import airplay.audio.PlayerRegistry;
import airplay.audio.VideoFramePlayer;

import com.dd.plist.BinaryPropertyListParser;
import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSArray;
import com.dd.plist.NSNumber;
import com.dd.plist.NSDictionary;
import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.allcast.sdk.ProtocolServiceTest;
import com.ralsadex.allcast.sdk.api.IPlayerListener;
import com.ralsadex.allcast.sdk.api.IPresentationListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirPlayReceiverTest {
    /** The app's view side: grants the request and records the player codes. */
    static class View extends ProtocolServiceTest.Observer {
        final List<String> codes = new CopyOnWriteArrayList<>();
        volatile IPresentationListener presentation;

        View() {
            super(2);
        }

        @Override
        public boolean onPresentationRequestedAsync(int castType, int businessId, int playerSource, int requestType, String extra) {
            super.onPresentationRequestedAsync(castType, businessId, playerSource, requestType, extra);
            return ProtocolClient.getInstance().setPresentationAsync(0, businessId, castType, playerSource, new IPlayerListener.Stub() {
                @Override
                public void setCallback(IPresentationListener listener) {
                    presentation = listener;
                }

                @Override
                public void onPlayerInfo(int infoType, String[] args) {
                    codes.add(infoType + (args == null ? "" : " " + Arrays.toString(args)));
                }

                @Override
                public void onSurfaceRequested(int typeOfSurface) {
                    codes.add("surface " + typeOfSurface);
                }

                @Override
                public void onAirPlayAudioAlbumData(byte[] data) {
                }
            });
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

    @Test
    public void phonePlaysAVideoUrlAndControlsIt() throws Exception {
        View view = ProtocolServiceTest.bind(new View());
        ProtocolServiceTest.waitFor(view.events, "protocol 2101");
        AirPlay airPlay = ProtocolServiceTest.service.airPlays.get("lo");
        int port = airPlay.getServerPort();
        assertTrue(port > 0);
        assertNotNull(airPlay.mAirPlayManager.dnsService);

        Socket phone = new Socket("127.0.0.1", port);
        phone.setSoTimeout(5000);
        assertTrue(request(phone, "GET", "/server-info", null, new byte[0]).contains("<key>deviceid</key>"));

        NSDictionary play = new NSDictionary();
        play.put("Content-Location", "http://127.0.0.1:9/movie.mp4");
        play.put("Start-Position", 0.0);
        assertTrue(request(phone, "POST", "/play", "application/x-apple-binary-plist",
                BinaryPropertyListWriter.writeToArray(play)).startsWith("HTTP/1.1 200"));
        ProtocolServiceTest.waitFor(view.events, "request 3 8");
        ProtocolServiceTest.waitFor(view.codes, "17 [http://127.0.0.1:9/movie.mp4]");

        view.presentation.onViewInfo(3, null);
        request(phone, "POST", "/rate?value=0.000000", null, new byte[0]);
        request(phone, "POST", "/scrub?position=30.000000", null, new byte[0]);
        request(phone, "POST", "/stop", null, new byte[0]);
        ProtocolServiceTest.waitFor(view.codes, "0");
        assertEquals(Arrays.asList("17 [http://127.0.0.1:9/movie.mp4]", "3", "18 [30000]", "0"), view.codes);
        phone.close();
    }

    @Test
    public void phoneMirrorsItsScreenToAVideoFramePlayer() throws Exception {
        View view = ProtocolServiceTest.bind(new View());
        ProtocolServiceTest.waitFor(view.events, "protocol 2101");
        Socket phone = new Socket("127.0.0.1", ProtocolServiceTest.service.airPlays.get("lo").getServerPort());
        phone.setSoTimeout(5000);

        NSDictionary stream = new NSDictionary();
        stream.put("type", 110);
        NSDictionary setup = new NSDictionary();
        setup.put("streams", new NSArray(stream));
        assertTrue(request(phone, "SETUP", "rtsp://127.0.0.1/1", "application/x-apple-binary-plist",
                BinaryPropertyListWriter.writeToArray(setup)).startsWith("RTSP/1.0 200"));
        NSDictionary reply = (NSDictionary) BinaryPropertyListParser.parse(lastBody);
        int dataPort = ((NSNumber) ((NSDictionary) ((NSArray) reply.objectForKey("streams")).objectAtIndex(0))
                .objectForKey("dataPort")).intValue();
        ProtocolServiceTest.waitFor(view.events, "protocol 2109");
        ProtocolServiceTest.waitFor(view.events, "request 1 8");
        ProtocolServiceTest.waitFor(view.codes, "surface 1");
        ProtocolServiceTest.waitFor(view.events, "playback 103 201");

        try (Socket data = new Socket("127.0.0.1", dataPort)) {
            for (int type : new int[]{1, 0}) {
                byte[] payload = {0, 0, 0, 1, 0x67, 0x42};
                ByteBuffer header = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
                header.putInt(0, payload.length).putShort(4, (short) type).putLong(8, 1000L);
                data.getOutputStream().write(header.array());
                data.getOutputStream().write(payload);
            }
            data.getOutputStream().flush();
            // with no surface given yet, the frames wait in the mirror's frame player
            VideoFramePlayer[] mirror = {null};
            for (int i = 0; i < 500 && (mirror[0] == null || mirror[0].frameQueue == null || mirror[0].frameQueue.isEmpty()); i++) {
                for (PlayerInfo info : PlayerRegistry.getInstance().playerList) {
                    if (info.player instanceof VideoFramePlayer) mirror[0] = (VideoFramePlayer) info.player;
                }
                Thread.sleep(10);
            }
            assertTrue(!mirror[0].frameQueue.isEmpty());
            request(phone, "TEARDOWN", "rtsp://127.0.0.1/1", null, new byte[0]);
            ProtocolServiceTest.waitFor(view.events, "protocol 2111");
        }
        phone.close();
    }

    @Test
    public void phoneStreamsAudioToAnAudioFramePlayer() throws Exception {
        View view = ProtocolServiceTest.bind(new View());
        ProtocolServiceTest.waitFor(view.events, "protocol 2101");
        Socket phone = new Socket("127.0.0.1", ProtocolServiceTest.service.airPlays.get("lo").getServerPort());
        phone.setSoTimeout(5000);

        NSDictionary stream = new NSDictionary();
        stream.put("type", 96);
        NSDictionary setup = new NSDictionary();
        setup.put("streams", new NSArray(stream));
        assertTrue(request(phone, "SETUP", "rtsp://127.0.0.1/1", "application/x-apple-binary-plist",
                BinaryPropertyListWriter.writeToArray(setup)).startsWith("RTSP/1.0 200"));
        int dataPort = ((NSNumber) ((NSDictionary) ((NSArray) ((NSDictionary) BinaryPropertyListParser.parse(lastBody))
                .objectForKey("streams")).objectAtIndex(0)).objectForKey("dataPort")).intValue();
        ProtocolServiceTest.waitFor(view.events, "request 2 8");
        ProtocolServiceTest.waitFor(view.events, "playback 101 201");

        byte[] rtp = new byte[12 + 1408];
        rtp[0] = (byte) 0x80;
        for (int i = 12; i < rtp.length; i++) rtp[i] = (byte) i;
        AudioFramePlayer player = null;
        for (PlayerInfo info : PlayerRegistry.getInstance().playerList) {
            if (info.player instanceof AudioFramePlayer) player = (AudioFramePlayer) info.player;
        }
        try (DatagramSocket udp = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            udp.send(new DatagramPacket(rtp, rtp.length, InetAddress.getLoopbackAddress(), dataPort));
        }
        // One packet of 1408 bytes is 704 samples in the player's PCM ring.
        for (int i = 0; i < 1000 && player.writeIndex != 704; i++) {
            Thread.sleep(10);
        }
        assertEquals(704, player.writeIndex);

        // Track metadata as DMAP: an mlit item holding minm (title) and asar (artist).
        ByteBuffer dmap = ByteBuffer.allocate(8 + 12 + 14);
        dmap.put("mlit".getBytes(StandardCharsets.ISO_8859_1)).putInt(26)
                .put("minm".getBytes(StandardCharsets.ISO_8859_1)).putInt(4).put("Song".getBytes(StandardCharsets.ISO_8859_1))
                .put("asar".getBytes(StandardCharsets.ISO_8859_1)).putInt(6).put("Singer".getBytes(StandardCharsets.ISO_8859_1));
        request(phone, "SET_PARAMETER", "rtsp://127.0.0.1/1", "application/x-dmap-tagged", dmap.array());
        ProtocolServiceTest.waitFor(view.codes, "15 [Song, Singer]");
        request(phone, "TEARDOWN", "rtsp://127.0.0.1/1", null, new byte[0]);
        ProtocolServiceTest.waitFor(view.events, "protocol 2108");
        phone.close();
    }
}
