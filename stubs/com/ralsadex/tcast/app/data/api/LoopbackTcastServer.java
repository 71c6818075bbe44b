// Stands in for the tcast content and family servers: a loopback HTTP server that answers each API path with the JSON put there.
package com.ralsadex.tcast.app.data.api;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the JSON put under a path to every request for it (404 for other paths), keeps the
 * requests it got, and points ServerConfig at itself.
 */
public class LoopbackTcastServer extends NanoHTTPD {
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public LoopbackTcastServer() throws IOException {
        super("127.0.0.1", 0);
        start(SOCKET_READ_TIMEOUT, true);
        com.ralsadex.MultiScreenInteraction_TV.ServerConfig.tcastBaseUrl = "http://127.0.0.1:" + getListeningPort() + "/";
    }

    public void put(String path, String json) {
        answers.put(path.startsWith("/") ? path : "/" + path, json);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String body = "";
        try {
            Map<String, String> files = new java.util.HashMap<>();
            session.parseBody(files);
            body = files.getOrDefault("postData", "");
        } catch (Exception ignored) {
            // a request without a body
        }
        requests.add(session.getUri() + " " + body);
        String json = answers.get(session.getUri());
        if (json == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no such path");
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", json);
    }
}
