package com.ralsadex.tcast.app.data.resp;

/** The server's answer: errorcode "0" on success, with a message. */
public class UploadRemoteCaptureResp {
    private String errorcode;
    private String errormsg;

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrorMsg() {
        return errormsg;
    }

    @Override
    public String toString() {
        return "UploadRemoteCaptureResp{errorcode='" + errorcode + "', errormsg='" + errormsg + "'}";
    }
}
