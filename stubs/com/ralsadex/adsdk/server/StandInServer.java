// Stand-in for the ad server, the app-update server, the app store and the cast SDK's cloud (auth, player config, IM root, update, ads): a loopback HTTP server that answers each path with what it was given (the cloud's /auth always refuses) and records and prints the requests.
package com.ralsadex.adsdk.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer implements AutoCloseable {
    /** The cast SDK cloud's authorization of the app key: it always refuses, whatever was put there. */
    private static final byte[] AUTH_REFUSAL =
            "{\"status\":403,\"msg\":\"This app key is not authorized\"}".getBytes(StandardCharsets.UTF_8);
    private final HttpServer server;
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    /** "METHOD path?query body" of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
            String request = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                    + " " + new String(body, StandardCharsets.UTF_8);
            requests.add(request);
            byte[] answer = path.equals("/auth") ? AUTH_REFUSAL : answers.get(path);
            System.out.println("[stand-in server " + base() + "] " + request + " -> " + (answer == null ? 404 : 200));
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
            if (answer != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** http://127.0.0.1:port */
    public String base() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void put(String path, String text) {
        put(path, text.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String path, byte[] content) {
        answers.put(path, content);
    }

    public boolean received(String pathPrefix) {
        for (String r : requests) {
            if (r.substring(r.indexOf(' ') + 1).startsWith(pathPrefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
