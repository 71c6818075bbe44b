/*
 * Query code 139 replies under code 145 with the current state, which is "TRANSITIONING" until the
 * caller changes it. Media type and url are added when a type is set, the same reply layout as the
 * stop command.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import android.text.TextUtils;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayStateGetCmd extends BaseCmd {


    public String state = "TRANSITIONING";

    public String mediaType;
    public String url;

    @Override
    public String buildResponseInfo() {
        List values = new ArrayList<>(4);
        values.add(145);
        values.add(state);
        // url is added only together with a non-empty mediaType. A null or "" type sends just the
        // code and the state.
        if(!TextUtils.isEmpty(mediaType)){
            values.add(mediaType);
            values.add(url);
        }

        return CmdUtils.buildCommandString(values);
    }

    @Override
    public int getCmd() {
        return 139;
    }

    @Override
    protected void parseInfo(String[] data) {

    }
}
