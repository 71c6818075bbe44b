// Stands in for the repackaged async task library of the cast SDK (com.hpplay.common.asyncmanager).
package com.hpplay.common.asyncmanager;

import android.os.AsyncTask;

import java.util.concurrent.Callable;

/** One background job; its result goes to the consumer on the main thread unless cancelled. */
public class AsyncFileJob extends AsyncTask<Void, Void, Object> {
    interface Done {
        void done(Object result);
    }

    private final Callable<?> work;
    private final Done done;

    AsyncFileJob(Callable<?> work, Done done) {
        this.work = work;
        this.done = done;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            return work.call();
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        AsyncManager.getInstance().finished(this);
        if (done != null) {
            done.done(result);
        }
    }

    @Override
    protected void onCancelled() {
        AsyncManager.getInstance().finished(this);
    }
}
