/*
 * Describes one message by three string identifiers for message, app and command, all given to the
 * constructor. It also carries an untyped data payload that stays null until setData is called,
 * and callers must cast getData's result back to whatever type they stored.
 */
package com.ralsadex.tcast.biz.presenter;

public class SoundBoxBean {
    private String               msgID;
    private String               appID;
    private String               cmdID;
    private Object data;


    public SoundBoxBean(String msgID, String appID, String cmdID) {
        this.msgID = msgID;
        this.appID = appID;
        this.cmdID = cmdID;
    }



    public String getAppID() {
        return appID;
    }

    public String getCmdID() {
        return cmdID;
    }

    public Object getData() {
        return data;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }



    public void setCmdID(String cmdID) {
        this.cmdID = cmdID;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }
}
