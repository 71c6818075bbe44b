/*
 * A task completed once from outside, with either a result or an exception. Continuations added
 * before completion are queued and run when the task completes; those added afterwards run
 * immediately. Every read and write of the task's state goes through one lock.
 */
package sdk.client.core.tasks;

import com.ralsadex.ttvs.tasks.DuplicateTaskCompletionException;

import app.tcl.tasks.Task;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Represents a simple task that a {@link app.tcl.tasks.TaskSource} can set the result of its calculation.
 */
public class CompletableTask<TResult> extends Task<TResult> {

    /**
     * Guards complete, result, exception and the continuation queue, and is also held while
     * continuations run.
     */
    public final Object lock = new Object();
    public boolean complete;
    public TResult result;
    public Exception exception;
    public Queue<Continuation<TResult>> continuations = new LinkedBlockingQueue<>();

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    /** A completable task is never cancelled: it ends with a result or an exception. */
    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /**
     * Continuations run on the calling thread: the adding thread if the task is already complete,
     * otherwise whichever thread completes it.
     */
    public final Task<TResult> addContinuation(Continuation<TResult> continuation) {
        synchronized (lock) {
            if (complete) {
                continuation.onComplete(this);
            } else {
                continuations.offer(continuation);
            }

            return this;
        }
    }

    public void setResult(TResult result) {
        synchronized (lock) {
            // A second completion, by result or by exception, throws
            // DuplicateTaskCompletionException and leaves the first outcome unchanged.
            if (complete) {
                throw DuplicateTaskCompletionException.of(this);
            }

            // The flag is set before the queue is drained, so any continuation reading the task
            // already sees it complete.
            this.complete = true;
            this.result = result;
            Continuation<TResult> continuation;
            while ((continuation = continuations.poll()) != null) {
                continuation.onComplete(this);
            }
        }
    }

    public void setException(final Exception exception) {
        synchronized (lock) {
            if (complete) {
                throw DuplicateTaskCompletionException.of(this);
            }

            this.complete = true;
            this.exception = exception;
            Continuation<TResult> continuation;
            while ((continuation = continuations.poll()) != null) {
                continuation.onComplete(this);
            }
        }
    }

}
