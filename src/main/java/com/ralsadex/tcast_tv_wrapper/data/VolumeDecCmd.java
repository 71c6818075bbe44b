/*
 * Parameterless command: it defines only its code and ignores any incoming fields.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class VolumeDecCmd extends BaseCmd {

    @Override
    public int getCmd() {
        return 102;
    }

    @Override
    protected void parseInfo(String[] data) {
        // no params
    }
}
