/*
 * Holds a reply that lists function entries, each with an id and two advertising counters, next to
 * an error code, a message and a timestamp t. The Function getters turn missing counters into 0,
 * so callers can use them in arithmetic without null checks.
 */
package com.ralsadex.tcast.app.data.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloudFunctionResp {
    private String errorcode;
    private String errormsg;
    /**
     * Read and written through getTimestamp and setTimestamp rather than under its own name.
     */
    private long t;

    private List<Function> data;

    public List<Function> getData() {
        return data;
    }

    public String getErrorCode() {
        return errorcode;
    }

    public String getErrorMsg() {
        return errormsg;
    }

    public long getTimestamp() {
        return t;
    }

    public void setData(List<Function> data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorcode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errormsg = errorMsg;
    }

    public void setTimestamp(long timestamp) {
        this.t = timestamp;
    }

    @Override
    public String toString() {
        return "CloudFunctionBean{" + "errorCode='" + errorcode + '\'' + ", errorMsg='" + errormsg + '\''
                + ", timestamp=" + t + ", Data=" + data + '}';
    }

    public static class Function {
        /**
         * Each serialized name matches its field name, which fixes the JSON key, so renaming a
         * field does not change what Gson reads.
         */
        @SerializedName("functionId")
        private String functionId;

        @SerializedName("adDailyCount")
        private Integer adDailyCount;

        @SerializedName("adFreq")
        private Integer adFreq;

        /**
         * Returns 0 when the value was absent, so a Function parsed from {"functionId":"x"} gives
         * 0 here. The field itself stays null, and toString prints null.
         */
        public Integer getAdDailyCount() {
            return adDailyCount == null ? 0 : adDailyCount;
        }

        public Integer getAdFreq() {
            return adFreq == null ? 0 : adFreq;
        }

        public String getFunctionId() {
            return functionId;
        }

        public void setAdDailyCount(Integer adDailyCount) {
            this.adDailyCount = adDailyCount;
        }

        public void setAdFreq(Integer adFreq) {
            this.adFreq = adFreq;
        }

        public void setFunctionId(String functionId) {
            this.functionId = functionId;
        }

        @Override
        public String toString() {
            return "Function{" + "functionId='" + functionId + '\'' + ", adDailyCount=" + adDailyCount + ", adFreq="
                    + adFreq + '}';
        }
    }
}
