/*
 * Pairs a received command string with the wall-clock time in milliseconds at which this object
 * was created.
 */
package com.ralsadex.tcast_tv.tcp.bean;

public class CommandInfo {

    public long currentTime;
    public String cmd;

    public CommandInfo(String cmd) {
        this.cmd = cmd;
        currentTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "CommandInfo{" +
                "currentTime=" + currentTime +
                ", cmd='" + cmd + '\'' +
                '}';
    }
}
