// Stand-in for the native UPnP stack (lib "dlna"): a Robolectric shadow of dlna NativeJNI that makes the renderer findable on the interface's address (SSDP M-SEARCH answers, device description), answers UPnP AVTransport/RenderingControl SOAP posts there (an argument it can't read with a SOAP fault: UPnP error 711 for a seek target, else 402) and calls DMRManager's On* methods as the native stack does; transport state and position are the ones the Java side reports.
package com.ralsadex.dlna.core;

import com.ralsadex.dlna.confuse.DMRManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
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
    private static final Map<Long, MulticastSocket> SSDP = new ConcurrentHashMap<>();
    private static final String DEVICE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String[] SERVICES = {"AVTransport", "RenderingControl", "ConnectionManager"};
    /** The actions answered below, per service: name:in arguments>out arguments; ... */
    private static final String[] ACTIONS = {
            "SetAVTransportURI:InstanceID,CurrentURI,CurrentURIMetaData;Play:InstanceID,Speed;Pause:InstanceID;"
                    + "Stop:InstanceID;Seek:InstanceID,Unit,Target;GetPositionInfo:InstanceID>Track,TrackDuration,RelTime,AbsTime;"
                    + "GetTransportInfo:InstanceID>CurrentTransportState,CurrentTransportStatus,CurrentSpeed",
            "SetVolume:InstanceID,Channel,DesiredVolume;GetVolume:InstanceID,Channel>CurrentVolume",
            "GetProtocolInfo:>Source,Sink"};
    /** UPnP transport states of DMRManager.OnGetPlaybackStatus's codes (0 none ... 6 completed). */
    private static final String[] STATES = {"NO_MEDIA_PRESENT", "STOPPED", "TRANSITIONING", "PLAYING",
            "PAUSED_PLAYBACK", "STOPPED", "STOPPED"};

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

    /** DMRManager.start passes the friendly name and the device's uuid in the two byte arrays. */
    @Implementation
    protected static void startNativeDMR(long nativeObject, Object jniObject, byte[] deviceDescriptionFileSubPath,
                                         byte[] localHostAddress, int devicePort, int spfVersionMajor, int spfVersionMinor) {
        DMRManager dmr = (DMRManager) jniObject;
        try {
            InetAddress address = InetAddress.getLoopbackAddress();
            NetworkInterface ni = NetworkInterface.getByName(NETWORKS.get(nativeObject));
            if (ni != null) {
                for (InterfaceAddress a : ni.getInterfaceAddresses()) {
                    if (a.getAddress().getAddress().length == 4) address = a.getAddress();
                }
            }
            ServerSocket server = new ServerSocket(devicePort, 8, address);
            SERVERS.put(nativeObject, server);
            String location = "http://" + address.getHostAddress() + ":" + server.getLocalPort() + "/description.xml";
            String uuid = "uuid:" + new String(localHostAddress, StandardCharsets.UTF_8);
            String description = description(new String(deviceDescriptionFileSubPath, StandardCharsets.UTF_8), uuid);
            Thread t = new Thread(() -> serve(server, dmr, description), "dlna-upnp");
            t.setDaemon(true);
            t.start();
            if (ni != null) {
                ssdp(nativeObject, ni, address, location, uuid, dmr);
            }
        } catch (Exception e) {
            dmr.OnDMRInternalError(e.toString());
        }
    }

    @Implementation
    protected static void stopNativeDMR(long nativeObject) {
        ServerSocket server = SERVERS.remove(nativeObject);
        MulticastSocket ssdp = SSDP.remove(nativeObject);
        try {
            if (server != null) server.close();
            if (ssdp != null) ssdp.close();
        } catch (Exception ignored) {
        }
    }

    @Implementation
    protected static void deliverPlaybackEventForDMR(long nativeObject, int deviceNumber, int eventNumber) {
    }

    /** Answers M-SEARCH on 239.255.255.250:1900 of the interface, for senders on the interface's own network. */
    private static void ssdp(long handle, NetworkInterface ni, InetAddress address, String location, String uuid,
                             DMRManager dmr) throws Exception {
        InetAddress group = InetAddress.getByName("239.255.255.250");
        MulticastSocket socket = new MulticastSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(group, 1900));
        socket.joinGroup(new InetSocketAddress(group, 1900), ni);
        SSDP.put(handle, socket);
        Thread t = new Thread(() -> {
            byte[] buf = new byte[2048];
            try (DatagramSocket reply = new DatagramSocket(new InetSocketAddress(address, 0))) {
                while (!socket.isClosed()) {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    socket.receive(p);
                    String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                    String st = header(text, "ST");
                    if (!text.startsWith("M-SEARCH") || st == null || !onLink(ni, p.getAddress())) continue;
                    for (String[] target : targets(uuid)) {
                        if (!st.equals("ssdp:all") && !st.equals(target[0])) continue;
                        byte[] out = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + location
                                + "\r\nSERVER: Linux/1.0 UPnP/1.0 DLNADOC/1.50\r\nST: " + target[0] + "\r\nUSN: " + target[1]
                                + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                        reply.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
                    }
                }
            } catch (Exception e) {
                if (!socket.isClosed()) dmr.OnDMRInternalError(e.toString());
            }
        }, "dlna-ssdp");
        t.setDaemon(true);
        t.start();
    }

    /** The search targets of the renderer and the USN that answers each. */
    private static String[][] targets(String uuid) {
        String[][] t = new String[3 + SERVICES.length][];
        t[0] = new String[]{"upnp:rootdevice", uuid + "::upnp:rootdevice"};
        t[1] = new String[]{uuid, uuid};
        t[2] = new String[]{DEVICE, uuid + "::" + DEVICE};
        for (int i = 0; i < SERVICES.length; i++) {
            String type = "urn:schemas-upnp-org:service:" + SERVICES[i] + ":1";
            t[3 + i] = new String[]{type, uuid + "::" + type};
        }
        return t;
    }

    private static boolean onLink(NetworkInterface ni, InetAddress sender) {
        for (InterfaceAddress a : ni.getInterfaceAddresses()) {
            byte[] own = a.getAddress().getAddress();
            byte[] other = sender.getAddress();
            if (own.length != other.length) continue;
            int bits = a.getNetworkPrefixLength();
            boolean same = true;
            for (int i = 0; i < own.length && bits > 0; i++, bits -= 8) {
                int mask = bits >= 8 ? 0xff : (0xff << (8 - bits)) & 0xff;
                same &= (own[i] & mask) == (other[i] & mask);
            }
            if (same) return true;
        }
        return false;
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) return line.substring(colon + 1).trim();
        }
        return null;
    }

    private static String description(String name, String uuid) {
        StringBuilder services = new StringBuilder();
        for (String s : SERVICES) {
            services.append("<service><serviceType>urn:schemas-upnp-org:service:").append(s).append(":1</serviceType><serviceId>urn:upnp-org:serviceId:")
                    .append(s).append("</serviceId><SCPDURL>/").append(s).append("/scpd.xml</SCPDURL><controlURL>/").append(s)
                    .append("/control</controlURL><eventSubURL>/").append(s).append("/event</eventSubURL></service>");
        }
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>" + DEVICE + "</deviceType><friendlyName>" + escape(name) + "</friendlyName><manufacturer>"
                + escape(name) + "</manufacturer><modelName>MediaRenderer</modelName><UDN>" + uuid + "</UDN><serviceList>"
                + services + "</serviceList></device></root>";
    }

    /** A service description (SCPD) of ACTIONS[service], every argument a string state variable of its own. */
    private static String scpd(int service) {
        StringBuilder actions = new StringBuilder();
        StringBuilder variables = new StringBuilder();
        for (String action : ACTIONS[service].split(";")) {
            String[] parts = action.split(":");
            actions.append("<action><name>").append(parts[0]).append("</name><argumentList>");
            String[] io = (parts[1] + " ").split(">");
            for (int d = 0; d < io.length; d++) {
                for (String a : io[d].trim().split(",")) {
                    if (a.isEmpty()) continue;
                    actions.append("<argument><name>").append(a).append("</name><direction>").append(d == 0 ? "in" : "out")
                            .append("</direction><relatedStateVariable>A_ARG_TYPE_").append(a).append("</relatedStateVariable></argument>");
                    variables.append("<stateVariable sendEvents=\"no\"><name>A_ARG_TYPE_").append(a)
                            .append("</name><dataType>string</dataType></stateVariable>");
                }
            }
            actions.append("</argumentList></action>");
        }
        return "<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<actionList>" + actions + "</actionList><serviceStateTable>" + variables + "</serviceStateTable></scpd>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void serve(ServerSocket server, DMRManager dmr, String description) {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String request = in.readLine();
                String action = "";
                int length = 0;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("soapaction:")) action = line.substring(line.indexOf('#') + 1).replace("\"", "").trim();
                    if (lower.startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                }
                char[] body = new char[length];
                for (int n = 0; n < length; ) n += Math.max(0, in.read(body, n, length - n));
                String xml;
                String status = "200 OK";
                String path = request == null || !request.startsWith("GET ") ? "" : request.split(" ")[1];
                if (path.equals("/description.xml")) {
                    xml = description;
                } else if (path.endsWith("/scpd.xml") && Arrays.asList(SERVICES).contains(path.split("/")[1])) {
                    xml = scpd(Arrays.asList(SERVICES).indexOf(path.split("/")[1]));
                } else {
                    String reply, text = new String(body);
                    try {
                        reply = "<u:" + action + "Response>" + handle(dmr, action, text) + "</u:" + action + "Response>";
                    } catch (NumberFormatException unreadable) {
                        // An argument it can't read is answered with a UPnP error, as a UPnP stack does.
                        boolean target = action.equals("Seek") && !arg(text, "Target").matches("[\\d:.]+");
                        reply = "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>"
                                + (target ? "711</errorCode><errorDescription>Illegal seek target" : "402</errorCode><errorDescription>Invalid Args")
                                + "</errorDescription></UPnPError></detail></s:Fault>";
                        status = "500 Internal Server Error";
                    }
                    xml = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                            + reply + "</s:Body></s:Envelope>";
                }
                byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/xml; charset=\"utf-8\"\r\nContent-Length: " + bytes.length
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
            case "GetPositionInfo": {
                String position = hms(dmr.OnGetCurrentPosition("", "", id));
                return "<Track>1</Track><TrackDuration>" + hms(dmr.OnGetDuration("", "", id)) + "</TrackDuration><RelTime>"
                        + position + "</RelTime><AbsTime>" + position + "</AbsTime>";
            }
            case "GetTransportInfo": {
                int status = dmr.OnGetPlaybackStatus("", "", id);
                return "<CurrentTransportState>" + STATES[status >= 0 && status < STATES.length ? status : 0]
                        + "</CurrentTransportState><CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>";
            }
            case "GetProtocolInfo":
                return "<Source></Source><Sink>http-get:*:video/*:*,http-get:*:audio/*:*,http-get:*:image/*:*</Sink>";
            default:
                return "";
        }
    }
}
