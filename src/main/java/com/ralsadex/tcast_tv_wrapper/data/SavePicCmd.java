/*
 * Command that reads no incoming fields and overrides only the command code.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class SavePicCmd extends BaseCmd{
    @Override
    public int getCmd() {
        return 158;
    }

    @Override
    protected void parseInfo(String[] data) {
    }
}
