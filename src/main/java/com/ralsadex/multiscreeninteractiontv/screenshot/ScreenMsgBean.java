/*
 * Carries one screen message between callers: a result string, the width and height, a secretType
 * code and the output stream to write to, each exposed both as a public field and through a getter
 * and setter.
 */
package com.ralsadex.multiscreeninteractiontv.screenshot;

import java.io.DataOutputStream;

public class ScreenMsgBean {
    public String result;
    public int mHeight;
    public int mWidth;
    public int secretType;
    /**
     * Only a reference is stored; this class never opens, flushes or closes the stream.
     */
    public DataOutputStream dos;

    public DataOutputStream getDos() {
        return dos;
    }

    public void setDos(DataOutputStream dos) {
        this.dos = dos;
    }

    public int getSecretType() {
        return secretType;
    }

    public void setSecretType(int secretType) {
        this.secretType = secretType;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public String getresult() {
        return result;
    }

    public void setresult(String result) {
        this.result = result;
    }
}
