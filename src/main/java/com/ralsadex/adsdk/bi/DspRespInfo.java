/*
 * Serializable record of one DSP response error. UploadManager.uploadRequestDspError sends each
 * element of its list unchanged, as its own message.
 */
package com.ralsadex.adsdk.bi;

import java.io.Serializable;

public class DspRespInfo  implements Serializable {

    private String styleId;
    /**
     * Primitive int, so it reads 0 when it was never set.
     */
    private int dspType;
    private String dspErrorMsg;

    public String getDspErrorMsg() {
        return dspErrorMsg;
    }

    public int getDspType() {
        return dspType;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setDspErrorMsg(String dspErrorMsg) {
        this.dspErrorMsg = dspErrorMsg;
    }

    public void setDspType(int dspType) {
        this.dspType = dspType;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }
}
