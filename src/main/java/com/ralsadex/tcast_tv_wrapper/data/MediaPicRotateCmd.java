/*
 * Parses a direction and optional degrees. The reply under code 180 returns only degrees.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class MediaPicRotateCmd extends BaseCmd {
    /**
     * Both fields stay -1 when the input lacks their element. For example, two elements set
     * direction but leave degrees at -1, so the reply then carries -1.
     */
    public int direction = -1;
    public int degrees = -1;

    @Override
    public int getCmd() {
        return 180;
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), degrees);
    }

    @Override
    protected void parseInfo(String[] data) {
        if(data.length > 1){
            direction = Integer.parseInt(data[1]);
            if(data.length > 2){
                degrees = Integer.parseInt(data[2]);
            }
        }
    }

}
