/*
 * Models the JSON ad response as a tree of Gson-bound objects. The outer envelope carries a status
 * code, message and timestamp around a data block. The data block names the source and ad
 * identifiers, and holds one ad object plus a list of per-source response items. That ad object
 * has one ad's fields, extended with a list of further ads and group-wide timing values. Gson
 * fills the tree top-down from the keys named in @SerializedName, or from field names where none
 * is given. No method here validates or transforms values: each accessor only returns or stores a
 * reference.
 */
package com.ralsadex.adsdk.jsonInfo;

import com.google.gson.annotations.SerializedName;
import com.ralsadex.adsdk.bi.DspRespInfo;
import com.ralsadex.adsdk.info.MiddleMonitorInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the response tree. Gson creates it through its implicit no-argument constructor, so
 * field initializers run before JSON values are copied in, and keys missing from the JSON leave
 * those initial values in place. Implementing Serializable only works for writeObject if every
 * object reachable from the fields is serializable too.
 */
public class ADResponseXml implements Serializable {

    /**
     * Starts at -1 so a response without a "code" key reads as -1 rather than 0. For example,
     * parsing {"msg":"x"} gives getCode() == -1, while {"code":0} gives 0.
     */
    @SerializedName("code")
    private int code = -1;
    /**
     * Null when the JSON has no "data" key or the key holds null, so a chain such as
     * getData().getAdResponseBeans() needs a null check first.
     */
    @SerializedName("data")
    private DataResponseBean data;
    @SerializedName("msg")
    private String msg;
    /**
     * Kept as the raw string, so no date parsing happens here and whatever format the server sends
     * is stored unchanged.
     */
    @SerializedName("timestamp")
    private String timestamp;

    public int getCode() {
        return code;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through it alter this
     * response.
     */
    public DataResponseBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Overwrites the -1 default; no range check is made, so any int is accepted.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataResponseBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Concatenation calls data.toString() implicitly. A null data prints as "null" instead of
        // throwing, because string concatenation turns null references into that text.
        return "ADResponseXml{"
                + "code="
                + code
                + ", data="
                + data
                + ", msg='"
                + msg
                + '\''
                + ", timestamp='"
                + timestamp
                + '\''
                + '}';
    }

    /**
     * Payload inside the envelope. Its single ad object is the AdResponseBeans subtype, so one
     * JSON "ad" object supplies both the single-ad fields and the multi-ad list.
     */
    public static class DataResponseBean implements Serializable {

        /**
         * Opaque text; nothing in this class parses or checks it.
         */
        @SerializedName("requestInfo")
        private String requestInfo;
        /**
         * Separate from the dspType field on each AdResponseBean. The two are filled from
         * different JSON objects, and nothing here keeps them in step.
         */
        @SerializedName("dspType")
        private String dspType;
        @SerializedName("uadid")
        private String uadid;
        /**
         * Declared as AdResponseBeans, so Gson builds the subclass and fills both the inherited
         * AdResponseBean fields and the subclass's own fields from the same "ad" object.
         */
        @SerializedName("ad")
        private AdResponseBeans ad;

        @SerializedName("dspResp")
        private DspRespBean dspResp;

        public AdResponseBeans getAdResponseBeans() {
            return ad;
        }

        /**
         * Null when the JSON has no "dspResp" key.
         */
        public DspRespBean getDspResp() {
            return dspResp;
        }

        public String getDspType() {
            return dspType;
        }

        public String getRequestInfo() {
            return requestInfo;
        }

        public String getUadid() {
            return uadid;
        }

        public void setAdResponseBeans(AdResponseBeans ad) {
            this.ad = ad;
        }

        public void setDspResp(DspRespBean dspResp) {
            this.dspResp = dspResp;
        }

        public void setDspType(String dspType) {
            this.dspType = dspType;
        }

        public void setRequestInfo(String requestInfo) {
            this.requestInfo = requestInfo;
        }

        public void setUadid(String uadid) {
            this.uadid = uadid;
        }

        @Override
        public String toString() {
            // Leaves out dspResp, so that part of the response never shows in this text even when
            // present.
            return "DataResponseBean{"
                    + "dspType='"
                    + dspType
                    + '\''
                    + ", uadid='"
                    + uadid
                    + '\''
                    + ", requestInfo='"
                    + requestInfo
                    + '\''
                    + ", ad="
                    + ad
                    + '}';
        }

