package com.ralsadex.airplay.confuse;

/** Handles the requests of an HttpServer that has no listener. */
public interface HttpRequestHandler {
    void handle(HttpRequest2 request);
}
