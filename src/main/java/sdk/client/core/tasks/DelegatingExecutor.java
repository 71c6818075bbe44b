/*
 * Base for continuations that run their work on a wrapped executor.
 */
package sdk.client.core.tasks;

import java.util.concurrent.Executor;

public abstract class DelegatingExecutor<TResult> implements Continuation<TResult>, Executor {

    public Executor delegate;

    public DelegatingExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        // Without a delegate, commands are silently dropped rather than run.
        if (delegate == null) {
            return;
        }

        delegate.execute(command);
    }

}
