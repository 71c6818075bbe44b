package com.ralsadex.ff.component.core.http.api;

/** Receives the result of one request run by ApiExecutor. */
public abstract class ApiSubscriber<T> {
    public abstract void onNext(T t);

    public abstract void onError(Throwable e);
}
