/*
 * Ignores request fields and replies using code 130 rather than its own code, followed by the
 * current volume value.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

/**
 * 获取音量
 */
public class VolumeGetCmd extends BaseCmd {
    public int volume;

    @Override
    public int getCmd() {
        return 136;
    }

    @Override
    protected void parseInfo(String[] data) {
        // no params
    }

    @Override
    public String buildResponseInfo(){
        // 130 is also the value VolumeSetCmd returns from getCmd.
        return CmdUtils.buildCommandString(
                130,
                volume);
    }
}
