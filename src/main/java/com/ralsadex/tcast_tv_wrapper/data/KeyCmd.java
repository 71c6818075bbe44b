package com.ralsadex.tcast_tv_wrapper.data;

public class KeyCmd extends BaseCmd {

    @Override
    public int getCmd() {
        return 149;
    }

    @Override
    protected void parseInfo(String[] data) {
    }
}
