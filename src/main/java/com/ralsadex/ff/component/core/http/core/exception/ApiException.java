package com.ralsadex.ff.component.core.http.core.exception;

/** A response that the server marked as failed, with its code. */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
