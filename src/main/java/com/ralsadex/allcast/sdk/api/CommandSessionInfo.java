package com.ralsadex.allcast.sdk.api;

/**
 * A TCast session event: connect, disconnect, a command (cmd, JSON) or an exception.
 */
public class CommandSessionInfo {
    public static final int PROTOCOL_TCAST = 8;

    public static final int TYPE_TCAST_CONNECT = 1;
    public static final int TYPE_TCAST_DISCONNECT = 2;
    public static final int TYPE_TCAST_CMD = 3;
    public static final int TYPE_TCAST_EXCEPTION = 4;

    public int protocol;
    public int type;
    public int businessId;
    public String ip;
    public String cmd;
    public int exceptionType;
    public String exceptionMsg;

    public CommandSessionInfo(int protocol, int type, int businessId) {
        this.protocol = protocol;
        this.type = type;
        this.businessId = businessId;
    }

    public CommandSessionInfo(int protocol, int type, int businessId, String cmd) {
        this(protocol, type, businessId);
        this.cmd = cmd;
    }

    public CommandSessionInfo(int protocol, int type, int businessId, int exceptionType, String exceptionMsg) {
        this(protocol, type, businessId);
        this.exceptionType = exceptionType;
        this.exceptionMsg = exceptionMsg;
    }
}
