package com.ralsadex.tcast_tv_wrapper.data;

public class GetVodCpCmd extends BaseCmd {

    @Override
    public int getCmd() {
        return 277;
    }

    @Override
    protected void parseInfo(String[] data) {
    }
}
