/*
 * Executor that posts each Runnable to the main looper's queue, so it runs later on the UI thread
 * instead of inline.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor
{
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command)
    {
        handler.post(command);
    }
}
