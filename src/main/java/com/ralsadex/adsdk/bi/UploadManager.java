/*
 * Turns SDK and ad events into Android Message objects and hands each one to a single
 * AdSDKListener. In each message, what names the event and obj carries one of the bi payload
 * classes. One shared instance holds the listener, and initUpload must run first, because every
 * upload method does nothing while the listener is null. Payloads copy ids from ad responses,
 * content items and the optional MediaReq, and derive the idea content id through
 * getIdeaContentId. Nothing is queued: each call builds its message and passes it to the listener
 * at once, on the calling thread.
 */
package com.ralsadex.adsdk.bi;

import android.os.Message;

import com.ralsadex.ad.info.AdExtraBody;
import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.ad.info.MediaReq;
import com.ralsadex.adsdk.callback.AdSDKListener;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.info.AdsContent;
import com.ralsadex.adsdk.info.AdsInformation;

import java.util.List;

public class UploadManager {

    /**
     * Values for message.what, one per event type. Payload classes are shared (AdPVInfo goes out
     * under six of these codes), so the code is what tells those events apart.
     */
    public static final int MSG_SDK_INIT_END = 1001;
    public static final int MSG_SDK_START_REQUEST = 1002;
    public static final int MSG_SDK_REQUEST_END = 1003;
    public static final int MSG_SDK_LOADDOWN_STATUS = 1004;
    public static final int MSG_ADS_PV = 1005;
    public static final int MSG_ADS_PV_DETAIL = 1006;
    public static final int MSG_ADS_TPV = 1007;
    public static final int MSG_ADS_TPV_DETAIL = 1008;
    public static final int MSG_SDK_REQUEST_DSP_ERROR = 1009;
    public static final int MSG_SDK_MARKET_JUMP = 1010;

    /**
     * Click view codes; the AdPVInfo payloads sent under these never carry adsType.
     */
    public static final int MSG_ADS_CPV = 10011;
    public static final int MSG_ADS_CPV_DETAIL = 10012;

    private static final String TAG = "UploadManager";


    /**
     * Receiver of every message. It is null until initUpload runs, and while it is null every
     * upload method returns without building anything.
     */
    private AdSDKListener mAdSDKListener = null;

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE on first access to Holder, inside
     * instance(), and class loading makes that construction happen once even across threads.
     */
    private static class Holder {
        private static final UploadManager INSTANCE = new UploadManager();
    }

    /**
     * Returns the single shared instance, so the listener set through initUpload is seen by every
     * caller.
     */
    public static UploadManager instance() {
        return UploadManager.Holder.INSTANCE;
    }

    /**
     * Returns an idea content id for an AdsInfo or an AdsContent, and "" for null or any other
     * type. When the server name equals "HUAN", the id is built as "huan-" plus the material id,
     * so a material id of 42 gives "huan-42". Otherwise the object's own idea content id is
     * returned, which may be null.
     */
    public String getIdeaContentId(Object object) {
        String ideaContentId = "";
        if (object != null) {
            if ((object instanceof AdsInfo)) {
                AdsInfo adsInfo = (AdsInfo) object;
                // The constant comes first in equals, so a null server name falls through to the
                // plain id instead of throwing.
                if ("HUAN".equals(adsInfo.serverName)) {
                    ideaContentId = "huan-" + adsInfo.mAdMaterialId;
                } else {
                    ideaContentId = adsInfo.ideaContentId;
                }
            } else if ((object instanceof AdsContent)) {
                AdsContent content = (AdsContent) object;
                if ("HUAN".equals(content.getServerName())) {
                    ideaContentId = "huan-" + content.getAdMaterialId();
                } else {
                    ideaContentId = content.getIdeaContentId();
                }
            }
        }

        return ideaContentId;
    }

    public String getUIRenderType(AdsInfo adsInfo) {
        String renderType = "";
        if (adsInfo != null) {
            if ("I".equals(adsInfo.mAdType)
                    || "I_SS".equals(adsInfo.mAdType)) {
                renderType = "picture";
            } else if ("V".equals(adsInfo.mAdType)
                    || "EX_SS".equals(adsInfo.mAdType)
                    || "Z2".equals(adsInfo.mAdType)) {
                renderType = "video";
            } else if ("Z".equals(adsInfo.mAdType)) {
                renderType = "anim";
            }
        }
        return renderType;
    }

    /**
     * Stores the listener, then sends the init event. The order matters because uploadSDKInit does
     * nothing while the listener is null. Calling this again replaces the listener and sends
     * another init event.
     */
    public void initUpload(AdSDKListener adSDKListener) {
        mAdSDKListener = adSDKListener;
        this.uploadSDKInit();
    }


