/*
 * Argument-free command identified by code 135; parsing reads nothing.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class MediaPauseCmd extends BaseCmd {

    @Override
    public int getCmd() {
        return 135;
    }

    @Override
    protected void parseInfo(String[] data) {

    }

}
