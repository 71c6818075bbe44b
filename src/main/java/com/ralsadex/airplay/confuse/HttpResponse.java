package com.ralsadex.airplay.confuse;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** A response whose content is a stream (body) or an array (data), sent by HttpConnection. */
public class HttpResponse {
    public int statusCode = 200;
    public InputStream body;
    public byte[] data = new byte[0];
    public final List<HttpHeader> headers = new ArrayList<>();

    private void putHeader(String name, String value) {
        for (HttpHeader h : headers) {
            if (h.name.equalsIgnoreCase(name)) {
                h.value = value;
                return;
            }
        }
        headers.add(new HttpHeader(name, value));
    }

    public void setDate(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        putHeader("Date", format.format(calendar.getTime()));
    }

    public void setContentLength(long length) {
        putHeader("Content-Length", String.valueOf(length));
    }

    public boolean isChunked() {
        for (HttpHeader h : headers) {
            if (h.name.equalsIgnoreCase("Transfer-Encoding") && h.value.equalsIgnoreCase("chunked")) return true;
        }
        return false;
    }

    public String getStatusLine() {
        return "HTTP/1.1 " + statusCode + " " + (statusCode == 200 ? "OK" : "") + "\r\n";
    }

    public String getHeaders() {
        StringBuilder sb = new StringBuilder();
        for (HttpHeader h : headers) sb.append(h.name).append(": ").append(h.value).append("\r\n");
        return sb.toString();
    }
}
