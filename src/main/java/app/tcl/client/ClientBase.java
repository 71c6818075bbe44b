/*
 * Base for clients: it stores the ApiHolder and the ConnectionManager that getInstance returns for
 * the given context.
 */
package app.tcl.client;

import android.content.Context;

import app.connection.ConnectionManager;

public abstract class ClientBase {
    public ApiHolder holder;
    public ConnectionManager service;

    public ClientBase(Context context, ApiHolder holder) {
        this.holder = holder;
        service = ConnectionManager.getInstance(context);
    }
}
