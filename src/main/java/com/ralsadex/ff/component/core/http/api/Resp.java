package com.ralsadex.ff.component.core.http.api;

/** The common response shape: a code (0 is success) and a message. */
public class Resp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