    /**
     * Sends a click view event with the style id and idea id. The media CP source and type come
     * from mediaReq only when it is non-null; otherwise they stay null.
     */
    public void uploadClickPvBi(String tplId, String ideaId, MediaReq mediaReq) {
        if (mAdSDKListener != null) {
            SelfLog.show(TAG, "upload data -> uploadClickPvBi");
            // Message.obtain takes a message from Android's shared pool; here it is handed to the
            // listener and not touched again.
            Message message = Message.obtain();
            message.what = MSG_ADS_CPV;
            AdPVInfo adPVInfo = new AdPVInfo();
            adPVInfo.setStyleId(tplId);
            adPVInfo.setIdeaContentId(ideaId);
            if (mediaReq != null) {
                adPVInfo.setMediaCpSource(mediaReq.videoCp);
                adPVInfo.setMediaType(mediaReq.dramaType);
            }
            message.obj = adPVInfo;
            mAdSDKListener.onMessage(message);
        }
    }

    /**
     * Same as uploadClickPvBi, but it also carries the monitor URL, under MSG_ADS_CPV_DETAIL.
     */
    public void uploadClickPvDetailBi(String tplId, String ideaId, String monitorUrl,
                                      MediaReq mediaReq) {
        if (mAdSDKListener != null) {
            SelfLog.show(TAG, "upload data -> uploadClickPvDetailBi");
            Message message = Message.obtain();
            message.what = MSG_ADS_CPV_DETAIL;
            AdPVInfo adPVInfo = new AdPVInfo();
            adPVInfo.setStyleId(tplId);
            adPVInfo.setIdeaContentId(ideaId);
            adPVInfo.setMonitorUrl(monitorUrl);
            if (mediaReq != null) {
                adPVInfo.setMediaCpSource(mediaReq.videoCp);
                adPVInfo.setMediaType(mediaReq.dramaType);
            }
            message.obj = adPVInfo;
            mAdSDKListener.onMessage(message);
        }
    }

    /**
     * Reports the result of a material download. adsInformation and content must be non-null,
     * because both are read without checks; only extraBody and its MediaReq are optional. A type
     * of 112 gives downType "True" with no fail type, while any other value, for example 7, gives
     * "False" and downFailType "7".
     */
    public void uploadLoaddownStatus(int type, AdsInformation adsInformation, AdsContent content,
                                     AdExtraBody extraBody) {
        if (mAdSDKListener != null) {
            SelfLog.show(TAG, "upload data -> uploadLoaddownStatus");
            Message message = Message.obtain();
            message.what = MSG_SDK_LOADDOWN_STATUS;
            LoaddownStatusInfo loaddownStatusInfo = new LoaddownStatusInfo();
            loaddownStatusInfo.setClientTime(System.currentTimeMillis());
            loaddownStatusInfo.setDownurl(content.getAdMaterialUrl());
            loaddownStatusInfo.setMediaId(content.getMediaId());
            loaddownStatusInfo.setLocationId(content.getLocationId());
            loaddownStatusInfo.setStyleId(adsInformation.getAdID());
            loaddownStatusInfo.setPlanId(content.getPlanId());
            loaddownStatusInfo.setAdInfoId(content.getAdInfoId());
            // Goes through getIdeaContentId, so HUAN content gets the prefixed material id rather
            // than its raw idea id.
            loaddownStatusInfo.setIdeaContentId(getIdeaContentId(content));
            if (extraBody != null) {
                MediaReq mediaReq = extraBody.mMediaReq;
                if (mediaReq != null) {
                    loaddownStatusInfo.setMediaCpSource(extraBody.mMediaReq.videoCp);
                    loaddownStatusInfo.setMediaType(extraBody.mMediaReq.dramaType);
                }
            }
            // 112 marks a successful download
            if (type == 112) {
                loaddownStatusInfo.setDownType("True");
            } else {
                loaddownStatusInfo.setDownType("False");
                loaddownStatusInfo.setDownFailType(String.valueOf(type));
            }
            message.obj = loaddownStatusInfo;
            mAdSDKListener.onMessage(message);
        }
    }

    /**
     * Sends an app store jump event with the arguments copied as given. pullappstore is unboxed,
     * so passing null throws NullPointerException after the log line has already been written.
     */
    public void uploadMarketJump(Boolean pullappstore, String pkg, String appid, String tplId,
                                 String contentId) {
        if (mAdSDKListener != null) {
            SelfLog.show(TAG, "upload data -> uploadMarketJump");
            Message message = Message.obtain();
            message.what = MSG_SDK_MARKET_JUMP;
            MarketJumpInfo marketJumpInfo = new MarketJumpInfo();
            marketJumpInfo.setPullUpAppStore(pullappstore ? "True" : "False");
            marketJumpInfo.setPackageName(pkg);
            marketJumpInfo.setAppid(appid);
            marketJumpInfo.setStyleId(tplId);
            marketJumpInfo.setIdeaContentId(contentId);
            message.obj = marketJumpInfo;
            mAdSDKListener.onMessage(message);
        }
    }

