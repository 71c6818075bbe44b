/*
 * Provides a shared ApiErrorConsumer.OnErrorListener whose handlers cover I/O, connection,
 * timeout, status-code, API and unhandled errors and take no action. Any error routed to it is
 * neither logged nor rethrown. It holds no state, so the static instance can be reused everywhere,
 * and any reporting or recovery for a category must be added to that category's handler.
 */
package app.http;

import com.ralsadex.ff.component.core.http.api.ApiErrorConsumer;
import com.ralsadex.ff.component.core.http.core.exception.ApiException;
import com.ralsadex.ff.component.core.http.core.exception.ConnectionException;
import com.ralsadex.ff.component.core.http.core.exception.StatusCodeException;
import com.ralsadex.ff.component.core.http.core.exception.UnhandledApiException;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class DefaultApiErrorListener implements ApiErrorConsumer.OnErrorListener {

    public static final DefaultApiErrorListener instance = new DefaultApiErrorListener();

    @Override
    public void onIOException(IOException exception) {
    }

    @Override
    public void onConnectionException(ConnectionException exception) {
    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException exception) {
    }

    @Override
    public void onStatusCodeException(StatusCodeException exception) {
    }

    @Override
    public void onApiException(ApiException exception) {
        exception.getCode();
    }

    @Override
    public void onUnhandledApiException(UnhandledApiException exception) {
    }
}
