/*
 * Parses the second incoming field as a long into time; with fewer entries time stays 0.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class SeekCmd extends BaseCmd {
    @Override
    public int getCmd() {
        return 132;
    }

    public long time;

    protected void parseInfo(String[] data) {
        if (data.length > 1) {
            time = Long.parseLong(data[1]);
        }
    }
}