        public static class AdResponseBeans extends AdResponseBean {

            /**
             * Null when the JSON has no "contents" key; an empty JSON array gives an empty list
             * instead.
             */
            public List<AdResponseBean> getContents() {
                return contents;
            }

            private int multiDuration;

            private int multiShowType;

            /**
             * Starts at -1 so an absent key can be told apart from an explicit 0. multiDuration
             * and multiShowType start at 0, so for them the two cases look the same.
             */
            private int multiSkipTime = -1;

            /**
             * Elements are plain AdResponseBean, not AdResponseBeans. Gson therefore skips any
             * multi* or nested contents keys inside them, because unknown keys are ignored during
             * reflective binding.
             */
            private List<AdResponseBean> contents;

            /**
             * Returns 0 both when the key is absent and when it is explicitly 0.
             */
            public int getMultiDuration() {
                return multiDuration;
            }

            public int getMultiShowType() {
                return multiShowType;
            }

            public int getMultiSkipTime() {
                return multiSkipTime;
            }

            /**
             * Stores the caller's list reference itself, so later changes to that list show
             * through getContents().
             */
            public void setContents(List<AdResponseBean> contents) {
                this.contents = contents;
            }

            public void setMultiDuration(int multiDuration) {
                this.multiDuration = multiDuration;
            }

            public void setMultiShowType(int multiShowType) {
                this.multiShowType = multiShowType;
            }

            public void setMultiSkipTime(int multiSkipTime) {
                this.multiSkipTime = multiSkipTime;
            }
        }

        public  static class AdResponseBean implements Serializable {
            @SerializedName("styleId")
            private String styleId;

            public void setStyleId(String styleId) {
                this.styleId = styleId;
            }

            /**渠道
             *
             */
            @SerializedName("dspType")
            private String dspType;

            /**
             * The identifier fields from mediaId through ideaContentId are all strings. Numeric
             * IDs in the JSON are accepted too, because Gson's string adapter reads a JSON number
             * as its text.
             */
            @SerializedName("mediaId")
            private String mediaId;

            @SerializedName("locationId")
            private String locationId;


            @SerializedName("planId")
            private String planId;

            /**
             * 广告Id
             */
            @SerializedName("adInfoId")
            private String adInfoId;

            @SerializedName("ideaContentId")
            private String ideaContentId;
            /**
             * 广告样式
             */
            @SerializedName("styleType")
            private String styleType;
            /**
             * 广告素材的宽
             */
            @SerializedName("width")
            private int width;
            /**广告素材的高
             *
             */
            @SerializedName("height")
            private int height;
            /**下一次请求数据时间
             *
             */
            @SerializedName("nextRequestTime")
            private int nextRequestTime;
            /**
             * vastXml/url/html/json结构数据
             */
            @SerializedName("contentUrl")
            private String contentUrl;
            /**素材内容文件的校验码
             *
             */
            @SerializedName("contentSign")
            private String contentSign;

            /**
             * Held as text like the envelope timestamp. Nothing in this class converts or compares
             * it.
             */
            @SerializedName("expireTime")
            private String expireTime;
            /**是否支持动态二维码, 1支持,0不支持
             *
             */
            @SerializedName("isQRCodeDynamic")
            public int isQRCodeDynamic;
            /**0普通广告1刊例广告
             *
             */
            @SerializedName("isPay")
            public int isPay;
            /**动态二维码地址
             *
             */
            @SerializedName("dynamicQRCode")
            private String dynamicQRCode;
            /**
             * 曝光监测链接
             */
            @SerializedName("exposeAddress")
            private List<String> exposeAddress;
            /**点击跳转地址
             *
             */
            @SerializedName("clickEvent")
            private ClickEventBean clickEvent;
            /**广告展示时间
             *
             */
            private int displayTime;
            /**跳过时间
             *
             */
            private int skipTime;
            /**
             * 扩展字段：视频地址
             */
            private String exVideoUrl;
            /**扩展字段：视频签名
             *
             */
            private String exVideoSign;
            /**扩展字段：视频首帧
             *
             */
            private String exVideoFrame;
            /**
             * 扩展字段：配图地址
             */
            private String exImageUrl;
            /**
             * 扩展字段：配图签名
             */
            private String exImageSign;
            /**扩展字段：标题
             *
             */
            private String exTitle;
            /**扩展字段：文案
             *
             */
            private String exCopyWriting;
            /**
             * 扩展字段：缩略图地址
             */
            private String exThumbnailUrl;
            /**扩展字段：缩略图签名
             *
             */
            private String exThumbnailSign;
            /**
             *  扩展字段：效果
             */
            private String effect;
            /**
             * 扩展字段：位置
             */
            private String position;
            /**
             * 扩展字段：展示类型
             */
            private int showType;

