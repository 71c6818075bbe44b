package com.ralsadex.miracast.confuse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.miracast.MiracastApplication;

/** "tcl.sys.miracast.control": start, stop (by ip) or status of the sink, from the extras. */
public class MiracastControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MiracastApplication.processControlEvent(intent.getExtras());
    }
}
