package com.ralsadex.airplay.confuse;

/** One header line of an HTTP or RTSP message. */
public class HttpHeader {
    public String name;
    public String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
