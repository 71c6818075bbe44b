package com.hpplay.sdk.sink.service;

import android.content.Context;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketAddress;

import fi.iki.elonen.NanoHTTPD;

/**
 * The receiver's HTTP server (on nanohttpd). It listens on the stored port, or on one of the
 * allowed ports when a conference setup limits them; a stored port of 0 takes any free port.
 * Requests it has no handler for are answered 404.
 */
public class LelinkHttpServer extends NanoHTTPD {
    private static final String TAG = "LelinkHttpServer";
    private int[] allowedPorts;
    private volatile ServerSocket serverSocket;

    public LelinkHttpServer(Context context, int port) {
        super(port);
        setServerSocketFactory(() -> serverSocket = new ServerSocket());
    }

    /** The socket the server listens on, once started. */
    public ServerSocket getMyServerSocket() {
        return serverSocket;
    }

    public void setAllowedPorts(int[] ports) {
        allowedPorts = ports;
    }

    @Override
    public void start() throws IOException {
        if (allowedPorts == null || allowedPorts.length == 0) {
            super.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
            return;
        }
        IOException last = null;
        for (int port : allowedPorts) {
            try {
                setServerSocketFactory(() -> serverSocket = new ServerSocket() {
                    @Override
                    public void bind(SocketAddress endpoint, int backlog) throws IOException {
                        super.bind(new InetSocketAddress(((InetSocketAddress) endpoint).getAddress(), port), backlog);
                    }
                });
                super.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
                return;
            } catch (IOException e) {
                last = e;
                try {
                    if (serverSocket != null) serverSocket.close();
                } catch (IOException ignored) {
                }
            }
        }
        throw last;
    }

    @Override
    public Response serve(IHTTPSession session) {
        SinkLog.i(TAG, "serve " + session.getMethod() + " " + session.getUri());
        return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
    }
}
