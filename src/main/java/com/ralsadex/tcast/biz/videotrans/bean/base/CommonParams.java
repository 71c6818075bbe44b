/*
 * A holder of port, type, timeout and resultCode. Unlike ServerParams, it adds a result code and
 * its setters take primitive ints. Because the setters take int, a caller cannot reset a field to
 * null through them, so each field is null only until it is first set.
 */
package com.ralsadex.tcast.biz.videotrans.bean.base;

public class CommonParams {

    private Integer port;  // 侧控端口
    private Integer type; // 协议类型
    private Integer timeout;  // 超时时间
    private Integer resultCode;  // 结果码

    public Integer getPort() {
        return port;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public Integer getType() {
        return type;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CommonParams{" +
                "port=" + port +
                ", type=" + type +
                ", timeout=" + timeout +
                ", resultCode=" + resultCode +
                '}';
    }
}
