/*
 * Argument-free command with code 178; parseInfo ignores its input.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class MediaPlayFirstCmd extends BaseCmd {

    @Override
    public int getCmd() {
        return 178;
    }

    @Override
    protected void parseInfo(String[] data) {
    }
}
