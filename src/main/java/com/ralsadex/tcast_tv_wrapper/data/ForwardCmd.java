/*
 * Command 103 whose second field is parsed as a long time value; a non-numeric value throws, and
 * BaseCmd logs it.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class ForwardCmd extends BaseCmd {
    public long time;

    @Override
    public int getCmd() {
        return 103;
    }

    @Override
    protected void parseInfo(String[] splits) {
        if (splits.length > 1) {
            time = Long.parseLong(splits[1]);
        }
    }
}
