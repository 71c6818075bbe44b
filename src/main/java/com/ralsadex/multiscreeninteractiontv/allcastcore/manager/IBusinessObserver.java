/*
 * Told when a client session, known by business id and IP, joins or leaves.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.manager;

/**
 * 会话成员变更观察者接口
 */
public interface IBusinessObserver {

    void onBusinessAdd(int businessId, String clientIp);

    void onBusinessRemove(int businessId, String clientIp);

}
