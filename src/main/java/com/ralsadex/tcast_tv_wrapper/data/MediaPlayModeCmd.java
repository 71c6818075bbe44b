/*
 * Parses a play mode from index 1 and echoes it back under code 182. With no argument, playMode
 * stays 0 and the reply reports 0.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class MediaPlayModeCmd extends BaseCmd {

    public int playMode;

    @Override
    public int getCmd() {
        return 182;
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), playMode);
    }

    @Override
    protected void parseInfo(String[] data) {
        if(data.length>1){
            playMode = Integer.parseInt(data[1]);
        }
    }

}
