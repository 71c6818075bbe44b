package app.client;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Told by the TTVS service broker when a requested service is ready (status 0) with its binder.
 */
public interface PostInitCallbacks {
    void onPostInitComplete(int status, IBinder binder, Bundle data);
}
