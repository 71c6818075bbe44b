package com.ralsadex.airplay.confuse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP or RTSP request read from a connection (parse), or one built to be sent on the reverse
 * connection. The first word of the start line is the method, so a response arriving on a
 * reverse connection reads as method "HTTP/1.1".
 */
public class HttpRequest2 {
    public HttpConnection connection;
    public String uri = "";
    public String method = "";
    public String path = "";
    public String protocol = "HTTP";
    public String version = "1.1";
    public byte[] body = new byte[0];
    public String contentType;
    public final List<HttpHeader> headers = new ArrayList<>();

    public void reset() {
        headers.clear();
        body = new byte[0];
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        return c == -1 && line.size() == 0 ? null : line.toString("UTF-8");
    }

    /** Reads one message; false at the end of the stream or on a malformed start line. */
    public boolean parse(InputStream in) {
        try {
            String start = readLine(in);
            while (start != null && start.isEmpty()) start = readLine(in);
            if (start == null) return false;
            String[] parts = start.split(" ");
            if (parts.length < 2) return false;
            method = parts[0];
            uri = parts[1];
            // The query stays in the path: /rate?value=1.0, /scrub?position=30.0.
            path = uri;
            if (parts.length > 2 && parts[2].contains("/")) {
                protocol = parts[2].substring(0, parts[2].indexOf('/'));
                version = parts[2].substring(parts[2].indexOf('/') + 1);
            }
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.add(new HttpHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
            }
            contentType = getHeaderValue("Content-Type");
            String length = getHeaderValue("Content-Length");
            int n = length == null ? 0 : Integer.parseInt(length.trim());
            body = new byte[n];
            for (int off = 0; off < n; ) {
                int r = in.read(body, off, n - off);
                if (r < 0) return false;
                off += r;
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public HttpConnection getConnection() {
        return connection;
    }

    public HttpHeader getHeader(String name) {
        for (HttpHeader h : headers) {
            if (h.name.equalsIgnoreCase(name)) return h;
        }
        return null;
    }

    public String getHeaderValue(String name) {
        HttpHeader h = getHeader(name);
        return h == null ? null : h.value;
    }

    public boolean hasHeader(String name) {
        return getHeader(name) != null;
    }

    public void putHeader(String name, String value) {
        HttpHeader h = getHeader(name);
        if (h != null) h.value = value;
        else headers.add(new HttpHeader(name, value));
    }

    public void setBody(byte[] data) {
        body = data;
        putHeader("Content-Length", String.valueOf(data.length));
    }

    public byte[] getBody() {
        return body;
    }

    public boolean hasBody() {
        return body != null && body.length > 0;
    }

    public String getContentType() {
        return contentType;
    }

    public String getBodyString() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** Start line and header lines, each ending in CRLF; the blank line is not included. */
    public String getHeaderText() {
        StringBuilder sb = new StringBuilder(method).append(' ').append(path).append(' ')
                .append(protocol).append('/').append(version).append("\r\n");
        for (HttpHeader h : headers) sb.append(h.name).append(": ").append(h.value).append("\r\n");
        return sb.toString();
    }

    public boolean sendResponse(HttpResponse2 response) {
        if (connection == null || connection.outputStream == null) return false;
        try {
            OutputStream out = connection.outputStream;
            out.write((response.getStatusLine() + response.getHeaders() + "\r\n").getBytes(StandardCharsets.UTF_8));
            if (response.body != null) out.write(response.body);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