    /**
     * Sends a view event; unlike the click and TPV variants, it also sets adsType from src.
     */
    public void uploadPvBi(String tplId, String ideaId, String src, MediaReq mediaReq) {
        if (mAdSDKListener != null) {
            SelfLog.show(TAG, "upload data -> uploadPvBi");
            Message message = Message.obtain();
            message.what = MSG_ADS_PV;
            AdPVInfo adPVInfo = new AdPVInfo();
            adPVInfo.setStyleId(tplId);
            adPVInfo.setIdeaContentId(ideaId);
            adPVInfo.setAdsType(src);
            if (mediaReq != null) {
                adPVInfo.setMediaCpSource(mediaReq.videoCp);
                adPVInfo.setMediaType(mediaReq.dramaType);
            }
            message.obj = adPVInfo;
            mAdSDKListener.onMessage(message);
        }
    }

    /**
     * View detail event: the same fields as uploadPvBi plus the monitor URL.
     */
    public void uploadPvDetailBi(String tplId, String ideaId, String src, String monitorUrl,
                                 MediaReq mediaReq) {
        if (mAdSDKListener != null) {
            SelfLog.show(TAG, "upload data -> uploadPvDetailBi");
            Message message = Message.obtain();
            message.what = MSG_ADS_PV_DETAIL;
            AdPVInfo adPVInfo = new AdPVInfo();
            adPVInfo.setStyleId(tplId);
            adPVInfo.setIdeaContentId(ideaId);
            adPVInfo.setMonitorUrl(monitorUrl);
            adPVInfo.setAdsType(src);
            if (mediaReq != null) {
                adPVInfo.setMediaCpSource(mediaReq.videoCp);
                adPVInfo.setMediaType(mediaReq.dramaType);
            }
            message.obj = adPVInfo;
            mAdSDKListener.onMessage(message);
        }
    }

    /**
     * Sends one MSG_SDK_REQUEST_DSP_ERROR message per list element, in list order, passing each
     * DspRespInfo as it is. A null list sends nothing and an empty list only logs; a null element
     * is sent as a message with a null obj.
     */
    public void uploadRequestDspError(List<DspRespInfo> dspRespInfoList) {
        if (mAdSDKListener != null && dspRespInfoList != null) {
            SelfLog.show(TAG, "upload data -> uploadRequestDspError");
            for (int i = 0; i < dspRespInfoList.size(); i++) {
                Message message = Message.obtain();
                message.what = MSG_SDK_REQUEST_DSP_ERROR;
                message.obj = dspRespInfoList.get(i);
                mAdSDKListener.onMessage(message);
            }

        }
    }

    /**
     * Reports the end of an ad request, and adsInformation must be non-null. getIsNullData picks
     * the branch: true gives returnType "Fail" with the result code as text, while false gives
     * "Success" with the style id, the DSP type and the ids from the first content item only.
     */
    public void uploadRequestEnd(AdsInformation adsInformation, AdExtraBody extraBody) {
        if (mAdSDKListener != null) {
            SelfLog.show(TAG, "upload data -> uploadRequestEnd");
            Message message = Message.obtain();
            message.what = MSG_SDK_REQUEST_END;
            RequestEndInfo requestEndInfo = new RequestEndInfo();
            // Device time of the upload call; cloudTime, set next, is the response's own
            // timestamp, kept alongside it.
            requestEndInfo.setClientTime(System.currentTimeMillis());
            requestEndInfo.setCloudTime(adsInformation.getmTimestamp());
            if (extraBody != null) {
                MediaReq mediaReq = extraBody.mMediaReq;
                if (mediaReq != null) {
                    requestEndInfo.setMediaCpSource(extraBody.mMediaReq.videoCp);
                    requestEndInfo.setMediaType(extraBody.mMediaReq.dramaType);
                }
            }
            if (adsInformation.getIsNullData()) {
                requestEndInfo.setReturnType("Fail");
                requestEndInfo.setReturnFailError(String.valueOf(adsInformation.getAdsRecode()));
            } else {
                requestEndInfo.setReturnType("Success");
                requestEndInfo.setStyleId(adsInformation.getAdID());
                requestEndInfo.setDspType(adsInformation.getDspType());
                // With a null or empty content list, or a null first item, the location, plan,
                // media, ad info and idea ids stay null, yet returnType is still "Success".
                if (adsInformation.getAdsContentList() != null && adsInformation.getAdsContentList().size() > 0) {
                    AdsContent content = adsInformation.getAdsContentList().get(0);
                    if (content != null) {
                        requestEndInfo.setLocationId(content.getLocationId());
                        requestEndInfo.setPlanId(content.getPlanId());
                        requestEndInfo.setMediaId(content.getMediaId());
                        requestEndInfo.setAdInfoId(content.getAdInfoId());
                        requestEndInfo.setIdeaContentId(getIdeaContentId(content));
                    }
                }
            }
            message.obj = requestEndInfo;
            mAdSDKListener.onMessage(message);
        }

    }

