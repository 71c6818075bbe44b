package com.ralsadex.ff.component.core.http.core.exception;

/** The server answered with an HTTP status other than 2xx. */
public class StatusCodeException extends RuntimeException {
    private final int statusCode;

    public StatusCodeException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
