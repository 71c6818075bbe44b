/*
 * Sends a caller-assigned body string back under code 267. Incoming fields are ignored, so mTVBody
 * holds only what the caller assigns.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class InputAssistCmd extends BaseCmd {

    public String mTVBody;

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), mTVBody);
    }

    @Override
    protected void parseInfo(String[] infoArr) {

    }

    @Override
    public int getCmd() {
        return 267;
    }
}
