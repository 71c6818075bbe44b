package com.ralsadex.ff.component.core.http.core.exception;

/** A failure that none of the other kinds describes. */
public class UnhandledApiException extends RuntimeException {
    public UnhandledApiException(Throwable cause) {
        super(cause);
    }
}