            public String getAdInfoId() {
                return adInfoId;
            }

            public ClickEventBean getClickEvent() {
                return clickEvent;
            }

            /**
             * Returns the list bound by the key "clickMonitorAddress". This is not the public
             * exClickMonitorAddress list, which has its own key and no getter.
             */
            public List<String> getClickMonitorAddress() {
                return clickMonitorAddress;
            }

            public String getContentSign() {
                return contentSign;
            }

            /**
             * Returns the raw string; nothing here checks which of the formats listed on the field
             * it holds.
             */
            public String getContentUrl() {
                return contentUrl;
            }

            public int getDisplayTime() {
                return displayTime;
            }

            public String getDspType() {
                return dspType;
            }

            public String getDynamicQRCode() {
                return dynamicQRCode;
            }

            public String getEffect() {
                return effect;
            }

            public String getExCopyWriting() {
                return exCopyWriting;
            }

            public String getExImageSign() {
                return exImageSign;
            }

            public String getExImageUrl() {
                return exImageUrl;
            }

            public String getExThumbnailSign() {
                return exThumbnailSign;
            }

            public String getExThumbnailUrl() {
                return exThumbnailUrl;
            }

            public String getExTitle() {
                return exTitle;
            }

            public String getExVideoFrame() {
                return exVideoFrame;
            }

            public String getExVideoSign() {
                return exVideoSign;
            }

            public String getExVideoUrl() {
                return exVideoUrl;
            }

            public String getExpireTime() {
                return expireTime;
            }

            /**
             * Null when "exposeAddress" is absent; each element is kept exactly as the JSON
             * string.
             */
            public List<String> getExposeAddress() {
                return exposeAddress;
            }

            public int getHeight() {
                return height;
            }

            public String getIdeaContentId() {
                return ideaContentId;
            }

            public String getLocationId() {
                return locationId;
            }

            public String getMediaId() {
                return mediaId;
            }

            /**
             * Each array entry is bound into a MiddleMonitorInfo by Gson; null when the key is
             * absent.
             */
            public List<MiddleMonitorInfo> getMiddleMonitorAddress() {
                return middleMonitorAddress;
            }

            public int getNextRequestTime() {
                return nextRequestTime;
            }

            public String getPlanId() {
                return planId;
            }

            public String getPosition() {
                return position;
            }

            public String getPreSubtitle() {
                return preSubtitle;
            }

            public String getPreTitle() {
                return preTitle;
            }

            /**
             * Returns the list bound by the key "showMonitorAddress", separate from the public
             * exShowMonitorAddress list.
             */
            public List<String> getShowMonitorAddress() {
                return showMonitorAddress;
            }

            public int getShowType() {
                return showType;
            }

            public int getSkipTime() {
                return skipTime;
            }

            public String getStyleId() {
                return styleId;
            }

            public String getStyleType() {
                return styleType;
            }

            public int getWidth() {
                return width;
            }

            public void setAdInfoId(String adInfoId) {
                this.adInfoId = adInfoId;
            }

            public void setClickEvent(ClickEventBean clickEvent) {
                this.clickEvent = clickEvent;
            }

            /**
             * Stores the given reference, so later changes to the caller's list show through
             * getClickMonitorAddress(); the other list setters behave the same way.
             */
            public void setClickMonitorAddress(List<String> clickMonitorAddress) {
                this.clickMonitorAddress = clickMonitorAddress;
            }

            public void setContentSign(String contentSign) {
                this.contentSign = contentSign;
            }

