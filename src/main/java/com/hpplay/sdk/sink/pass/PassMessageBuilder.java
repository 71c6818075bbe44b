package com.hpplay.sdk.sink.pass;

import android.content.Context;

import com.hpplay.sdk.sink.enterprise.bean.EnterpriseRightBean;
import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;
import com.hpplay.sdk.sink.pass.bean.ConferenceMultiMirrorDeviceBean;
import com.hpplay.sdk.sink.pass.bean.ConferenceMultiMirrorStateBean;
import com.hpplay.sdk.sink.pass.bean.ConnectBean;
import com.hpplay.sdk.sink.pass.bean.DataReportBean;
import com.hpplay.sdk.sink.pass.bean.ErrorBean;
import com.hpplay.sdk.sink.pass.bean.HarassBean;
import com.hpplay.sdk.sink.pass.bean.HarassCodeBean;
import com.hpplay.sdk.sink.pass.bean.MimeRateBean;
import com.hpplay.sdk.sink.pass.bean.MirrorControlBean;
import com.hpplay.sdk.sink.pass.bean.MirrorDecodeDelayBean;
import com.hpplay.sdk.sink.pass.bean.MirrorFullBean;
import com.hpplay.sdk.sink.pass.bean.PCEventBean;
import com.hpplay.sdk.sink.pass.bean.PassDecoderBean;
import com.hpplay.sdk.sink.pass.bean.PassLeboBean;
import com.hpplay.sdk.sink.pass.bean.PassThirdBean;
import com.hpplay.sdk.sink.pass.bean.PlayerRateBean;
import com.hpplay.sdk.sink.pass.bean.ReceiverPropertiesBean;
import com.hpplay.sdk.sink.pass.bean.RemoteControlEventBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a pass-through bean in the message a source reads: {"manifestVer", "type", "sessionID",
 * "id" (only in a reply that echoes a request id), "content"}. The type is the operation code the
 * bean is sent under; the content is the bean's own toJson, or its public fields.
 */
public class PassMessageBuilder {
    private static final String TAG = "PassMessageBuilder";
    private static final Map<Class<?>, Integer> TYPES = new HashMap<>();

    static {
        TYPES.put(ErrorBean.class, -1);
        TYPES.put(ConnectBean.class, 4);
        TYPES.put(HarassBean.class, 4);
        TYPES.put(ConferenceMultiMirrorStateBean.class, 9);
        TYPES.put(ConferenceMultiMirrorDeviceBean.class, 10);
        TYPES.put(MimeRateBean.class, 12);
        TYPES.put(MirrorFullBean.class, 13);
        TYPES.put(PassDecoderBean.class, 14);
        TYPES.put(PlayerRateBean.class, 16);
        TYPES.put(DataReportBean.class, 21);
        TYPES.put(EnterpriseRightBean.class, 23);
        TYPES.put(MirrorControlBean.class, 26);
        TYPES.put(PCEventBean.class, 27);
        TYPES.put(RemoteControlEventBean.class, 29);
        TYPES.put(MirrorDecodeDelayBean.class, 45);
        TYPES.put(HarassCodeBean.class, 46);
        TYPES.put(ReceiverPropertiesBean.class, 51);
    }

    public static String buildMessage(Context context, String sessionID, Object bean) {
        return build(sessionID, TYPES.get(bean.getClass()), 0, content(bean));
    }

    public static String buildMessageWithId(Context context, String sessionID, int id, Object bean) {
        return build(sessionID, TYPES.get(bean.getClass()), id, content(bean));
    }

    /** The rate the player runs at, pushed unasked (37), unlike the reply to a rate query (16). */
    public static String buildRateMessage(Context context, String sessionID, PlayerRateBean bean) {
        return build(sessionID, 37, 0, bean.toJson());
    }

    public static String buildThirdPass(Context context, PassBean passBean) {
        PassThirdBean bean = new PassThirdBean();
        bean.appID = passBean.in.sourceAppID;
        bean.data = passBean.msg;
        return build(passBean.passSessionID, 10000, 0, bean.toJson());
    }

    public static String buildOwnPass(Context context, PassBean passBean) {
        PassLeboBean bean = new PassLeboBean();
        bean.data = passBean.msg;
        return build(passBean.passSessionID, 100, 0, bean.toJson());
    }

    public static String buildWrPass(Context context, PassBean passBean) {
        PassLeboBean bean = new PassLeboBean();
        bean.data = passBean.msg;
        return build(passBean.passSessionID, 48, 0, bean.toJson());
    }

    /** A bean's own toJson (JSONObject or text) when it has one, else its public fields. */
    private static Object content(Object bean) {
        try {
            return bean.getClass().getMethod("toJson").invoke(bean);
        } catch (NoSuchMethodException e) {
            return JsonBeanConverter.toJson(bean);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return null;
        }
    }

    /** "" when the content cannot be had, which the bridge refuses to send. */
    static String build(String sessionID, int type, int id, Object content) {
        try {
            JSONObject json = new JSONObject();
            json.put("manifestVer", 1);
            json.put("type", type);
            json.put("sessionID", sessionID);
            if (id != 0) {
                json.put("id", id);
            }
            json.put("content", content instanceof String ? new JSONObject((String) content) : content);
            return json.toString();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return "";
    }
}
