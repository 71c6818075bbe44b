/*
 * Stores the second request field as inputCmd; isStart is true only for the exact lowercase text
 * start.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class VoiceInputCmd extends BaseCmd {
    public String inputCmd;

    @Override
    public int getCmd() {
        return 157;
    }

    public boolean isStart() {
        // Calling equals on the literal returns false instead of throwing when inputCmd is null.
        return "start".equals(inputCmd);
    }

    @Override
    protected void parseInfo(String[] data) {
        if (data.length > 1) {
            inputCmd = data[1];
        }
    }
}
