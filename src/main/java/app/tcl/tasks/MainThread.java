/*
 * Exposes an Executor that runs each submitted Runnable later on the main thread by posting it to
 * a Handler bound to the main looper.
 */
package app.tcl.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThread {

    public static final Executor MAIN_EXECUTOR = new Executor() {

        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            this.handler.post(command);
        }

    };


}
