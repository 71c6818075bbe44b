/*
 * Records the entry count in len, then reads type and a numeric state when at least three entries
 * exist, and text when four exist.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class VoiceLanguageCmd extends BaseCmd{
    public int len;
    public String type;
    public int state;
    public String text;

    @Override
    public int getCmd() {
        return 233;
    }

    @Override
    protected void parseInfo(String[] cmds) {
        // len is set even when nothing else is parsed; a two-entry request gives len 2 and leaves
        // type null.
        len = cmds.length;
        if(cmds.length > 2) {
            type = cmds[1];
            state = Integer.parseInt(cmds[2]);
            if(cmds.length > 3) {
                text = cmds[3];
            }
        }
    }
}
