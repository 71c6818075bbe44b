/*
 * Ignores incoming fields and replies with its code followed by whatever responseInfo holds when
 * buildResponseInfo runs.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class ScreenCaptureCmd extends BaseCmd {

    public int getCmd() {
        return 225;
    }
    public String responseInfo;

    @Override
    public String buildResponseInfo(){
        return CmdUtils.buildCommandString(getCmd(), responseInfo);
    }

    @Override
    protected void parseInfo(String[] data) {
    }
}
