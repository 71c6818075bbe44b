/*
 * Called when the asynchronous server-start task finishes; the result argument is not used. The
 * server is started only when the owner's input parameters have an IP; otherwise a failure is
 * logged.
 */
package com.hpplay.sdk.sink.protocol;

import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncRunnableListener;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 启动服务线程监听
 */

class StartServerListener implements AsyncRunnableListener {
    private static final String TAG = "Bridge";
    final Bridge owner;

    StartServerListener(Bridge owner) {
        this.owner = owner;
    }

    @Override
    public void onRunResult(int result) {
        if (!TextUtils.isEmpty(owner.mIn.ip)) {
            SinkLog.i(TAG, "startServer state: " + Session.getInstance().mServerState.get());
            // Initialization runs before start. The server state is set to 1 only after
            // _startServer returns.
            owner._initServer(owner.mIn);
            owner._startServer();
            Session.getInstance().mServerState.set(1);
        } else {
            SinkLog.w(TAG, "startServer failed: can not get local ip");
        }
    }
}
