/*
 * Command 238 carrying a numeric call state and, when present, a phone name in the third field;
 * the name is read only after the state parses.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class CallingCmd extends BaseCmd {

    public int state = 0;

    public String phoneName = "";

    @Override
    protected void parseInfo(String[] splits) {
        if (splits.length > 1) {
            state = Integer.parseInt(splits[1]);

            if (splits.length > 2) {
                phoneName = splits[2];
            }
        }
    }

    @Override
    public int getCmd() {
        return 238;
    }
}
