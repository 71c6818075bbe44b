package app.tcl.tasks;

/**
 * Result of an asynchronous operation; subclasses report whether it finished, succeeded or was
 * cancelled.
 */
public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

}
