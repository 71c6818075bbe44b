/*
 * Dispatches each incoming command through a fixed chain of CmdHandle objects and stops at the
 * first one that claims it. init builds the chain and must run before handleCmd, which otherwise
 * finds an empty list and drops every command; reset empties it again. Several entries are shared
 * singletons, so the same instances also serve other callers.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.manager;

import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.allcastcore.CmdHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.AppManageHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.BrowserHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.CallingMessageHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.HandShakeHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.InputMethodHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.MultiMediaHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.PeripheralHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.PhoneInfoHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.ScreenCaptureHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.TGuradHamdle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.TVInputHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.UnknownPlayHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.VoiceHandle;

import app.media.command.BaseCmd;

import java.util.ArrayList;
import java.util.List;

/**
 * 命令处理器总调度
 */
public class TCastHandleManager {

    public static final String TAG = "TCastHandleManager";

    /**
     * Order matters, because earlier handlers see each command first.
     */
    public final List<CmdHandle> mHandleList = new ArrayList<>(100);

    public static final class SingletonHolder {
        public static final TCastHandleManager sInstance = new TCastHandleManager();
    }

    private TCastHandleManager() {
        /* no impl */
    }

    public static TCastHandleManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * A command that no handler claims is dropped after the log line.
     */
    public void handleCmd(int businessId, BaseCmd command) {
        Logger.d(TAG, "businessId=" + businessId + ", cmd=" + command.cmdId);
        for (CmdHandle handle : mHandleList) {
            // stop at the first handler that reports the command as handled
            if (handle.handle(businessId, command)) {
                break;
            }
        }
    }

    /**
     * Clearing first means a repeated init replaces the chain instead of duplicating handlers.
     * HandShakeHandle comes first, so it sees every command before the rest.
     */
    public void init() {
        mHandleList.clear();
        mHandleList.add(new HandShakeHandle());
        mHandleList.add(new MultiMediaHandle());
        mHandleList.add(new InputMethodHandle());
        mHandleList.add(new ScreenCaptureHandle());
        mHandleList.add(new PeripheralHandle());
        mHandleList.add(AppManageHandle.getInstance());
        mHandleList.add(PhoneInfoHandle.getInstance());
        mHandleList.add(CallingMessageHandle.getInstance());
        mHandleList.add(new UnknownPlayHandle());
        mHandleList.add(new TVInputHandle());
        mHandleList.add(new BrowserHandle());
        mHandleList.add(new VoiceHandle());
        mHandleList.add(TGuradHamdle.getInstance());
    }

    /**
     * After reset, handleCmd does nothing until init runs again.
     */
    public void reset() {
        mHandleList.clear();
    }


}
