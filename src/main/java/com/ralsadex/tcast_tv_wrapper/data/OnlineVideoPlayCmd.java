/*
 * Reads five strings, from source to script version, for code 243. It replies under code 242 with
 * a state and details that the caller sets.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import com.ralsadex.tcast_tv_wrapper.util.CmdUtils;

public class OnlineVideoPlayCmd extends BaseCmd {

    public String source;
    public String originalUrl; //原始URL

    public String analysisUrl;//解析的URL地址
    public String videoName; //视频名称
    public String jsVerson;  //js版本号

    public int state;
    public String details;

    @Override
    protected void parseInfo( String[] data) {
        // All five need six elements. With fewer, every field stays null, not only the missing
        // ones.
        if(data.length > 5){
            source = data[1];
            originalUrl = data[2];
            analysisUrl = data[3];
            videoName = data[4];
            jsVerson = data[5];
        }
    }

    @Override
    public String buildResponseInfo() {
        return CmdUtils.buildCommandString(242, state,details);
    }
    @Override
    public int getCmd() {
        return 243;
    }

}
