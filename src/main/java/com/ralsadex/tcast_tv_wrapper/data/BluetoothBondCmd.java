/*
 * Command 241 that reads a Bluetooth MAC from the second field and answers with its id and state,
 * which is 0 by default.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class BluetoothBondCmd extends BaseCmd {
    public String bluetoothMac;
    public int state = 0;

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), state);
    }

    @Override
    public int getCmd() {
        return 241;
    }

    @Override
    protected void parseInfo(String[] splits) {
        if (splits.length > 1) {
            bluetoothMac = splits[1];
        }
    }
}
