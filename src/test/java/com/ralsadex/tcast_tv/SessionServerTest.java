package com.ralsadex.tcast_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.tcast_tv.config.NetInfo;
import com.ralsadex.tcast_tv.config.TCastConfigOption;
import com.ralsadex.tcast_tv.tcp.api.AbsTCastListener;
import com.ralsadex.tcast_tv.tcp.api.ITCastListener;
import com.ralsadex.tcast_tv.tcp.bean.ConnectionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The TCast session protocol as a phone sees it on 127.0.0.1:6553. */
@RunWith(RobolectricTestRunner.class)
public class SessionServerTest {

    @After
    public void tearDown() {
        TCastManager.getInstance().close(null);
    }

    @Test
    public void sessionOpensWithHandshakeAnswersHeartbeatsAndCarriesReplies() throws Exception {
        TCastManager manager = TCastManager.getInstance();
        manager.setConfigOption(new TCastConfigOption.Builder().deviceName("TV").build());
        manager.setNetInfo(new NetInfo("127.0.0.1", "", "", "", null));
        final List<String> received = new CopyOnWriteArrayList<>();
        final int[] businessId = {-1};
        ITCastListener listener = new AbsTCastListener() {
            @Override
            public void onSessionConnect(ConnectionInfo info) {
                businessId[0] = info.businessId;
            }

            @Override
            public void onCmdReceive(ConnectionInfo info, String cmd) {
                received.add(cmd);
            }
        };
        SessionServerTest.startServer(manager, listener);

        try (Socket phone = new Socket("127.0.0.1", 6553)) {
            phone.setSoTimeout(5000);
            DataOutputStream out = new DataOutputStream(phone.getOutputStream());
            DataInputStream in = new DataInputStream(phone.getInputStream());
            send(out, "155>>before handshake");
            send(out, "159>>MyPhone>>0>>flag");
            send(out, "150>>");
            assertEquals("150>>YES", read(in));
            await(() -> received.size() == 1);
            assertEquals(List.of("159>>MyPhone>>0>>flag"), received);

            manager.responseCmd(businessId[0], "249>>typed");
            assertEquals("249>>typed", read(in));
        }
    }

    @Test
    public void phoneSearchIsAnsweredWithTheTvsNameAndFunctionCode() throws Exception {
        TCastManager manager = TCastManager.getInstance();
        manager.setConfigOption(new TCastConfigOption.Builder().deviceName("Living room").functionCode("0101").build());
        // The TV ignores packets from its own address, so it sits on a second loopback address.
        manager.setNetInfo(new NetInfo("127.0.0.2", "", "", "", null));
        SessionServerTest.startServer(manager, new AbsTCastListener() {
        });

        try (DatagramSocket phone = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            phone.setSoTimeout(5000);
            byte[] search = "14:1:127.0.0.1:MyPhone:1".getBytes(StandardCharsets.UTF_8);
            phone.send(new DatagramPacket(search, search.length, InetAddress.getByName("127.0.0.1"), 6537));
            DatagramPacket answer = new DatagramPacket(new byte[1024], 1024);
            phone.receive(answer);
            String[] fields = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8).split(":");
            assertEquals("14", fields[0]);
            assertEquals("TV", fields[3]);
            assertEquals("4", fields[4]);
            assertEquals("Living room", fields[5]);
            assertEquals("0101", fields[6]);
        }
    }

    private static void send(DataOutputStream out, String cmd) throws Exception {
        byte[] b = cmd.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
        out.flush();
    }

    /**
     * Starts the TCast servers on their fixed ports, waiting up to 5 s for a server that another
     * test of this JVM has just stopped to let go of them.
     */
    static void startServer(TCastManager manager, ITCastListener listener) throws InterruptedException {
        // Started once: await checks its condition again at the end, and a second start restarts
        // the servers.
        boolean[] started = {false};
        await(() -> started[0] || (started[0] = manager.start("lo", listener)));
    }

    /** Waits up to 5 s for what the session threads do. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String read(DataInputStream in) throws Exception {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
