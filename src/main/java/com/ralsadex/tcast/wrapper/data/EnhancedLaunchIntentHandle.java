/*
 * Answers two launch commands by starting an intent on the device and replying with a status.
 * handleCommand routes cmd 272 and cmd 263 to the matching overload and returns false for any
 * other command. Both overloads do their work on the TaskExecutor and build a TCastIntentHandler
 * from the phone-side JSON. They map its boolean result to status 0 for true and 1 for false, then
 * send the reply through ProtocolClient under the same businessId.
 */
package com.ralsadex.tcast.wrapper.data;

import androidx.annotation.Keep;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.component.middleware.util.TaskExecutor;
import com.ralsadex.ff.component.utils.common.JsonUtils;
import com.ralsadex.tcast.biz.manager.TCastIntentHandler;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.protocol.handler.CommandHandler;
import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.tcast_tv_wrapper.data.BaseCmd;
import com.ralsadex.tcast_tv_wrapper.data.EnhancedLaunchIntentCmd;
import com.ralsadex.tcast_tv_wrapper.data.LaunchIntentCmd;

public class EnhancedLaunchIntentHandle extends CommandHandler {

    @Override
    public boolean handleCommand(int businessId, BaseCmd baseCmd) {
        if (baseCmd.cmd == 272) {
            handleLaunchIntent(businessId, (EnhancedLaunchIntentCmd) baseCmd);
            return true;
        }
        if (baseCmd.cmd == 263) {
            handleLaunchIntent(businessId, (LaunchIntentCmd) baseCmd);
            return true;
        }
        return false;
    }

    /** The plain launch (263): activities only; the reply carries the request's type and the status. */
    private void handleLaunchIntent(int businessId, LaunchIntentCmd cmd) {
        TaskExecutor.getInstance().execute(() -> {
            cmd.status = new TCastIntentHandler(AppContextHolder.getContext(), cmd.json, false).handle() ? 0 : 1;
            AppLogger.info("EnhancedLaunchIntentHandle", "263 result=" + cmd.status);
            ProtocolClient.getInstance().responseCommand(businessId, cmd.buildResponseInfo());
        });
    }

    private void handleLaunchIntent(int businessId, EnhancedLaunchIntentCmd cmd) {
        TaskExecutor.getInstance().execute(() -> {
            TCastIntentHandler handler = new TCastIntentHandler(
                    AppContextHolder.getContext(),
                    cmd.mPhoneBody,
                    true
            );
            int result = handler.handle() ? 0 : 1;
            AppLogger.info("EnhancedLaunchIntentHandle", "result=" + result);
            // On success the device is sent to the background, unless the launched package is one
            // of the two settings packages named here.
            if (result == 0
                    && !"com.ralsadex.settings".equals(handler.getPackageName())
                    && !"com.android.tv.settings".equals(handler.getPackageName())) {
                TaskExecutor.moveToBackground(AppContextHolder.getContext());
            }

            EnhancedLaunchIntentResp resp = new EnhancedLaunchIntentResp();
            resp.status = result;
            // Unlike cmd 263, the reply is a fresh command whose TV body is only the JSON of the
            // status.
            EnhancedLaunchIntentCmd responseCmd = new EnhancedLaunchIntentCmd();
            responseCmd.mTVBody = JsonUtils.toJson(resp);
            ProtocolClient.getInstance().responseCommand(businessId, responseCmd.buildResponseInfo());
        });
    }

    @Keep
    static class EnhancedLaunchIntentResp {
        int status;
    }
}
