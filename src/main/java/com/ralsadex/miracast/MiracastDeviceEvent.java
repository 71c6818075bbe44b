/*
 * Callback contract for a sink listener: MiracastApplication forwards source add, source removal
 * and device shutdown to it, and it maps a source's MAC to IP and back.
 */
package com.ralsadex.miracast;

public interface MiracastDeviceEvent {

    /**
     * when source add to local device return true;
     */
    public boolean onSourceAdd(String sourceIp, int sourcePort, String sourceMac);

    /**
     * on source remove
     *
     * @param sourceMac : if addSource() return true , need to remove the source
     */
    public void onSourceRemove(String sourceMac);

    /**
     * device destory
     */
    public void onDeviceDestory();

    String getSourceIp(String mac);
    String getSourceMac(String ip);
}
