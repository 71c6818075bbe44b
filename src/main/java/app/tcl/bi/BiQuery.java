/*
 * Declares an asynchronous status lookup keyed by a string, returning a Task.
 */
package app.tcl.bi;

import com.ralsadex.ttvs.common.api.Status;

import app.tcl.tasks.Task;

public interface BiQuery {
    Task<Status> queryStatus(String str);
}
