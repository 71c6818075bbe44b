package com.ralsadex.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.view.Surface;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.allcast.sdk.ProtocolServiceTest;
import com.ralsadex.allcast.sdk.api.IPlayerListener;
import com.ralsadex.allcast.sdk.api.IPresentationListener;
import com.ralsadex.dlna.core.ShadowNativeJNI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
public class DlnaRendererTest {
    /** The view side of the app (as DLNAHelper is): grants each request and records the player codes. */
    static class View extends ProtocolServiceTest.Observer {
        final List<String> codes = new CopyOnWriteArrayList<>();
        volatile IPresentationListener presentation;
        volatile boolean decline;

        View() {
            super(1 | 8);
        }

        @Override
        public boolean onPresentationRequestedAsync(int castType, int businessId, int playerSource, int requestType, String extra) {
            super.onPresentationRequestedAsync(castType, businessId, playerSource, requestType, extra);
            if (decline) {
                return false;
            }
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

    IPlayerListener.Stub recorder(List<String> codes) {
        return new IPlayerListener.Stub() {
            @Override
            public void setCallback(IPresentationListener listener) {
            }

            @Override
            public void onPlayerInfo(int infoType, String[] args) {
                codes.add(String.valueOf(infoType));
            }

            @Override
            public void onSurfaceRequested(int typeOfSurface) {
            }

            @Override
            public void onAirPlayAudioAlbumData(byte[] data) {
            }
        };
    }

    /** The phone: one SOAP action to the renderer's control port on loopback. */
    static String soap(String service, String action, String args) throws Exception {
        String body = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:" + action
                + " xmlns:u=\"urn:schemas-upnp-org:service:" + service + ":1\"><InstanceID>0</InstanceID>" + args + "</u:" + action
                + "></s:Body></s:Envelope>";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        try (Socket s = new Socket("127.0.0.1", ShadowNativeJNI.getPort("lo"))) {
            OutputStream out = s.getOutputStream();
            out.write(("POST /" + service + "/control HTTP/1.1\r\nHOST: 127.0.0.1\r\nCONTENT-TYPE: text/xml\r\nSOAPACTION: \"urn:schemas-upnp-org:service:"
                    + service + ":1#" + action + "\"\r\nContent-Length: " + bytes.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
            InputStream in = s.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
            return reply.toString("UTF-8");
        }
    }

    @After
    public void tearDown() {
        ProtocolClient.getInstance().stop();
        ProtocolClient.getInstance().deInit();
    }

    @Test
    public void phoneDrivesVideoThroughTheRendererToTheView() throws Exception {
        View view = ProtocolServiceTest.bind(new View());
        ProtocolServiceTest.waitFor(view.events, "protocol 2201");

        String meta = "&lt;DIDL-Lite&gt;&lt;item&gt;&lt;dc:title&gt;Film&lt;/dc:title&gt;&lt;upnp:class&gt;object.item.videoItem&lt;/upnp:class&gt;&lt;/item&gt;&lt;/DIDL-Lite&gt;";
        soap("AVTransport", "SetAVTransportURI", "<CurrentURI>http://127.0.0.1:9/film.mp4</CurrentURI><CurrentURIMetaData>" + meta + "</CurrentURIMetaData>");
        ProtocolServiceTest.waitFor(view.events, "request 5 8");
        ProtocolServiceTest.waitFor(view.codes, "17 [http://127.0.0.1:9/film.mp4]");

        view.presentation.onViewInfo(13, new String[]{"60000"});
        view.presentation.onViewInfo(14, new String[]{"5000"});
        view.presentation.onViewInfo(3, null);
        assertTrue(soap("AVTransport", "GetPositionInfo", "").contains("<TrackDuration>0:01:00</TrackDuration><RelTime>0:00:05</RelTime>"));

        soap("AVTransport", "Pause", "");
        soap("AVTransport", "Seek", "<Unit>REL_TIME</Unit><Target>0:00:30</Target>");
        soap("RenderingControl", "SetVolume", "<Channel>Master</Channel><DesiredVolume>7</DesiredVolume>");
        soap("AVTransport", "Stop", "");
        assertEquals(Arrays.asList("17 [http://127.0.0.1:9/film.mp4]", "3", "18 [30000]", "0"), view.codes);
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(7, am.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void declinedOrUnknownPresentationsGetNoPlayer() throws Exception {
        View view = ProtocolServiceTest.bind(new View());
        ProtocolServiceTest.waitFor(view.events, "protocol 2201");
        view.decline = true;
        // No class in the metadata: the extension decides, .mp3 is audio (cast type 4).
        soap("AVTransport", "SetAVTransportURI", "<CurrentURI>http://127.0.0.1:9/song.mp3</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>");
        ProtocolServiceTest.waitFor(view.events, "request 4 8");
        for (int i = 0; i < 1000 && !airplay.audio.PlayerRegistry.getInstance().playerList.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(airplay.audio.PlayerRegistry.getInstance().playerList.isEmpty());

        // A view answering for a business nobody asked for is told to terminate (code 0).
        List<String> codes = new CopyOnWriteArrayList<>();
        assertTrue(!ProtocolClient.getInstance().setPresentationAsync(0, 12345, 5, 8, recorder(codes)));
        assertEquals(Arrays.asList("0"), codes);
    }
}
