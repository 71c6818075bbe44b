package com.ralsadex.dlna;

import com.ralsadex.MultiScreenInteraction_TV.TvHost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A phone's DLNA controller: finds the TV's renderer by an SSDP search and sends it SOAP actions. */
public final class DlnaPhone {
    private DlnaPhone() {
    }

    /** The LOCATION of the renderer that answers a search on the TV's network, or null. */
    public static String locate(String tv) throws Exception {
        InetAddress address = InetAddress.getByName(tv);
        try (MulticastSocket search = new MulticastSocket(new InetSocketAddress(address, 0))) {
            search.setNetworkInterface(NetworkInterface.getByInetAddress(address));
            search.setSoTimeout(500);
            byte[] m = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\n"
                    + "ST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < 30; i++) {
                search.send(new DatagramPacket(m, m.length, InetAddress.getByName("239.255.255.250"), 1900));
                try {
                    DatagramPacket answer = new DatagramPacket(new byte[2048], 2048);
                    search.receive(answer);
                    Matcher at = Pattern.compile("LOCATION: (\\S+)").matcher(new String(answer.getData(), 0,
                            answer.getLength(), StandardCharsets.UTF_8));
                    if (at.find()) {
                        return at.group(1);
                    }
                } catch (SocketTimeoutException notYet) {
                    TvHost.await(() -> true);
                }
            }
        }
        return null;
    }

    /** One SOAP action to the service's control URL (as the renderer's description gives it); the reply. */
    public static String soap(String location, String service, String action, String args) throws Exception {
        String body = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:"
                + action + " xmlns:u=\"urn:schemas-upnp-org:service:" + service + ":1\"><InstanceID>0</InstanceID>" + args
                + "</u:" + action + "></s:Body></s:Envelope>";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        URL control = new URL(new URL(location), "/" + service + "/control");
        try (Socket s = new Socket(control.getHost(), control.getPort())) {
            OutputStream out = s.getOutputStream();
            out.write(("POST " + control.getPath() + " HTTP/1.1\r\nHOST: " + control.getHost() + "\r\nCONTENT-TYPE: text/xml\r\n"
                    + "SOAPACTION: \"urn:schemas-upnp-org:service:" + service + ":1#" + action + "\"\r\nContent-Length: "
                    + bytes.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
            InputStream in = s.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                reply.write(buf, 0, n);
            }
            return reply.toString("UTF-8");
        }
    }
}
