/*
 * Parses a playlist index for code 235 and echoes it back. toString shows the index and the
 * inherited cmd.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class PlayIndexSetCmd extends BaseCmd {

    public int playIndex;

    @Override
    public int getCmd() {
        return 235;
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), playIndex);
    }

    @Override
    protected void parseInfo(String[] data) {
        // Without an element at index 1, playIndex stays 0. The reply then reports 0, exactly as
        // it would for a parsed "0".
        if(data.length>1){
            playIndex = Integer.parseInt(data[1]);
        }
    }

    @Override
    public String toString() {
        return "PlayIndexSetCmd{" +
                "playIndex=" + playIndex +
                ", cmd=" + cmd +
                '}';
    }
}
