/*
 * Empty generic marker type for listeners on a task's completion.
 */
package app.tcl.tasks;

public interface OnCompleteListener<TResult> {
}
