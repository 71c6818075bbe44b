/*
 * Argument-free command with code 179; parseInfo ignores its input.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class MediaPlayLastCmd extends BaseCmd {

    @Override
    public int getCmd() {
        return 179;
    }

    @Override
    protected void parseInfo(String[] data) {
    }
}
