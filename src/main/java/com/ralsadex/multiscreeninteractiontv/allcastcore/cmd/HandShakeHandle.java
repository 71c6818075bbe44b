/*
 * Answers a phone's handshake (command id 159) by recording who connected and replying with this
 * device's details. handle accepts only id 159 and passes it to handleImpl. handleImpl copies the
 * phone name and unique flag onto that session's SessionInfo, tells CommunicationManager about the
 * flag and sends the name to TCastHelper. It then replies through sendDeviceInfo and starts the
 * Saudioserver. Everything is keyed by businessId, so the lookup, the update and the reply all go
 * to the session that sent the command.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.SaudioserverManager;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.CmdHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.TCastHelper;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.CommunicationManager;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.SessionInfoManager;
import com.ralsadex.multiscreeninteractiontv.net.NetUtils;

import app.util.AppUtils;

import app.core.MultiScreenApp;
import app.media.command.BaseCmd;
import com.ralsadex.tcast_tv_wrapper.data.HandleChangeCmd;

public class HandShakeHandle extends CmdHandle {

    public static final String TAG = "HandShakeHandle";
    /**
     * Read from MultiScreenApp.appContext when the handler is constructed; a null value at that
     * moment stays null for this instance.
     */
    public Context context = MultiScreenApp.appContext;


    @Override
    public boolean handle(int businessId, BaseCmd baseCmd) {
        switch (baseCmd.cmdId) {
            case 159:
                handleImpl(businessId, (HandleChangeCmd) baseCmd);
                break;
            default:
                return false;
        }
        return true;
    }

    private void handleImpl(int businessId, HandleChangeCmd handShakeCmd) {
        Logger.d(TAG, "handleImpl businessId == " + businessId + " phoneName =   " + handShakeCmd.phoneName);
        // A blank phone name skips the session update and the last-connect notice, but the reply
        // and the Saudioserver start below still run.
        if (!TextUtils.isEmpty(handShakeCmd.phoneName)) {
            SessionInfoManager.SessionInfo sessionInfo = SessionInfoManager.getInstance().getSessionInfo(businessId);
            if (sessionInfo != null) {
                sessionInfo.phonename = handShakeCmd.phoneName;
                // The flag is stored and forwarded only when non-empty, so a flag already on the
                // session is kept if the phone sends none.
                if(!TextUtils.isEmpty(handShakeCmd.uniqueFlag)){
                    sessionInfo.uniqueFlag=handShakeCmd.uniqueFlag;
                    CommunicationManager.getInstance().updataMediaCommunicationBean(businessId,handShakeCmd.uniqueFlag);
                }
            }
            TCastHelper.getInstance().sendLastConnectInfo(handShakeCmd.phoneName);
        }
        // Runs for every handshake with an empty uniqueFlag, so the bluetoothMac slot of the reply
        // is always empty.
        sendDeviceInfo(businessId,"");
        SaudioserverManager.getInstance().startSaudioserver(context);
    }

    /**
     * send device info to client
     */
    private void sendDeviceInfo(int businessId,String uniqueFlag) {
        String dnum = TVUtils.getDnum(context);
        // Falls back to "0" when TVUtils gives null or empty, so this slot of the reply is never
        // blank.
        if (TextUtils.isEmpty(dnum)) {
            dnum = "0";
        }
        String mac = NetUtils.getMacAddress();
        Logger.d(TAG, "getVerName = " + TVUtils.getVerName(context));
        HandleChangeCmd handShakeCmd=new HandleChangeCmd();
        handShakeCmd.clientType=TVUtils.getAllClientType(context);
        handShakeCmd.appVersion=TVUtils.getVerName(context);
        handShakeCmd.softWareVersion=TVUtils.getSoftwareVersion();
        handShakeCmd.dNum=dnum;
        handShakeCmd.mac=mac;
        handShakeCmd.secret="1";
        handShakeCmd.bluetoothMac=uniqueFlag;
        handShakeCmd.functionCode=TVUtils.GetFunCode(context);
        handShakeCmd.mLanguage=TVUtils.getLanguage() ;
        handShakeCmd.mSNCode=TVUtils.getSNString(context);
        handShakeCmd.mClientCode=TVUtils.getClientCode(context);
        handShakeCmd.mCountryCode=TVUtils.getCountryCode(context);
        // The argument order defines the reply layout, starting with 159, so inserting, removing
        // or moving one value shifts every later field.
        ProtocolClient.getInstance().responseCommand(businessId,
        AppUtils.joinWithArrow(
                159,
                handShakeCmd.clientType,
                handShakeCmd.appVersion,
                handShakeCmd.softWareVersion,
                handShakeCmd.dNum,
                handShakeCmd.mac,
                handShakeCmd.secret,
                handShakeCmd.bluetoothMac,
                1,
                0,
                handShakeCmd.functionCode,
                handShakeCmd.mLanguage,
                handShakeCmd.mSNCode,
                handShakeCmd.mClientCode,
                handShakeCmd.mClientCode,
                handShakeCmd.mCountryCode,
                null,
                null,
                null
        ));
    }
}
