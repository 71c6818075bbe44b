/*
 * Parses the requested volume from the second field; an absent field leaves -1 rather than 0, and
 * non-numeric text throws NumberFormatException.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class VolumeSetCmd extends BaseCmd{
    public int volume = -1;

    @Override
    public int getCmd() {
        return 130;
    }

    @Override
    protected void parseInfo(String[] data) {
        if(data.length > 1) {
            volume = Integer.parseInt(data[1]);
        }
    }
}
