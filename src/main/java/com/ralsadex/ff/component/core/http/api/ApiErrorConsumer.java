package com.ralsadex.ff.component.core.http.api;

import com.ralsadex.ff.component.core.http.core.exception.ApiException;
import com.ralsadex.ff.component.core.http.core.exception.ConnectionException;
import com.ralsadex.ff.component.core.http.core.exception.StatusCodeException;
import com.ralsadex.ff.component.core.http.core.exception.UnhandledApiException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Hands each failed request's error to the app's listener, by its kind. */
public class ApiErrorConsumer {
    private static final ApiErrorConsumer INSTANCE = new ApiErrorConsumer();
    private final Set<Integer> codes = new CopyOnWriteArraySet<>();
    private volatile OnErrorListener listener;

    public interface OnErrorListener {
        void onIOException(IOException exception);

        void onConnectionException(ConnectionException exception);

        void onSocketTimeoutException(SocketTimeoutException exception);

        void onStatusCodeException(StatusCodeException exception);

        void onApiException(ApiException exception);

        void onUnhandledApiException(UnhandledApiException exception);
    }

    public static ApiErrorConsumer getInstance() {
        return INSTANCE;
    }

    public void setListener(OnErrorListener listener) {
        this.listener = listener;
    }

    /** Only failed responses with a registered code become ApiExceptions. */
    public void registerApiErrorCode(int code) {
        codes.add(code);
    }

    public boolean containsCode(int code) {
        return codes.contains(code);
    }

    void consume(Throwable e) {
        OnErrorListener l = listener;
        if (l == null) {
            return;
        }
        if (e instanceof ConnectionException) {
            l.onConnectionException((ConnectionException) e);
        } else if (e instanceof SocketTimeoutException) {
            l.onSocketTimeoutException((SocketTimeoutException) e);
        } else if (e instanceof IOException) {
            l.onIOException((IOException) e);
        } else if (e instanceof StatusCodeException) {
            l.onStatusCodeException((StatusCodeException) e);
        } else if (e instanceof ApiException) {
            l.onApiException((ApiException) e);
        } else {
            l.onUnhandledApiException(e instanceof UnhandledApiException ? (UnhandledApiException) e : new UnhandledApiException(e));
        }
    }
}
