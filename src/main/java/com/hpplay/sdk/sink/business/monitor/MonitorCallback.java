package com.hpplay.sdk.sink.business.monitor;

import android.os.Message;

/**
 * The monitor's timer: a refresh (1) rewrites the left column (network, CPU, memory, threads) and
 * schedules the next one; a clear (2) empties the stutter label.
 */
public class MonitorCallback implements android.os.Handler.Callback {
    private final MonitorView view;

    public MonitorCallback(MonitorView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            view.leftText.setText(view.getNetworkInfo() + view.getCpuInfo() + "\n" + view.getMemoryInfo()
                    + "\n\n" + view.getThreadInfo());
            view.scheduleRefresh();
            return true;
        }
        if (msg.what == 2) {
            view.stateText.setText("");
            return true;
        }
        return false;
    }
}
