/*
 * A holder of a port, a protocol type and a timeout, nested inside AudioParams and VideoParams and
 * carried by the receiver bodies. Setters take Integer, so null is accepted. Any type value other
 * than TYPE_UDP or TYPE_TCP is also stored unchanged.
 */
package com.ralsadex.tcast.biz.videotrans.bean.base;

public class ServerParams {

    public static final int TYPE_UDP = 0;
    public static final int TYPE_TCP = 1;

    private Integer port;  // 侧控端口
    private Integer type; // 协议类型  // 0 udp  1 tcp
    private Integer timeout;  // 超时时间

    public Integer getPort() {
        return port;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public Integer getType() {
        return type;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ServerParams{" +
                "port=" + port +
                ", type=" + type +
                ", timeout=" + timeout +
                '}';
    }
}
