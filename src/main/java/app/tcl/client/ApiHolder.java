/*
 * Generic wrapper that carries a ClientOptions typed by an ApiOptions marker subtype.
 */
package app.tcl.client;

import app.connection.ClientOptions;

public final class ApiHolder<O extends ApiHolder.ApiOptions> {
    public final ClientOptions<O> task;

    public ApiHolder(ClientOptions<O> clientOptions) {
        task = clientOptions;
    }

    public interface ApiOptions{}
}
