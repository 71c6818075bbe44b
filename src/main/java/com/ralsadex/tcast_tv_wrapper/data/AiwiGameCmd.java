/*
 * Command 156 that reads a package name from the second field; isStart is true only when that name
 * equals the fixed package string.
 */
package com.ralsadex.tcast_tv_wrapper.data;

public class AiwiGameCmd extends BaseCmd {
    public String packageName;

    public boolean isStart() {
        return "com.aibelive.aiwi".equals(packageName);
    }

    @Override
    protected void parseInfo(String[] splits) {
        if (splits.length > 1) {
            packageName = splits[1];
        }
    }

    @Override
    public int getCmd() {
        return 156;
    }
}
