package com.ralsadex.airplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dd.plist.BinaryPropertyListWriter;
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
import java.net.Socket;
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
                }

                @Override
                public void onAirPlayAudioAlbumData(byte[] data) {
                }
            });
        }
    }

    /** The phone: requests on one kept-alive connection, as an iPhone sends them; returns each response. */
    static String request(Socket s, String method, String path, String contentType, byte[] body) throws Exception {
        OutputStream out = s.getOutputStream();
        out.write((method + " " + path + " HTTP/1.1\r\nX-Apple-Session-ID: 7f2a\r\nUser-Agent: AirPlay/320.20\r\n"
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
}
