/*
 * A mutable holder of a session id, an Integer info code and a List of Extra key-value entries.
 * Each Extra keeps its value as a String together with an int tag that names the intended type.
 * Nothing here converts the value, so that is left to whoever reads the entry.
 */
package com.ralsadex.tcast.biz.videotrans.bean;

import java.util.List;

public class VideoTransNotifyBody {

    private Long sessionId;
    private Integer infoCode;

    /**
     * Despite its name, this is a List, so keys may repeat and order is kept. Nothing here looks
     * an entry up by key.
     */
    private List<Extra> extraMap;

    public List<Extra> getExtraMap() {
        return extraMap;
    }

    public Integer getInfoCode() {
        return infoCode;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setExtraMap(List<Extra> extraMap) {
        this.extraMap = extraMap;
    }

    public void setInfoCode(Integer infoCode) {
        this.infoCode = infoCode;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "VideoTransNotifyBody{" +
                "sessionId=" + sessionId +
                ", infoCode=" + infoCode +
                ", extraMap=" + extraMap +
                '}';
    }

    public static class Extra {
        public static final int TYPE_STRING = 0;
        public static final int TYPE_INTEGER = 1;
        public static final int TYPE_BOOLEAN = 2;

        /**
         * A primitive int, so a new Extra defaults to 0, which equals TYPE_STRING.
         */
        public int type;
        public String key;
        public String value;

        @Override
        public String toString() {
            return "Extra{" +
                    "type=" + type +
                    ", key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
