package com.ralsadex.tcast.app.data.resp;

/** The server's answer: errorcode "0" on success, with a message. */
public class UpLoadLogResp {
    private String errorcode;
    private String errormsg;

    public String getErrorCode() {
        return errorcode;
    }

    public String getErrorMsg() {
        return errormsg;
    }

    @Override
    public String toString() {
        return "UpLoadLogResp{errorcode='" + errorcode + "', errormsg='" + errormsg + "'}";
    }
}
