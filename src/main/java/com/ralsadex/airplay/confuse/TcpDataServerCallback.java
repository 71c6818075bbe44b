/*
 * Receives calls from the native data server started in TcpDataServer.open and hands them to that
 * server. Both handleVideoFrame overloads forward a frame to the matching submit method, and
 * notifyServerClosed marks the session stopped and asks the session listener to close.
 */
package com.ralsadex.airplay.confuse;

import android.util.Log;

import com.ralsadex.airplay.player.AirPlayFrameRingBuffer;

public class TcpDataServerCallback {
    public TcpDataServer dataServer;

    public TcpDataServerCallback(TcpDataServer dataServer) {
        this.dataServer = dataServer;
    }

    /**
     * Only ntpRealTimestamps is passed on as the frame time; ntpSeconds is not used.
     */
    public boolean handleVideoFrame(byte[] data, int offset, long ntpSeconds, long ntpRealTimestamps, int length, int videoType, int pic0Type, int pic1Type, int pic2Type, int pic3Type) {
        return dataServer.submitEncodedFrame(data, offset, ntpRealTimestamps, length, videoType, pic0Type, pic1Type, pic2Type, pic3Type);
    }

    /**
     * Here ntpSeconds becomes the frame time and timestamp is not used.
     */
    public boolean handleVideoFrame(AirPlayFrameRingBuffer buffer, int offset, int length, long timestamp, long ntpSeconds, int videoType, int pic0Type, int pic1Type, int pic2Type, int pic3Type, int pic4Type) {
        return dataServer.submitRingBufferFrame(buffer, offset, length, ntpSeconds, videoType, pic0Type, pic1Type, pic2Type, pic3Type, pic4Type);
    }

    public void notifyServerClosed() {
        final TcpDataServer server = dataServer;
        Log.i("TCPDataServer", server.logPrefix()  + "notifyNativeServerClosed");
        // Clearing running first makes later frame callbacks return without touching the player.
        server.running = false;
        if (server.listener != null) {
            ((AirPlaySession.SessionListener) server.listener).close();
        }
    }
}
