/*
 * Parameterless command: only its code is defined, and incoming fields are ignored.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class VolumeAddCmd extends BaseCmd {

    @Override
    public int getCmd() {
        return 101;
    }

    @Override
    protected void parseInfo(String[] data) {
        // no params
    }
}
