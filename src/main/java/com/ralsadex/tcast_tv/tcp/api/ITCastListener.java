/*
 * Defines callbacks for the cast service's lifecycle (setup, termination and protocol errors) and
 * for each client session (connect, disconnect, errors and received command strings). Each session
 * is identified by a ConnectionInfo.
 */
package com.ralsadex.tcast_tv.tcp.api;

import com.ralsadex.tcast_tv.tcp.bean.ConnectionInfo;
import com.ralsadex.tcast_tv.tcp.bean.TCastException;

public interface ITCastListener {

    void onTCastSetup();
    void onTCastTerminated();
    void onProtocolException(TCastException mTClinkException);

    /**
     * 接收数据
     * @param connectionInfo
     * @param cmd
     */
    void onCmdReceive(ConnectionInfo connectionInfo , String cmd);
    void onSessionConnect(ConnectionInfo connectionInfo);
    void onSessionDisconnect(ConnectionInfo connectionInfo);
    void onSessionException(ConnectionInfo connectionInfo, TCastException mTClinkException);
}