            public void setContentUrl(String contentUrl) {
                this.contentUrl = contentUrl;
            }

            public void setDisplayTime(int displayTime) {
                this.displayTime = displayTime;
            }

            public void setDspType(String dspType) {
                this.dspType = dspType;
            }

            public void setDynamicQRCode(String dynamicQRCode) {
                this.dynamicQRCode = dynamicQRCode;
            }

            public void setEffect(String effect) {
                this.effect = effect;
            }

            public void setExCopyWriting(String exCopyWriting) {
                this.exCopyWriting = exCopyWriting;
            }

            public void setExImageSign(String exImageSign) {
                this.exImageSign = exImageSign;
            }

            public void setExImageUrl(String exImageUrl) {
                this.exImageUrl = exImageUrl;
            }

            public void setExThumbnailSign(String exThumbnailSign) {
                this.exThumbnailSign = exThumbnailSign;
            }

            public void setExThumbnailUrl(String exThumbnailUrl) {
                this.exThumbnailUrl = exThumbnailUrl;
            }

            public void setExTitle(String exTitle) {
                this.exTitle = exTitle;
            }

            public void setExVideoFrame(String exVideoFrame) {
                this.exVideoFrame = exVideoFrame;
            }

            public void setExVideoSign(String exVideoSign) {
                this.exVideoSign = exVideoSign;
            }

