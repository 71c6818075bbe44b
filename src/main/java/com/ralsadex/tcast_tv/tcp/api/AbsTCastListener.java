/*
 * Gives every ITCastListener callback an empty body, so a subclass overrides only the events it
 * needs. It also adds an onCmdReceive variant that takes a CommandInfo instead of a raw string.
 */
package com.ralsadex.tcast_tv.tcp.api;

import com.ralsadex.tcast_tv.tcp.bean.CommandInfo;
import com.ralsadex.tcast_tv.tcp.bean.ConnectionInfo;
import com.ralsadex.tcast_tv.tcp.bean.TCastException;

public abstract class AbsTCastListener implements ITCastListener{

    @Override
    public void onTCastSetup() {

    }

    @Override
    public void onTCastTerminated() {

    }

    @Override
    public void onProtocolException(TCastException mTClinkException) {

    }

    @Override
    public void onCmdReceive(ConnectionInfo connectionInfo, String cmd) {

    }

    @Override
    public void onSessionConnect(ConnectionInfo connectionInfo) {

    }

    @Override
    public void onSessionDisconnect(ConnectionInfo connectionInfo) {

    }

    @Override
    public void onSessionException(ConnectionInfo connectionInfo, TCastException mTClinkException) {

    }

    /**
     * This is an overload, not an interface method, so a caller holding only an ITCastListener
     * reference cannot reach it.
     */
    public void onCmdReceive(ConnectionInfo connectionInfo, CommandInfo mCommandInfo) {

    }
}
