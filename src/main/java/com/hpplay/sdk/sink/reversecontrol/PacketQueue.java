package com.hpplay.sdk.sink.reversecontrol;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Packets waiting to be sent. poll waits up to 5 s and returns null when none came.
 */
public class PacketQueue {
    private final LinkedBlockingQueue<Packet> queue = new LinkedBlockingQueue<>();

    public void add(Packet packet) {
        queue.add(packet);
    }

    public Packet poll() throws InterruptedException {
        return queue.poll(5, TimeUnit.SECONDS);
    }

    public void clear() {
        queue.clear();
    }
}
