/*
 * Callback that receives the task once that task has completed.
 */
package sdk.client.core.tasks;

import app.tcl.tasks.Task;

public interface Continuation<TResult> {

    void onComplete(Task<TResult> task);

}
