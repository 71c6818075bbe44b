/*
 * Deprecated zoom command with code 232. It parses a zoom state, a scale and a centre point.
 */
package com.ralsadex.tcast_tv_wrapper.data;

@Deprecated
public class PicZoomCmd extends BaseCmd {

    public int zoomState = -1;
    float scale = 0;
    float cx=0;
    float cy=0;


    @Override
    protected void parseInfo(String[] data) {
        // Needs five elements; otherwise zoomState stays -1. The scale, cx and cy fields are
        // package-private, unlike the public ones in ImageScaleSetCmd.
        if(data.length>4){
            zoomState = Integer.parseInt(data[1]);
            scale = Float.parseFloat(data[2]);
            cx = Float.parseFloat(data[3]);
            cy = Float.parseFloat(data[4]);
        }
    }

    @Override
    public int getCmd() {
        return 232;
    }
}
