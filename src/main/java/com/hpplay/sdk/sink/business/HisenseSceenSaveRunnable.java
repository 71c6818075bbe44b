package com.hpplay.sdk.sink.business;

import com.hisense.hitv.hicloud.StartAppUtil;
import com.hpplay.sdk.sink.protocol.OutParameters;

/** Opens the cast in the vendor's launcher once the screen saver has gone, as Dispatcher does at once otherwise. */
public class HisenseSceenSaveRunnable implements java.lang.Runnable {
    private final Dispatcher dispatcher;
    private final OutParameters playInfo;
    private final String msg;

    public HisenseSceenSaveRunnable(Dispatcher dispatcher, OutParameters playInfo, String msg) {
        this.dispatcher = dispatcher;
        this.playInfo = playInfo;
        this.msg = msg;
    }

    public void run() {
        dispatcher.session.addOutParameter(playInfo);
        StartAppUtil.getInstance().startApp(dispatcher.context, msg);
    }
}
