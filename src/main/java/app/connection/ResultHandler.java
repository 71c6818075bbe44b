/*
 * Marker linking a call's result type R to its connection type.
 */
package app.connection;

public interface ResultHandler<R, A extends Connection> {
}