            public void setExVideoUrl(String exVideoUrl) {
                this.exVideoUrl = exVideoUrl;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public void setExposeAddress(List<String> exposeAddress) {
                this.exposeAddress = exposeAddress;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setIdeaContentId(String ideaContentId) {
                this.ideaContentId = ideaContentId;
            }

            public void setLocationId(String locationId) {
                this.locationId = locationId;
            }

            public void setMediaId(String mediaId) {
                this.mediaId = mediaId;
            }

            public void setMiddleMonitorAddress(List<MiddleMonitorInfo> middleMonitorAddress) {
                this.middleMonitorAddress = middleMonitorAddress;
            }

            public void setNextRequestTime(int nextRequestTime) {
                this.nextRequestTime = nextRequestTime;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setPreSubtitle(String preSubtitle) {
                this.preSubtitle = preSubtitle;
            }

            public void setPreTitle(String preTitle) {
                this.preTitle = preTitle;
            }

            public void setShowMonitorAddress(List<String> showMonitorAddress) {
                this.showMonitorAddress = showMonitorAddress;
            }

            public void setShowType(int showType) {
                this.showType = showType;
            }

            public void setSkipTime(int skipTime) {
                this.skipTime = skipTime;
            }

            public void setStyleType(String styleType) {
                this.styleType = styleType;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            private List<MiddleMonitorInfo> middleMonitorAddress;

            /**
             * 点击监测地址
             */
            @SerializedName("exClickMonitorAddress")
            public List<String> exClickMonitorAddress;
            /**曝光监测地址
             *
             */
            @SerializedName("exShowMonitorAddress")
            public List<String> exShowMonitorAddress;

            /**
             * Public and without accessors, so callers read it directly. Unlike dspType, it is
             * left out of toString.
             */
            @SerializedName("dspName")
            public String dspName;

            /**
             * These two lists bind by field name to "clickMonitorAddress" and
             * "showMonitorAddress", independently of the ex* lists above. Both stay null when
             * their keys are absent.
             */
            private List<String> clickMonitorAddress;
            private List<String> showMonitorAddress;

            /**
             * Describes what a click does: an action type, two target descriptions and a list of
             * click addresses. actionUrl and defaultActionUrl have the same six fields but are
             * separate types. actionType reads 0 when absent, and its values are not interpreted
             * here.
             */
            public static class ClickEventBean implements Serializable {
                @SerializedName("actionType")
                private int actionType;

                @SerializedName("actionUrl")
                private ActionUrl actionUrl;


                @SerializedName("defaultActionUrl")
                private DefaultActionUrl defaultActionUrl;

                @SerializedName("clickAddress")
                private List<String> clickAddress;

                /**
                 * Returns 0 both for an absent key and for an explicit 0.
                 */
                public int getActionType() {
                    return actionType;
                }

                public ActionUrl getActionUrl() {
                    return actionUrl;
                }

                public List<String> getClickAddress() {
                    return clickAddress;
                }

                public DefaultActionUrl getDefaultActionUrl() {
                    return defaultActionUrl;
                }

                public void setActionType(int actionType) {
                    this.actionType = actionType;
                }

                public void setActionUrl(ActionUrl actionUrl) {
                    this.actionUrl = actionUrl;
                }

                public void setClickAddress(List<String> clickAddress) {
                    this.clickAddress = clickAddress;
                }

                public void setDefaultActionUrl(DefaultActionUrl defaultActionUrl) {
                    this.defaultActionUrl = defaultActionUrl;
                }

                @Override
                public String toString() {
                    // Prints actionUrl and defaultActionUrl through their own toString, nesting
                    // their field dumps; null targets print as "null".
                    return "ClickEventBean{"
                            + "actionType="
                            + actionType
                            + ", actionUrl="
                            + actionUrl
                            + ", clickAddress="
                            + clickAddress
                            + ", defaultActionUrl="
                            + defaultActionUrl
                            + '}';
                }
            }

            @Override
            public String toString() {
                // Covers the fields up to showType. It leaves out middleMonitorAddress,
                // clickMonitorAddress, showMonitorAddress, exClickMonitorAddress,
                // exShowMonitorAddress, dspName, preTitle and preSubtitle, so those never appear
                // in this text.
                return "AdResponseBean{"
                        + "styleId='"
                        + styleId
                        + '\''
                        + ", dspType='"
                        + dspType
                        + '\''
                        + ", mediaId='"
                        + mediaId
                        + '\''
                        + ", locationId='"
                        + locationId
                        + '\''
                        + ", planId='"
                        + planId
                        + '\''
                        + ", adInfoId='"
                        + adInfoId
                        + '\''
                        + ", ideaContentId='"
                        + ideaContentId
                        + '\''
                        + ", styleType='"
                        + styleType
                        + '\''
                        + ", width="
                        + width
                        + ", height="
                        + height
                        + ", nextRequestTime="
                        + nextRequestTime
                        + ", contentUrl='"
                        + contentUrl
                        + '\''
                        + ", contentSign='"
                        + contentSign
                        + '\''
                        + ", expireTime='"
                        + expireTime
                        + '\''
                        + ", isQRCodeDynamic="
                        + isQRCodeDynamic
                        + ", isPay="
                        + isPay
                        + ", dynamicQRCode='"
                        + dynamicQRCode
                        + '\''
                        + ", exposeAddress="
                        + exposeAddress
                        + ", clickEvent="
                        + clickEvent
                        + ", displayTime="
                        + displayTime
                        + ", skipTime="
                        + skipTime
                        + ", exVideoUrl='"
                        + exVideoUrl
                        + '\''
                        + ", exVideoSign='"
                        + exVideoSign
                        + '\''
                        + ", exVideoFrame='"
                        + exVideoFrame
                        + '\''
                        + ", exImageUrl='"
                        + exImageUrl
                        + '\''
                        + ", exImageSign='"
                        + exImageSign
                        + '\''
                        + ", exTitle='"
                        + exTitle
                        + '\''
                        + ", exCopyWriting='"
                        + exCopyWriting
                        + '\''
                        + ", exThumbnailUrl='"
                        + exThumbnailUrl
                        + '\''
                        + ", exThumbnailSign='"
                        + exThumbnailSign
                        + '\''
                        + ", effect='"
                        + effect
                        + '\''
                        + ", position='"
                        + position
                        + '\''
                        + ", showType="
                        + showType
                        + '}';
            }

            /**
             * 上一次题目内容
             */
            private String preTitle;
            /**
             * 扩展字段：上一次配图内容
             */
            private String preSubtitle;

        }

        public static class DspRespBean implements Serializable {

            private List<DspRespInfo> dspRespItems;

            public List<DspRespInfo> getDspRespItems() {
                return dspRespItems;
            }

            /**
             * Stores the given reference, so later changes to the caller's list show through
             * getDspRespItems().
             */
            public void setDspRespItems(List<DspRespInfo> dspRespItems) {
                this.dspRespItems = dspRespItems;
            }
        }

    }
}
