/*
 * Connection state queries ConnectionManager uses to decide between connecting and queueing.
 */
package app.connection;

public interface Connection {

    boolean isConnecting();

    void connect();

    boolean isConnected();

}
