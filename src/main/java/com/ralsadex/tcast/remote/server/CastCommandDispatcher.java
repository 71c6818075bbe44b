package com.ralsadex.tcast.remote.server;

import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.tcast.biz.manager.ThirdPartPlayerHandler;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.protocol.handler.CommandHandler;
import com.ralsadex.tcast.protocol.handler.Releasable;
import com.ralsadex.tcast.wrapper.data.EnhancedLaunchIntentHandle;
import com.ralsadex.tcast.wrapper.data.RecentAppsHandle;
import com.ralsadex.tcast.wrapper.data.UniversalDiversionHandle;
import com.ralsadex.tcast_tv_wrapper.data.BaseCmd;
import com.ralsadex.tcast_tv_wrapper.data.UnknownPlayCmd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each TCast command that CastService receives to the registered command handlers. */
public class CastCommandDispatcher {
    private static final String TAG = "CastCommandDispatcher";
    private static final CastCommandDispatcher INSTANCE = new CastCommandDispatcher();
    private final List<CommandHandler> handlers = new CopyOnWriteArrayList<>();

    public static CastCommandDispatcher getInstance() {
        return INSTANCE;
    }

    /** Registers the module's handlers: third-party players (224), 271, 272 and 263 (launches) and 273. */
    public void register() {
        unregister();
        handlers.add(new CommandHandler() {
            @Override
            public boolean handleCommand(int businessId, BaseCmd baseCmd) {
                if (!(baseCmd instanceof UnknownPlayCmd)) {
                    return false;
                }
                ThirdPartPlayerHandler.dispatchCommand(AppContextHolder.getContext(), businessId, (UnknownPlayCmd) baseCmd);
                return true;
            }
        });
        handlers.add(new UniversalDiversionHandle());
        handlers.add(new EnhancedLaunchIntentHandle());
        handlers.add(RecentAppsHandle.getInstance());
    }

    public void unregister() {
        for (CommandHandler handler : handlers) {
            if (handler instanceof Releasable) {
                ((Releasable) handler).release();
            }
        }
        handlers.clear();
    }

    /** Returns false when the command is null or no handler took it. */
    public boolean dispatch(int businessId, BaseCmd cmd) {
        if (cmd == null) {
            AppLogger.warn(TAG, "dispatch: unknown command from " + businessId);
            return false;
        }
        for (CommandHandler handler : handlers) {
            if (handler.handleCommand(businessId, cmd)) {
                return true;
            }
        }
        AppLogger.debug(TAG, "dispatch: no handler for cmd " + cmd.cmd);
        return false;
    }
}
