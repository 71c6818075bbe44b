// Stand-in for the native UPnP stack (lib "dlna"): a Robolectric shadow of dlna NativeJNI that answers UPnP AVTransport/RenderingControl SOAP posts on the interface's address and calls DMRManager's On* methods as the native stack does.
package com.ralsadex.dlna.core;

import com.ralsadex.dlna.confuse.DMRManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(value = NativeJNI.class, isInAndroidSdk = false)
public class ShadowNativeJNI {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, String> NETWORKS = new ConcurrentHashMap<>();
    private static final Map<Long, ServerSocket> SERVERS = new ConcurrentHashMap<>();

    /** Port of the running renderer of a network interface, 0 when none runs. */
    public static int getPort(String interfaceName) {
        for (Map.Entry<Long, String> e : NETWORKS.entrySet()) {
            ServerSocket s = SERVERS.get(e.getKey());
            if (s != null && e.getValue().equals(interfaceName)) return s.getLocalPort();
        }
        return 0;
    }

    @Implementation
    protected static long createNativeUPnPNetwork(byte[] archivePath) {
        long handle = NEXT.getAndIncrement();
        NETWORKS.put(handle, new String(archivePath));
        return handle;
    }

    @Implementation
    protected static void destroyNativeUPnPNetwork(long nativeObject) {
        stopNativeDMR(nativeObject);
        NETWORKS.remove(nativeObject);
    }

    @Implementation
    protected static void startNativeDMR(long nativeObject, Object jniObject, byte[] deviceDescriptionFileSubPath,
                                         byte[] localHostAddress, int devicePort, int spfVersionMajor, int spfVersionMinor) {
        try {
            InetAddress address = InetAddress.getLoopbackAddress();
            NetworkInterface ni = NetworkInterface.getByName(NETWORKS.get(nativeObject));
            if (ni != null) {
                for (Enumeration<InetAddress> e = ni.getInetAddresses(); e.hasMoreElements(); ) {
                    InetAddress a = e.nextElement();
                    if (a.getAddress().length == 4) address = a;
                }
            }
            ServerSocket server = new ServerSocket(devicePort, 8, address);
            SERVERS.put(nativeObject, server);
            Thread t = new Thread(() -> serve(server, (DMRManager) jniObject), "dlna-upnp");
            t.setDaemon(true);
            t.start();
        } catch (Exception e) {
            ((DMRManager) jniObject).OnDMRInternalError(e.toString());
        }
    }

    @Implementation
    protected static void stopNativeDMR(long nativeObject) {
        ServerSocket server = SERVERS.remove(nativeObject);
        try {
            if (server != null) server.close();
        } catch (Exception ignored) {
        }
    }

    @Implementation
    protected static void deliverPlaybackEventForDMR(long nativeObject, int deviceNumber, int eventNumber) {
    }

    private static void serve(ServerSocket server, DMRManager dmr) {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String action = "";
                int length = 0;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("soapaction:")) action = line.substring(line.indexOf('#') + 1).replace("\"", "").trim();
                    if (lower.startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                }
                char[] body = new char[length];
                for (int n = 0; n < length; ) n += Math.max(0, in.read(body, n, length - n));
                String reply = handle(dmr, action, new String(body));
                String xml = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:"
                        + action + "Response>" + reply + "</u:" + action + "Response></s:Body></s:Envelope>";
                byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml; charset=\"utf-8\"\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (Exception e) {
                if (!server.isClosed()) dmr.OnDMRInternalError(e.toString());
            }
        }
    }

    private static String arg(String body, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(body);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&") : "";
    }

    private static int seconds(String hms) {
        int total = 0;
        for (String part : hms.split("\\.")[0].split(":")) total = total * 60 + Integer.parseInt(part.trim());
        return total;
    }

    private static String hms(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static String handle(DMRManager dmr, String action, String body) {
        int id = arg(body, "InstanceID").isEmpty() ? 0 : Integer.parseInt(arg(body, "InstanceID"));
        switch (action) {
            case "SetAVTransportURI": {
                String uri = arg(body, "CurrentURI");
                String meta = arg(body, "CurrentURIMetaData");
                String title = arg(meta, "dc:title");
                if (meta.contains("object.item.videoItem")) dmr.OnStartVideoAsync(uri, title, false, false, "", "", id);
                else if (meta.contains("object.item.audioItem"))
                    dmr.OnStartAudioAsync(uri, title, arg(meta, "upnp:artist"), arg(meta, "upnp:album"), "", false, false, "", "", id);
                else if (meta.contains("object.item.imageItem")) dmr.OnStartImageAsync(uri, title, "", false, false, "", "", id);
                else dmr.OnStartUnknown(uri, title, false, false, "", "", id);
                return "";
            }
            case "Play":
                dmr.OnResume("", "", id);
                return "";
            case "Pause":
                dmr.OnPause("", "", id);
                return "";
            case "Stop":
                dmr.OnStop("", "", id);
                return "";
            case "Seek":
                dmr.OnSeekTo(seconds(arg(body, "Target")), arg(body, "Unit"), arg(body, "Target"), id);
                return "";
            case "SetVolume":
                dmr.OnSetVolume(Integer.parseInt(arg(body, "DesiredVolume")), arg(body, "Channel"), "", id);
                return "";
            case "GetVolume":
                return "<CurrentVolume>" + dmr.OnGetVolume(arg(body, "Channel"), "", id) + "</CurrentVolume>";
            case "GetPositionInfo":
                return "<TrackDuration>" + hms(dmr.OnGetDuration("", "", id)) + "</TrackDuration><RelTime>"
                        + hms(dmr.OnGetCurrentPosition("", "", id)) + "</RelTime>";
            case "GetTransportInfo":
                return "<CurrentTransportState>" + dmr.OnGetPlaybackStatus("", "", id) + "</CurrentTransportState>";
            default:
                return "";
        }
    }
}
