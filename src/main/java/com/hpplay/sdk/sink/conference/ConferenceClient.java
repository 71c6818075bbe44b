/*
 * Acts as a proxy for a conference implementation. `start` asks `ConferenceClientFactory` for a
 * delegate, built from the context and the callback taken from the `Session` singleton, and then
 * starts it. Every other interface method forwards to that delegate. While no delegate exists
 * (before `start`, or after the factory returns null), each one does nothing or returns null or
 * false.
 */
package com.hpplay.sdk.sink.conference;


import android.content.Context;
import android.media.projection.MediaProjection;

import com.hpplay.nanohttpd.protocols.http.IHTTPSession;
import com.hpplay.nanohttpd.protocols.http.response.Response;
import com.hpplay.sdk.sink.pass.bean.ConferenceServiceInfo;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class ConferenceClient implements ThreadCount {

    private final String tag = "ConferenceClient";
    private Session session;
    private IConferenceCallback callback;
    private ThreadCount delegate;
    private Context context;

    public ConferenceClient(Context context) {
        this.context = context;
        session = Session.getInstance();
        // The callback is read once here, so `start` passes whatever `Session` held when this
        // client was constructed, not its value at start time.
        callback = session.mConferenceCallback;
    }

    // Ten consecutive ports starting at 30000
    public static int[] getPorts() {
        // A fresh array is built on each call, so callers may change it; index 9 holds 30009.
        int[] result = new int[10];
        for (int i = 0; i < 10; i++) {
            result[i] = 30000 + i;
        }
        return result;
    }

    @Override
    public String getInfo() {
        if (delegate != null) {
            return delegate.getInfo();
        }
        return null;
    }


    @Override
    public void start() {
        SinkLog.i(tag, "init");
        // Each call builds a new delegate and replaces the stored reference, so earlier delegates
        // are no longer reachable through this client.
        delegate = ConferenceClientFactory.create(context, callback);
        // With a null delegate the client stays inert, and every forwarded call below is skipped.
        if (delegate == null) {
            SinkLog.w(tag, "init error:ConferenceClient is null");
            return;
        }
        delegate.start();
    }

    @Override
    public void pause() {
        if (delegate != null) {
            delegate.pause();
        }
    }

    @Override
    public void resume() {
        if (delegate != null) {
            delegate.resume();
        }
    }

    @Override
    public boolean isRunning() {
        if (delegate != null) {
            return delegate.isRunning();
        }
        return false;
    }

    @Override
    public void release() {
        SinkLog.i(tag, "release");
        if (delegate != null) {
            // The reference is kept after release, so later calls such as `isRunning` still reach
            // the released delegate.
            delegate.release();
        }
    }

    @Override
    public void setMediaProjection(MediaProjection projection) {
        if (delegate != null) {
            delegate.setMediaProjection(projection);
        }
    }

    @Override
    public void updateParameters(OutParameters parameters) {
        if (delegate != null) {
            delegate.updateParameters(parameters);
        }
    }


    @Override
    public Response handleRequest(IHTTPSession session) {
        if (delegate != null) {
            // Callers get null here when no delegate exists and must handle that as no response.
            return delegate.handleRequest(session);
        }
        return null;
    }

    @Override
    public void applyParameters(OutParameters parameters) {
        if (delegate != null) {
            delegate.applyParameters(parameters);
        }
    }

    @Override
    public void notifyServiceInfo(String action, ConferenceServiceInfo service) {
        if (delegate != null) {
            delegate.notifyServiceInfo(action, service);
        }
    }

    @Override
    public void onStatus(String key) {
        if (delegate != null) {
            delegate.onStatus(key);
        }
    }

    @Override
    public void setParameters(OutParameters parameters) {
        if (delegate != null) {
            delegate.setParameters(parameters);
        }
    }

    @Override
    public void configure(OutParameters parameters, int fun) {
        if (delegate != null) {
            delegate.configure(parameters, fun);
        }
    }

    @Override
    public void setMode(int mode) {
        if (delegate != null) {
            delegate.setMode(mode);
        }
    }

}
