/*
 * Base for commands in the ">>"-separated text format. parseInfo(String) splits the raw text,
 * stores the leading number in cmd and passes all the pieces, id included, to the subclass's
 * parseInfo(String[]). parse(String[]) skips the split and the id step. Parse errors are logged
 * and swallowed, which can leave fields partly set.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import android.util.Log;

public abstract class BaseCmd extends app.media.command.BaseCmd {

    public final String TAG = getClass().getCanonicalName();
    public int cmd = -1;

    /**
     * cmd stays -1 until parseInfo(String) reads an id; the shown subclasses override this with a
     * fixed number, so they never throw.
     */
    public int getCmd() throws Exception {
        if (this.cmd == -1) {
            throw new Exception("该指令无效");
        }

        return this.cmd;
    }

    protected abstract void parseInfo(String[] splits);

    /**
     * The main command path (CastService) parses through the base class.
     */
    @Override
    public void parse(String[] split) {
        parseInfo(split);
    }

    protected void parseInfo(String info) {
        try {
            String[] infos = info.split(">>");
            cmd = Integer.parseInt(infos[0]);
            parseInfo(infos);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "parseInfo exception=" + e);
        }
    }

    public String buildResponseInfo() {
        return null;
    }
}
