/*
 * Command 237 that parses x and y as floats from the second and third fields, only when both
 * exist, and echoes them in its response. A bad number throws and is logged by BaseCmd, possibly
 * after x was already set.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class ImageMoveCmd extends BaseCmd {

    public float x = 0;
    public float y = 0;

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(), x, y);
    }

    @Override
    protected void parseInfo(String[] splits) {
        if (splits.length > 2) {
            x = Float.parseFloat(splits[1]);
            y = Float.parseFloat(splits[2]);
        }
    }

    @Override
    public int getCmd() {
        return 237;
    }
}
