package com.ralsadex.ff.component.core.http.api;

/** A Resp that carries data. */
public class GenericResp<T> extends Resp {
    private T data;

    public T getData() {
        return data;
    }
}
