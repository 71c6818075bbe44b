package com.ralsadex.airplay.confuse;

import java.util.ArrayList;
import java.util.List;

/** A response to an HttpRequest2, sent with HttpRequest2.sendResponse. */
public class HttpResponse2 {
    public String protocol = "HTTP";
    public String version = "1.1";
    public int statusCode = 200;
    public final List<HttpHeader> headers = new ArrayList<>();
    public byte[] body;

    public void reset() {
        headers.clear();
        body = null;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setContentType(String type) {
        putHeader("Content-Type", type);
    }

    public void putHeader(String name, String value) {
        for (HttpHeader h : headers) {
            if (h.name.equalsIgnoreCase(name)) {
                h.value = value;
                return;
            }
        }
        headers.add(new HttpHeader(name, value));
    }

    public void addHeader(HttpHeader header) {
        headers.add(header);
    }

    public void setContentLength(long length) {
        putHeader("Content-Length", String.valueOf(length));
    }

    public void setBody(byte[] data) {
        body = data;
        setContentLength(data.length);
    }

    public String getStatusLine() {
        String reason = statusCode == 200 ? "OK" : statusCode == 101 ? "Switching Protocols" : statusCode == 404 ? "Not Found" : "";
        return protocol + "/" + version + " " + statusCode + " " + reason + "\r\n";
    }

    public String getHeaders() {
        StringBuilder sb = new StringBuilder();
        if (body == null) sb.append("Content-Length: 0\r\n");
        for (HttpHeader h : headers) sb.append(h.name).append(": ").append(h.value).append("\r\n");
        return sb.toString();
    }
}
