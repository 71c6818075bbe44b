/*
 * Marker interface with no members, bound to an ApiHolder options type.
 */
package app.connection;

import app.tcl.client.ApiHolder;

public interface ClientOptions<O extends ApiHolder.ApiOptions> {

}
