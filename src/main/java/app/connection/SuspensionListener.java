/*
 * Empty listener type that SuspensionKeyHolder implements to carry a key.
 */
package app.connection;

public interface SuspensionListener {

}
