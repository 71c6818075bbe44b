/*
 * Holds a device-identity reply: a string error code, a message, a timestamp t and a Data block.
 * Data holds deviceId, type, clientType, status and dnum, all as strings. Storage only, with no
 * validation. The accessors rename the raw fields, for example getTimeStamp for t and getErrorMsg
 * for errormsg.
 */
package com.ralsadex.tcast.app.data.resp;

public class DeviceIdResp {
    /**
     * The fields keep their lower-case names while the accessors use camel case. A field-reading
     * mapper therefore matches errorcode and errormsg, not the accessor names.
     */
    private String errorcode;
    private String errormsg;
    /**
     * A primitive long, so it reads 0 when the reply leaves it out.
     */
    private long t;
    private Data data;

    public Data getData() {
        return data;
    }

    public String getErrorCode() {
        return errorcode;
    }

    public String getErrorMsg() {
        return errormsg;
    }

    public long getTimeStamp() {
        return t;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorcode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errormsg = errorMsg;
    }

    public void setTimeStamp(long timeStamp) {
        this.t = timeStamp;
    }

    @Override
    public String toString() {
        return "DeviceIdResponseBean{" + "errorcode='" + errorcode + '\'' + ", errormsg='" + errormsg + '\'' + ", t="
                + t + ", data=" + data + '}';
    }

    /**
     * Each value stays null until set; status and type are free text and are not checked against
     * any fixed set.
     */
    public static class Data {
        private String deviceId;
        private String type;
        private String clientType;
        private String status;
        private String dnum;

        public String getClientType() {
            return clientType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDnum() {
            return dnum;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDnum(String dnum) {
            this.dnum = dnum;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Wraps each printed value in quotes, so a null value appears as 'null'.
         */
        @Override
        public String toString() {
            return "Data{" + "deviceId='" + deviceId + '\'' + ", type='" + type + '\'' + ", clientType='" + clientType
                    + '\'' + ", status='" + status + '\'' + '}';
        }
    }
}
