package com.ralsadex.component.hpplaycast.allcast.controller.impl;

import android.content.Context;

import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.api.LelinkCast;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.ralsadex.component.hpplaycast.allcast.CastServiceHost;
import com.ralsadex.component.hpplaycast.allcast.controller.CastController;
import com.ralsadex.component.hpplaycast.allcast.helper.AllCastHelper;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;

/**
 * Starts the SDK server under the TV's name and follows its casts: a cast that starts is handed to
 * the host (cast info, voice control on), one that stops withdraws voice control.
 */
public class DefaultCastController implements CastController {
    /** CastInfo.infoType of a cast that starts playing and of one that stops. */
    static final int INFO_CAST_START = 101;
    static final int INFO_CAST_STOP = 102;
    /** getOption code of the SDK's player control. */
    static final int OPTION_PLAYER_CONTROL = 393266;
    protected final String TAG = getClass().getSimpleName();
    protected final CastServiceHost host;
    protected Context context;
    private CastInfo castInfo;
    private String phoneAddress;

    public DefaultCastController(CastServiceHost host) {
        this.host = host;
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        LelinkCast cast = LelinkCast.getInstance();
        cast.initSDK(this.context, AllCastHelper.getAppKey(), AllCastHelper.getAppSecret());
        cast.setDeviceName(DeviceSupportChecker.getDeviceName(this.context));
        cast.setServerListener(serverListener);
        cast.startServer();
    }

    @Override
    public CastInfo getCastInfo() {
        return castInfo;
    }

    @Override
    public IPlayerActiveControl getPlayerControl() {
        Object control = LelinkCast.getInstance().getOption(OPTION_PLAYER_CONTROL);
        return control instanceof IPlayerActiveControl ? (IPlayerActiveControl) control : null;
    }

    @Override
    public void setPhoneAddress(String address) {
        AppLogger.info(TAG, "setPhoneAddress " + address);
        phoneAddress = address;
    }

    public String getPhoneAddress() {
        return phoneAddress;
    }

    @Override
    public void stopHpplayService(Context context) {
        LelinkCast.getInstance().destroyServer();
    }

    @Override
    public void onDestroy() {
        LelinkCast.getInstance().setServerListener(null);
        castInfo = null;
    }

    /** A cast started (info type 101) or stopped (102). */
    protected void onCast(CastInfo info) {
        if (info.infoType == INFO_CAST_START) {
            castInfo = info;
            host.setCastInfo(info);
            host.register();
        } else if (info.infoType == INFO_CAST_STOP) {
            if (castInfo != null && info.key != null && !info.key.equals(castInfo.key)) {
                return;
            }
            castInfo = null;
            host.unregister();
        }
    }

    private final IServerListener serverListener = new IServerListener() {
        @Override
        public void onStart(int id, ServerInfo info) {
            AppLogger.info(TAG, "onStart " + info);
        }

        @Override
        public void onStop(int id) {
            AppLogger.info(TAG, "onStop " + id);
        }

        @Override
        public void onError(int id, int what, int extra) {
            AppLogger.warn(TAG, "onError " + what + "/" + extra);
        }

        @Override
        public void onAuthSDK(int id, int status) {
            AppLogger.info(TAG, "onAuthSDK " + status);
        }

        @Override
        public void onAuthConnect(int id, String code, int timeout) {
            AppLogger.info(TAG, "onAuthConnect " + timeout);
        }

        @Override
        public void onCast(int id, CastInfo castInfo) {
            AppLogger.info(TAG, "onCast " + castInfo);
            if (castInfo != null) {
                DefaultCastController.this.onCast(castInfo);
            }
        }

        @Override
        public void onConnect(int id, ClientInfo info) {
            AppLogger.info(TAG, "onConnect");
        }

        @Override
        public void onDisconnect(int id, ClientInfo info) {
            AppLogger.info(TAG, "onDisconnect");
        }
    };
}
