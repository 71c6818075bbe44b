package com.ralsadex.ff.component.core.http.core.exception;

import java.io.IOException;

/** The device has no network connection, so the request was not sent. */
public class ConnectionException extends IOException {
    public ConnectionException() {
        super("no network connection");
    }
}
