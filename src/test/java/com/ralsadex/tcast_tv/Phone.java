package com.ralsadex.tcast_tv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralsadex.MultiScreenInteraction_TV.TvHost;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A phone's TCast session with the TV (port 6553): each command a 4-byte big-endian length and UTF-8
 * text. The TV's replies are read on a thread of their own while the test turns the main looper.
 */
public class Phone implements AutoCloseable {
    private final Socket socket;
    private final DataOutputStream out;
    private final LinkedBlockingQueue<String> replies = new LinkedBlockingQueue<>();

    /** Dials the TV's session server, waiting (while the main looper turns) until it takes the call. */
    public static Phone dial(String tv) throws Exception {
        Socket[] call = {null};
        TvHost.await(() -> (call[0] = connect(tv, 6553)) != null);
        return new Phone(call[0]);
    }

    public Phone(Socket socket) throws Exception {
        this.socket = socket;
        out = new DataOutputStream(socket.getOutputStream());
        DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    byte[] b = new byte[in.readInt()];
                    in.readFully(b);
                    replies.add(new String(b, StandardCharsets.UTF_8));
                }
            } catch (Exception closed) {
            }
        }, "phone");
        reader.setDaemon(true);
        reader.start();
    }

    public void send(String cmd) throws Exception {
        byte[] b = cmd.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
        out.flush();
    }

    /** The TV's next reply, or null after about 15 s. */
    public String read() throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            String r = replies.poll(10, TimeUnit.MILLISECONDS);
            if (r != null) {
                return r;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return null;
    }

    /** The TV's next reply that starts with the prefix (others, like heartbeats, are passed over). */
    public String reply(String prefix) throws InterruptedException {
        for (String r; (r = read()) != null; ) {
            if (r.startsWith(prefix)) {
                return r;
            }
        }
        return null;
    }

    /** A connection to the TV on the port, or null when it takes none now. */
    public static Socket connect(String tv, int port) {
        try {
            return new Socket(tv, port);
        } catch (Exception refused) {
            return null;
        }
    }

    /** Whether the TV takes a connection on the port now. */
    public static boolean listening(String tv, int port) {
        try (Socket probe = connect(tv, port)) {
            return probe != null;
        } catch (java.io.IOException e) {
            return true;
        }
    }

    @Override
    public void close() throws Exception {
        socket.close();
    }
}
