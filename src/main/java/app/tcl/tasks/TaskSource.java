/*
 * Wraps a freshly created CompletableTask for the given result type.
 */
package app.tcl.tasks;

import sdk.client.core.tasks.CompletableTask;

public class TaskSource<TResult> {
    public CompletableTask<TResult> source = new CompletableTask<>();
}
