/*
 * Command 253 that reads nothing from the incoming text; its response always sends 1 followed by
 * support, which defaults to 0.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class BluetoothTVSendCmd extends BaseCmd {
    public int support;

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), 1, support);
    }

    @Override
    public int getCmd() {
        return 253;
    }

    @Override
    protected void parseInfo(String[] splits) {
    }
}
