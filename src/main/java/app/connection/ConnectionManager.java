/*
 * Keeps one connection per client key and routes API calls through it. callWhenConnected runs a
 * call at once when its connection is up. Otherwise it queues the call with its task source under
 * the key, and starts connecting unless a connect is already in progress. Later, flushPending runs
 * the queued calls against the stored connection, while the two fail methods complete each queued
 * task with an exception instead. Each of those three methods empties the queue afterwards. The
 * connections and pendingCallbacks maps share keys and are guarded by the manager's monitor.
 */
package app.connection;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import platform.api.services.common.ConnectionResult;
import app.tcl.client.ApiHolder;
import app.tcl.client.ClientBase;
import app.tcl.tasks.TaskSource;
import sdk.client.core.service.BoundServiceConnection;
import sdk.client.core.service.ServiceApi;

public class ConnectionManager {
    public Context context;
    public static ConnectionManager instance;
    public Map<ConnectionKey, Connection> connections = new HashMap<>();
    public Map<ConnectionKey, List<PendingCallback<?>>> pendingCallbacks = new HashMap<>();

    public ConnectionManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored once the
     * instance exists.
     */
    public static synchronized ConnectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionManager(context);
        }

        return instance;
    }

    /**
     * Returns the cached connection for the client's key, or builds a BoundServiceConnection,
     * registers it with an empty pending list and returns it; the cast to A is unchecked.
     */
    public final synchronized <O extends ApiHolder.ApiOptions, A extends Connection> A getOrCreateConnection(ClientBase<O> client) {
        ConnectionKey key = new ConnectionKey(client);
        if (connections.containsKey(key)) { // reuse an existing connection
            return (A) connections.get(key);
        }

        ClientOptions<?> clientOptions = client.holder.option;
        context.getMainLooper();
        BoundServiceConnection connection = new BoundServiceConnection(
                context,
                new ConnectionKeyHolder(key),
                new SuspensionKeyHolder(key),
                "com.ralsadex.ttvs.bi.services.START");
        // Registering an empty pending list beside each new connection lets callWhenConnected
        // append to pendingCallbacks.get(key) without a null check.
        connections.put(key, connection);
        pendingCallbacks.put(key, new ArrayList<>());
        return (A) connection;
    }

    public <O extends ApiHolder.ApiOptions, R, A extends Connection> void callWhenConnected(
            ClientBase<O> client, ResultHandler<R, A> callback, TaskSource<R> listener) {
        // getOrCreateConnection is also synchronized on this, so the nested call re-enters the
        // same monitor. The state check and the queueing therefore happen atomically with respect
        // to flushPending and the fail methods.
        synchronized (this) {
            Connection connection = getOrCreateConnection(client);
            final boolean isConnecting = connection.isConnecting();
            final boolean isConnected = connection.isConnected();
            if (isConnected) {
                ((ServiceApi.ApiCall) callback).invoke(connection, listener);
            } else {
                // A freshly built ConnectionKey finds the list because keys compare by client
                // class and options, not by identity.
                pendingCallbacks.get(new ConnectionKey(client)).add(new PendingCallback(callback, listener));
                // Only the first caller that finds the connection idle triggers connect; later
                // callers queue behind the attempt already in progress.
                if (!isConnecting) {
                    connection.connect();
                }
            }
        }
    }

    /**
     * Runs every queued call against the connection stored under the key, then clears the list so
     * a later flush cannot run them twice. A key with no list is ignored.
     */
    public final synchronized void flushPending(ConnectionKey key) {
        List<PendingCallback<?>> list = pendingCallbacks.get(key);
        if (list != null) {
            for (PendingCallback<?> listener : list) {
                Connection connection = connections.get(key);
                ((ServiceApi.ApiCall) listener.callback).invoke(connection, listener.listener);
            }
            list.clear();
        }
    }

    /**
     * Fails each queued call's task with an exception whose message ends in the given code, for
     * example code 7 gives "because code = 7". The queue is then cleared.
     */
    public final synchronized void failPendingWithCode(ConnectionKey key, int errorCode) {
        List<PendingCallback<?>> list = pendingCallbacks.get(key);
        if (list != null) {
            for (PendingCallback<?> listener : list) {
                listener.listener.source.setException(new Exception(
                        "onInstanceSuspended failed, because code = " + errorCode));
            }
            list.clear();
        }
    }

    /**
     * Works like failPendingWithCode, but the exception message is the ConnectionResult's
     * errorMessage.
     */
    public final synchronized void failPendingWithError(ConnectionKey key, ConnectionResult error) {
        List<PendingCallback<?>> list = pendingCallbacks.get(key);
        if (list != null) {
            for (PendingCallback<?> listener : list) {
                listener.listener.source.setException(new Exception(error.errorMessage));
            }
            list.clear();
        }
    }

    /**
     * Keys compare by client class plus options. The constructor always leaves options null, so
     * two clients of the same class share one key and therefore one connection.
     */
    public static class ConnectionKey {
        public ApiHolder.ApiOptions options;
        public Class<?> type;

        public ConnectionKey(ClientBase<?> client) {
            this.type = client.getClass();
            this.options = null;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || ConnectionKey.class != o.getClass()) {
                return false;
            }
            ConnectionKey that = (ConnectionKey) o;
            if (type != null ? !type.equals(that.type) : that.type != null) {
                return false;
            }
            return options != null ? options.equals(that.options) : that.options == null;
        }

        @Override
        public int hashCode() {
            // Null-safe hash that combines type and options with the usual 31 multiplier. A null
            // field contributes 0, matching equals, which treats two nulls as equal.
            int result = type != null ? type.hashCode() : 0;
            result = 31 * result + (options != null ? options.hashCode() : 0);
            return result;
        }
    }

    /**
     * Each holder carries only the key, and is handed to the BoundServiceConnection as one of its
     * listener objects.
     */
    public class ConnectionKeyHolder implements ConnectionListener {
        public ConnectionKey key;

        public ConnectionKeyHolder(ConnectionKey key) {
            this.key = key;
        }
    }

    public class SuspensionKeyHolder implements SuspensionListener {
        public ConnectionKey key;

        public SuspensionKeyHolder(ConnectionKey key) {
            this.key = key;
        }
    }

    /**
     * Pairs a queued call with the task source that receives its outcome; equality and hash cover
     * both fields, null-safe.
     */
    public static class PendingCallback<R> {

        public ResultHandler<R, Connection> callback;
        public TaskSource<R> listener;

        public PendingCallback(ResultHandler<R, Connection> callback, TaskSource<R> listener) {
            this.callback = callback;
            this.listener = listener;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || PendingCallback.class != o.getClass()) {
                return false;
            }

            PendingCallback<?> that = (PendingCallback<?>) o;

            if (callback != null ? !callback.equals(that.callback) : that.callback != null) {
                return false;
            }
            return listener != null ? listener.equals(that.listener) : that.listener == null;
        }

        @Override
        public int hashCode() {
            int result = callback != null ? callback.hashCode() : 0;
            result = 31 * result + (listener != null ? listener.hashCode() : 0);
            return result;
        }
    }
}
