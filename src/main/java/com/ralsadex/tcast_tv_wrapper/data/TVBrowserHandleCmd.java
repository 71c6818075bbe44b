/*
 * Takes the URL from the second incoming field; with fewer entries url stays unset, and reply
 * building is left to the base class.
 */
package com.ralsadex.tcast_tv_wrapper.data;

/**
 * 将URL交给电视处理
 */
public class TVBrowserHandleCmd extends BaseCmd {
    public String url;

    @Override
    public int getCmd() {
        return 270;
    }

    @Override
    protected void parseInfo(String[] data) {
        if(data.length > 1) {
            url = data[1];
        }
    }
}
