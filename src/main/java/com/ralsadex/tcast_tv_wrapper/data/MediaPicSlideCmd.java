/*
 * Turns index 1 into an on/off flag and replies under code 181 with a caller-set string.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class MediaPicSlideCmd extends BaseCmd {

    public boolean enable;
    public String str = null;

    @Override
    public int getCmd() {
        return 181;
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), str);
    }

    @Override
    protected void parseInfo(String[] data) {
        if(data.length >1 ) {
            // Only the integer 1 enables, so 0 or 2 give false. Non-numeric text throws
            // NumberFormatException.
            enable = (Integer.parseInt(data[1]) == 1);
        }
    }

}
