/*
 * Parses a scale factor and a centre point from a received command. The reply under code 236 sends
 * scaleStr, a separately set string, rather than the parsed floats.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class ImageScaleSetCmd extends BaseCmd {

    public float scale = 0;
    public float cx = 0;
    public float cy = 0;
    public String scaleStr = null;

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(getCmd(),scaleStr);
    }

    @Override
    protected void parseInfo(String[] data) {
        // Needs at least four elements, e.g. [x,"1.5","100","200"] gives scale 1.5, cx 100 and cy
        // 200. Shorter input leaves all three at 0.
        if(data.length>3){
            scale = Float.parseFloat(data[1]);
            cx = Float.parseFloat(data[2]);
            cy = Float.parseFloat(data[3]);
        }
    }

    @Override
    public int getCmd() {
        return 236;
    }
}
