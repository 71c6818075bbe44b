/*
 * Command 255. phoneUUID and phoneVersion are read only when there are at least four fields and
 * the second equals 1; a non-numeric second field throws and is logged. The response sends 1 and
 * identifyId, which this class never assigns.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class DisconnectBIInfoCmd extends BaseCmd {
    public String identifyId;
    public String phoneUUID;
    public String phoneVersion;

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), 1, identifyId);
    }

    @Override
    protected void parseInfo(String[] splits) {
        if (splits.length > 3 && Integer.parseInt(splits[1]) == 1) {
            phoneUUID = splits[2];
            phoneVersion = splits[3];
        }
    }

    @Override
    public int getCmd() {
        return 255;
    }
}