    /**
     * Sends the init event with type "Success", the device time and a fixed SDK version string;
     * nothing here reports a failed init.
     */
    public void uploadSDKInit() {
        if (mAdSDKListener != null) {
            SelfLog.show(TAG, "upload data -> uploadSDKInit");
            Message message = Message.obtain();
            message.what = MSG_SDK_INIT_END;
            AdInitinfo adInitinfo = new AdInitinfo();
            adInitinfo.setClientTime(System.currentTimeMillis());
            adInitinfo.setAdSDKInitType("Success");
            adInitinfo.setAdSDKVersion("1.5.03");
            message.obj = adInitinfo;
            mAdSDKListener.onMessage(message);
        }
    }

    /**
     * Reports the start of an ad request with requestType fixed at "Success". The keyword is
     * copied only when extraBody is non-null, and the media fields also need its MediaReq to be
     * non-null.
     */
    public void uploadStartRequest(String dsp, String tplId, AdExtraBody extraBody) {
        if (mAdSDKListener != null) {
            SelfLog.show(TAG, "upload data -> uploadStartRequest");
            Message message = Message.obtain();
            message.what = MSG_SDK_START_REQUEST;
            StartRequestInfo startRequestInfo = new StartRequestInfo();
            startRequestInfo.setRequestType("Success");
            startRequestInfo.setRequestDspType(dsp);
            startRequestInfo.setStyleId(tplId);
            startRequestInfo.setClientTime(System.currentTimeMillis());
            if (extraBody != null) {
                startRequestInfo.setKeyWord(extraBody.mKeyword);
                MediaReq mediaReq = extraBody.mMediaReq;
                if (mediaReq != null) {
                    startRequestInfo.setMediaCpSource(extraBody.mMediaReq.videoCp);
                    startRequestInfo.setMediaType(extraBody.mMediaReq.dramaType);
                }
            }
            message.obj = startRequestInfo;
            mAdSDKListener.onMessage(message);
        }
    }

    /**
     * Sends a TPV event with the style id, the idea id and the optional media fields; it carries
     * no adsType and no monitor URL.
     */
    public void uploadTPvBi(String tplId, String ideaId, MediaReq mediaReq) {
        if (mAdSDKListener != null) {
            SelfLog.show(TAG, "upload data -> uploadTPvBi");
            Message message = Message.obtain();
            message.what = MSG_ADS_TPV;
            AdPVInfo adPVInfo = new AdPVInfo();
            adPVInfo.setStyleId(tplId);
            adPVInfo.setIdeaContentId(ideaId);
            if (mediaReq != null) {
                adPVInfo.setMediaCpSource(mediaReq.videoCp);
                adPVInfo.setMediaType(mediaReq.dramaType);
            }
            message.obj = adPVInfo;
            mAdSDKListener.onMessage(message);
        }
    }

    /**
     * Passes -1, so the payload carries no time stamp.
     */
    public void uploadTPvDetailBi(String tplId, String ideaId, String monitorUrl,
                                  MediaReq mediaReq) {
        uploadTPvDetailBi(tplId, ideaId, monitorUrl, mediaReq, -1);
    }

    /**
     * Full form of the TPV detail event: a timeStamp of 15 is sent as the text "15" and 0 as "0",
     * since only values below zero are dropped.
     */
    public void uploadTPvDetailBi(String tplId, String ideaId, String monitorUrl,
                                  MediaReq mediaReq, int timeStamp) {
        if (mAdSDKListener != null) {
            SelfLog.show(TAG, "upload data -> uploadTPvDetailBi");
            Message message = Message.obtain();
            message.what = MSG_ADS_TPV_DETAIL;
            AdPVInfo adPVInfo = new AdPVInfo();
            adPVInfo.setStyleId(tplId);
            adPVInfo.setIdeaContentId(ideaId);
            adPVInfo.setMonitorUrl(monitorUrl);
            if (mediaReq != null) {
                adPVInfo.setMediaCpSource(mediaReq.videoCp);
                adPVInfo.setMediaType(mediaReq.dramaType);
            }
            // a negative value means no time stamp
            if (timeStamp >= 0) {
                adPVInfo.setTimeStamp(String.valueOf(timeStamp));
            }
            message.obj = adPVInfo;
            mAdSDKListener.onMessage(message);
        }
    }
}
