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
import app.core.media.command.HandShakeCmd;

public class HandShakeHandle extends CmdHandle {

    public static final String TAG = "HandShakeHandle";
    public Context context = MultiScreenApp.appContext;


    @Override
    public boolean handle(int businessId, BaseCmd baseCmd) {
        switch (baseCmd.cmdId) {
            case 159:
                handleImpl(businessId, (HandShakeCmd) baseCmd);
                break;
            default:
                return false;
        }
        return true;
    }

    private void handleImpl(int businessId, HandShakeCmd handShakeCmd) {
        Logger.d(TAG, "handleImpl businessId == " + businessId + " phoneName =   " + handShakeCmd.phoneName);
        if (!TextUtils.isEmpty(handShakeCmd.phoneName)) {
            SessionInfoManager.SessionInfo sessionInfo = SessionInfoManager.getInstance().getSessionInfo(businessId);
            if (sessionInfo != null) {
                sessionInfo.phonename = handShakeCmd.phoneName;
                if(!TextUtils.isEmpty(handShakeCmd.uniqueFlag)){
                    sessionInfo.uniqueFlag=handShakeCmd.uniqueFlag;
                    CommunicationManager.getInstance().updataMediaCommunicationBean(businessId,handShakeCmd.uniqueFlag);
                }
            }
            TCastHelper.getInstance().sendLastConnectInfo(handShakeCmd.phoneName);
        }
        sendDeviceInfo(businessId,"");
        SaudioserverManager.getInstance().startSaudioserver(context);
    }

    /**
     * send device info to client
     */
    private void sendDeviceInfo(int businessId,String uniqueFlag) {
        String dnum = TVUtils.getDnum(context);
        if (TextUtils.isEmpty(dnum)) {
            dnum = "0";
        }
        String mac = NetUtils.getMacAddress();
        Logger.d(TAG, "getVerName = " + TVUtils.getVerName(context));
        HandShakeCmd handShakeCmd=new HandShakeCmd();
        handShakeCmd.clientType=TVUtils.getAllClientType(context);
        handShakeCmd.verName=TVUtils.getVerName(context);
        handShakeCmd.softwareVersion=TVUtils.getSoftwareVersion();
        handShakeCmd.dnum=dnum;
        handShakeCmd.macAddress=mac;
        handShakeCmd.flag="1";
        handShakeCmd.reserved=uniqueFlag;
        handShakeCmd.funCode=TVUtils.GetFunCode(context);
        handShakeCmd.language=TVUtils.getLanguage() ;
        handShakeCmd.snString=TVUtils.getSNString(context);
        handShakeCmd.clientCode=TVUtils.getClientCode(context);
        handShakeCmd.countryCode=TVUtils.getCountryCode(context);
        ProtocolClient.getInstance().responseCommand(businessId,
        AppUtils.joinWithArrow(
                159,
                handShakeCmd.clientType,
                handShakeCmd.verName,
                handShakeCmd.softwareVersion,
                handShakeCmd.dnum,
                handShakeCmd.macAddress,
                handShakeCmd.flag,
                handShakeCmd.reserved,
                1,
                0,
                handShakeCmd.funCode,
                handShakeCmd.language,
                handShakeCmd.snString,
                handShakeCmd.clientCode,
                handShakeCmd.clientCode,
                handShakeCmd.countryCode,
                null,
                null,
                null
        ));
    }
}
