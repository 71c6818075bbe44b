/*
 * Builds pass-through replies and notifications for a connected sender and hands them to the
 * protocol bridge. Each public method fills a bean and serialises it through PassMessageBuilder
 * with the session ID taken from the DescribeBean; error and connect replies also carry its id. It
 * then sends the message to that bean's cuid with a fixed operation code through sendMessage.
 * Apart from the stored Context the class keeps no state, and each send result is only logged or
 * dropped.
 */
package com.hpplay.sdk.sink.pass;

import android.content.Context;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.api.UploadLogBean;
import com.hpplay.sdk.sink.enterprise.bean.EnterpriseRightBean;
import com.hpplay.sdk.sink.pass.bean.ConferenceMultiMirrorDeviceBean;
import com.hpplay.sdk.sink.pass.bean.ConferenceMultiMirrorStateBean;
import com.hpplay.sdk.sink.pass.bean.ConnectBean;
import com.hpplay.sdk.sink.pass.bean.DataReportBean;
import com.hpplay.sdk.sink.pass.bean.DescribeBean;
import com.hpplay.sdk.sink.pass.bean.ErrorBean;
import com.hpplay.sdk.sink.pass.bean.HarassCodeBean;
import com.hpplay.sdk.sink.pass.bean.MimeRateBean;
import com.hpplay.sdk.sink.pass.bean.MirrorDecodeDelayBean;
import com.hpplay.sdk.sink.pass.bean.MirrorFullBean;
import com.hpplay.sdk.sink.pass.bean.PassDecoderBean;
import com.hpplay.sdk.sink.pass.bean.PlayerRateBean;
import com.hpplay.sdk.sink.pass.bean.ReceiverPropertiesBean;
import com.hpplay.sdk.sink.pass.bean.StaffBean;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class PassSender {
    private static final String TAG = "PassSender";
    private Context mContext;

    public PassSender(Context context) {
        mContext = context;
    }

    /**
     * Sent with operation -1 and the send result discarded. describeBean must be non-null, since
     * its sessionID, id and cuid are read without a check.
     */
    public void sendErrorMessage(DescribeBean describeBean, int errorcode, String message) {
        ErrorBean errorBean = new ErrorBean();
        errorBean.errorCode = errorcode;
        errorBean.error = message;
        String result = PassMessageBuilder.buildMessageWithId(mContext, describeBean.sessionID, describeBean.id, errorBean);
        sendMessage(describeBean.cuid, result, -1);
    }

    public void sendDecoderMessage(DescribeBean describeBean) {
        PassDecoderBean passDecoderBean = new PassDecoderBean();
        String result = PassMessageBuilder.buildMessage(mContext, describeBean.sessionID, passDecoderBean);
        // The returned code is the bridge result, or -1 when BridgeContext holds no bridge; it is
        // only logged.
        int code = sendMessage(describeBean.cuid, result, 14);
        SinkLog.i(TAG, "sendDecoderMessage result: " + code);
    }

    public void sendRateQueryReplyMessage(DescribeBean describeBean) {
        PlayerRateBean rateBean = new PlayerRateBean(1);
        String result = PassMessageBuilder.buildMessage(mContext, describeBean.sessionID, rateBean);
        int code = sendMessage(describeBean.cuid, result, 16);
        SinkLog.i(TAG, "sendRateQueryReplyMessage result: " + code);
    }

    public void sendEnterpriseRightUpdateMessage(DescribeBean describeBean){
        // A null describeBean is logged and skipped here rather than dereferenced.
        if (describeBean == null) {
            SinkLog.w(TAG, "sendEnterpriseRightUpdateMessage,value is invalid");
            return;
        }
        EnterpriseRightBean enterpriseBean = new EnterpriseRightBean(1);
        String result = PassMessageBuilder.buildMessage(mContext, describeBean.sessionID, enterpriseBean);
        int code = sendMessage(describeBean.cuid,result,23);
        SinkLog.i(TAG, "sendEnterpriseRightUpdateMessage,result: " + code + "  msg："+result);

    }

    public void sendHarassCodeMessage(DescribeBean describeBean, int timeOut, String newCode){
        // The bean is built with 46, the same value used as the operation code below; timeOut and
        // newCode are copied in unchanged.
        HarassCodeBean codeBean = new HarassCodeBean(46);
        codeBean.timeout = timeOut;
        codeBean.code = newCode;
        String result = PassMessageBuilder.buildMessage(mContext, describeBean.sessionID, codeBean);
        int code = sendMessage(describeBean.cuid,result,46);
        SinkLog.i(TAG, "sendHarassCodeMessage,result: " + code + "  msg："+result);
    }

    public void sendConnectMessage(DescribeBean describeBean) {
        ConnectBean bean = new ConnectBean();
        // mirrorReconnect is forced to 0 only when Feature.keepPlayerWhenStop() is false;
        // otherwise the ConnectBean default is sent.
        if (!Feature.keepPlayerWhenStop()) {
            bean.mirrorReconnect = 0;
        }
        String result = PassMessageBuilder.buildMessageWithId(mContext, describeBean.sessionID, describeBean.id, bean);
        int code = sendMessage(describeBean.cuid, result, 4);
        SinkLog.i(TAG, "sendConnectMessage result: " + code);
    }

    public void sendMultiMirrorStateMessage(int role, DescribeBean describeBean, ConferenceMultiMirrorStateBean stateBean, StaffBean staffBean) {
        String userID = "";
        String sessionID = "";
        // Role 1 addresses the reply with staffBean's cuid and sessionID, and any other role uses
        // describeBean's. Whichever bean is needed must be non-null or nothing is sent. The
        // empty-string defaults are always replaced before the send, and stateBean itself is not
        // checked.
        if (role == 1) {
            if (staffBean == null) {
                SinkLog.w(TAG, "sendMultiMirrorStateMessage parse error staffBean failed ");
                return;
            } else {
                userID = staffBean.cuid;
                sessionID = staffBean.sessionID;
            }
        } else {
            if (describeBean == null) {
                SinkLog.w(TAG, "sendMultiMirrorStateMessage parse error describeBean failed ");
                return;
            } else {
                userID = describeBean.cuid;
                sessionID = describeBean.sessionID;
            }
        }
        String result = PassMessageBuilder.buildMessage(mContext, sessionID, stateBean);
        int code = sendMessage(userID, result, 9);
        SinkLog.i(TAG, "sendMultiMirrorStateMessage result: " + code);
    }

    public void sendMultiMirrorDeviceMessage(DescribeBean describeBean, ConferenceMultiMirrorDeviceBean multiMirrorDeviceBean) {
        // The device bean is passed through as given; only describeBean is null-checked.
        if (describeBean == null) {
            SinkLog.w(TAG, "sendMultiMirrorDeviceMessage parse error describeBean failed ");
            return;
        }
        String result = PassMessageBuilder.buildMessage(mContext, describeBean.sessionID, multiMirrorDeviceBean);
        int code = sendMessage(describeBean.cuid, result, 10);
        SinkLog.i(TAG, "sendMultiMirrorDeviceMessage result: " + code);
    }

    public void sendMirrorFixMessage(DescribeBean describeBean, int mirror) {
        MirrorFullBean bean = new MirrorFullBean();
        bean.mirror = mirror;
        String result = PassMessageBuilder.buildMessage(mContext, describeBean.sessionID, bean);
        int code = sendMessage(describeBean.cuid, result, 13);
        SinkLog.i(TAG, "sendMirrorFixMessage result: " + code);
    }

    public void sendUploadLogMessage(DescribeBean describeBean, UploadLogBean uploadLogBean) {
        // Copies errorCode, errorId and euqid from the upload bean into et, eid and euqid;
        // uploadLogBean and describeBean must both be non-null.
        DataReportBean dataReportBean = new DataReportBean();
        dataReportBean.et = uploadLogBean.errorCode;
        dataReportBean.eid = uploadLogBean.errorId;
        dataReportBean.euqid = uploadLogBean.euqid;
        String result = PassMessageBuilder.buildMessage(mContext, describeBean.sessionID, dataReportBean);
        int code = sendMessage(describeBean.cuid, result, 21);
        SinkLog.i(TAG, "sendUploadLogMessage result: " + code);
    }

    public void sendRateReplayMessage(DescribeBean describeBean, MimeRateBean mimeRateBean, boolean success) {
        // Writes into the caller's bean: error becomes 0 on success and -1 otherwise, and the
        // object keeps that value afterwards.
        if (success) {
            mimeRateBean.error = 0;
        } else {
            mimeRateBean.error = -1;
        }
        String result = PassMessageBuilder.buildMessage(mContext, describeBean.sessionID, mimeRateBean);
        int code = sendMessage(describeBean.cuid, result, 12);
        SinkLog.i(TAG, "sendRateReplayMessage result: " + code);
    }

    public void sendPlayerRateMessage(DescribeBean describeBean, float f) {
        PlayerRateBean playerRateBean = new PlayerRateBean(1, f);
        // Uses buildRateMessage instead of buildMessage, and the send result is neither logged nor
        // returned.
        String result = PassMessageBuilder.buildRateMessage(mContext, describeBean.sessionID, playerRateBean);
        sendMessage(describeBean.cuid, result, 37);
    }

    public void sendMirrorDecodeDelayMessage(DescribeBean describeBean, int i, int m) {
        // The bean is created with 1 followed by i and m as given; the send result is dropped.
        MirrorDecodeDelayBean decodeBean = new MirrorDecodeDelayBean(1, i, m);
        String result = PassMessageBuilder.buildMessage(mContext, describeBean.sessionID, decodeBean);
        sendMessage(describeBean.cuid, result, 45);
    }

    public void sendSyncReceiverPropertiesResponseMessage(DescribeBean describeBean, ReceiverPropertiesBean bean){
        // Sets manifestVer to 1 on the caller's bean before serialising, so the change stays on
        // that object.
        bean.manifestVer = 1;
        String result = PassMessageBuilder.buildMessage(mContext, describeBean.sessionID, bean);
        int code = sendMessage(describeBean.cuid,result,51);
        SinkLog.i(TAG, "sendSyncReceiverPropertiesResponseMessage,result: " + code + "  msg："+result);
    }

    /**
     * Looks up the bridge on every call rather than caching it, so a bridge set or cleared later
     * takes effect on the next send. Returns -1 when no bridge is set, otherwise whatever
     * sendPassThroughData returns.
     */
    private int sendMessage(String cuid, String msg, int operation) {
        Bridge bridge = BridgeContext.getInstance().bridge;
        if (bridge == null) {
            SinkLog.w(TAG, "sendMessage,value is invalid");
            return -1;
        }
        return bridge.sendPassThroughData(cuid, msg, operation);
    }
}
