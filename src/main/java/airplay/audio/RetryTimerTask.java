/*
 * Provides a TimerTask base whose subclasses name themselves through describe(), which toString
 * returns. Subclasses write packets through writeWithRetry. Each overload tries one write; on
 * IOException it tags the failed packet, stamps it with computeTimestamp() and passes it to the
 * sink, then writes the same input into a fresh packet. A second failure propagates. Callers must
 * keep the returned packet, because it may not be the one passed in.
 */
package airplay.audio;

import java.io.IOException;
import java.util.TimerTask;

public abstract class RetryTimerTask extends TimerTask {
    /**
     * Receives every packet whose write failed, from all overloads.
     */
    public final Channel sink;

    public RetryTimerTask(Channel sink) {
        this.sink = sink;
    }

    public abstract String describe();

    // 写入失败时：给当前包置上 0x200 标志并交给 sink，然后用同样参数的新包重试一次
    public Packet writeWithRetry(Packet buffer, Buffer2 channelBuffer, Reader channel) throws IOException {
        try {
            buffer.write(channelBuffer, channel);
        } catch (IOException e) {
            int priority = buffer.flags;
            boolean needsAck = buffer.needsAck;
            int timeout = buffer.ttl;
            int timestamp = buffer.computeTimestamp();
            // With flags 0x5, the failed packet goes out as 0x205, while the replacement is built
            // from the saved 0x5 and so does not carry the bit.
            buffer.flags = priority | 0x200;
            buffer.timestamp = timestamp;
            sink.send(buffer);

            buffer = new Packet(priority, needsAck, timeout);
            buffer.write(channelBuffer, channel);
        }
        return buffer;
    }

    /**
     * Same retry as above, for a sized write from the reader.
     */
    public Packet writeWithRetry(Packet packet, Reader channel, long size) throws IOException {
        try {
            packet.write(channel, size);
        } catch (IOException e) {
            int priority = packet.flags;
            boolean needsAck = packet.needsAck;
            int ttl = packet.ttl;
            int timestamp = packet.computeTimestamp();
            packet.flags = priority | 0x200;
            packet.timestamp = timestamp;
            sink.send(packet);

            packet = new Packet(priority, needsAck, ttl);
            packet.write(channel, size);
        }
        return packet;
    }

    /**
     * Same retry as above, for an unsized write from the reader.
     */
    public Packet writeWithRetry(Packet packet, Reader channel) throws IOException {
        try {
            packet.write(channel);
        } catch (IOException e) {
            int priority = packet.flags;
            boolean needsAck = packet.needsAck;
            int ttl = packet.ttl;
            int timestamp = packet.computeTimestamp();
            packet.flags = priority | 0x200;
            packet.timestamp = timestamp;
            sink.send(packet);

            packet = new Packet(priority, needsAck, ttl);
            packet.write(channel);
        }
        return packet;
    }

    /**
     * Same retry as above, writing a frame.
     */
    public Packet writeWithRetry(Packet packet, Frame frame) throws IOException {
        try {
            packet.write(frame);
        } catch (IOException e) {
            int priority = packet.flags;
            boolean needsAck = packet.needsAck;
            int ttl = packet.ttl;
            int timestamp = packet.computeTimestamp();
            packet.flags = priority | 0x200;
            packet.timestamp = timestamp;
            sink.send(packet);

            packet = new Packet(priority, needsAck, ttl);
            packet.write(frame);
        }
        return packet;
    }

    @Override
    public String toString()
    {
        return this.describe();
    }
}
