/*
 * Command 256 that keeps the second field in picListJson. toString also shows the cmd field, which
 * holds the parsed id when the object comes from CmdFactory and -1 otherwise.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class ImagePreloadCmd extends BaseCmd {
    public String picListJson;

    @Override
    protected void parseInfo(String[] splits) {
        if (splits.length > 1) {
            picListJson = splits[1];
        }
    }

    @Override
    public String toString() {
        return "ImagePreloadCmd{" +
                "picListJson='" + picListJson + '\'' +
                ", cmd=" + cmd +
                '}';
    }

    @Override
    public int getCmd() {
        return 256;
    }
}
