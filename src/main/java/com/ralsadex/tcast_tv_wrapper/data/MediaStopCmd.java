/*
 * Stop command received as code 129. The reply is a list sent under code 145 with the fixed state
 * "STOPPED", plus media type and url when a type is set.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import android.text.TextUtils;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaStopCmd extends BaseCmd {

    public String mediaType;
    public String url;

    @Override
    public String buildResponseInfo() {
        List values = new ArrayList<>(4);
        values.add(145);
        values.add("STOPPED");
        // TextUtils.isEmpty treats null and "" alike. The type and url are added as a pair, so url
        // is included only when mediaType is non-empty, even if url itself is null. For example,
        // type "video" gives [145,"STOPPED","video",url].
        if(!TextUtils.isEmpty(mediaType)){
            values.add(mediaType);
            values.add(url);
        }
        return CmdUtils.buildCommandString(values);
    }

    @Override
    public int getCmd() {
        return 129;
    }

    @Override
    protected void parseInfo( String[] data) {

    }
}
