package com.hpplay.sdk.sink.cloud;

import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bean.cloud.AuthSDKBean;
import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Authorizes this app with the cloud. A refusal (an answer whose status is not 200) blocks casts
 * until a new authorization passes; a cloud that gives no answer blocks nothing. A passed authorization brings the
 * token and the cloud's switches.
 */
public class AuthManager {
    private static final String TAG = "AuthManager";
    private static AuthManager sInstance;
    private static volatile boolean sAuthFailed;
    private volatile String failedMessage;
    private IMTask imTask;

    public static synchronized AuthManager getInstance() {
        if (sInstance == null) {
            sInstance = new AuthManager();
        }
        return sInstance;
    }

    public static boolean isAuthFailed() {
        return sAuthFailed;
    }

    public String getAuthFailedMessage() {
        return failedMessage;
    }

    public void clearAuth() {
        sAuthFailed = false;
        failedMessage = null;
        Session.getInstance().mToken = "";
    }

    public void startAuth() {
        if (TextUtils.isEmpty(ApiUrls.AUTH_URL)) {
            SinkLog.w(TAG, "startAuth ignore, no cloud");
            return;
        }
        Session session = Session.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("appid", session.mAppId);
        map.put("key", Utils.getAppKey());
        map.put("uid", session.getUid() + "");
        map.put("sdk_ver", Utils.getAllVersion());
        AsyncHttpParameter parameter = new AsyncHttpParameter(ApiUrls.AUTH_URL, Utils.getMapParams(map));
        AsyncManager.getInstance().exeHttpTask(parameter, p -> onAuthResult(p.out));
    }

    private void onAuthResult(AsyncHttpParameter.Out out) {
        if (out == null || out.resultType != 0) {
            SinkLog.w(TAG, "auth unreachable");
            return;
        }
        AuthSDKBean bean = JsonBeanConverter.fromJson(out.result, AuthSDKBean.class);
        if (bean == null || bean.status != 200 || bean.data == null) {
            sAuthFailed = true;
            failedMessage = bean != null && !TextUtils.isEmpty(bean.msg) ? bean.msg : "authorization failed";
            SinkLog.w(TAG, "auth failed " + failedMessage);
            return;
        }
        sAuthFailed = false;
        failedMessage = null;
        Session.getInstance().mToken = bean.data.token == null ? "" : bean.data.token;
        CloudConfig.getInstance().update(bean.data.sw);
        SinkLog.i(TAG, "auth passed");
    }

    public void onServerStart() {
        if (!sAuthFailed && TextUtils.isEmpty(Session.getInstance().mToken)) {
            startAuth();
        }
    }

    /** Asks the cloud where the IM server is; the answer connects the public cast client. */
    public void refreshIm() {
        if (imTask == null) {
            imTask = new IMTask(Session.getInstance().mContext);
        }
        imTask.getIMRoot();
    }

    public void refreshToken() {
        startAuth();
    }

    public static synchronized void release() {
        if (sInstance != null && sInstance.imTask != null) {
            sInstance.imTask.release();
        }
        sInstance = null;
    }
}
