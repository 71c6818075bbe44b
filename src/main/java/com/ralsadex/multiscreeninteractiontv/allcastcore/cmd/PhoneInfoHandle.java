/*
 * Records which phone is on a session and passes its name to TCastHelper as the last connection.
 * Command 189 only stores the name. Command 160 also stores phoneimei and shows a "connected"
 * toast, which is skipped when the same ip and name reconnect within two minutes. The three
 * last-connection fields are instance state, so toast suppression works only across calls on the
 * same instance, as given by getInstance.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.cmd;

import android.content.Context;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.Utils.ToastUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.CmdHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.TCastHelper;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.SessionInfoManager;

import app.rx.holder.SingletonHolder;
import app.media.command.BaseCmd;
import com.ralsadex.tcast_tv_wrapper.data.PersonalTVConnCmd;
import com.ralsadex.tcast_tv_wrapper.data.SendPhoneNameCmd;

public class PhoneInfoHandle extends CmdHandle {

    public static final String TAG = "PersonTvConnHandle";
    /**
     * Starting at 0 makes the first elapsed-time check exceed two minutes, so the first connection
     * always shows the toast.
     */
    public long lastConnectTime=0;
    public String lastDeviceIp="";
    public String lastDeviceName="";

    public static PhoneInfoHandle getInstance() {
        return sInstance.getInstance();
    }

    /**
     * create supplies the instance that getInstance returns through the holder.
     */
    public static final SingletonHolder<PhoneInfoHandle> sInstance = new SingletonHolder<PhoneInfoHandle>() {
        @Override
        public PhoneInfoHandle create() {
            return new PhoneInfoHandle();
        }
    };

    @Override
    public boolean handle(int businessId, BaseCmd baseCmd) {
        switch (baseCmd.cmdId) {
            case 189:
                SendPhoneNameCmd phoneNameCmd = (SendPhoneNameCmd) baseCmd;
                setPhoneName(businessId, phoneNameCmd.phoneName);
                break;
            case 160:
                PersonalTVConnCmd phoneInfoCmd = (PersonalTVConnCmd) baseCmd;
                handlePersonTV(businessId,phoneInfoCmd.phoneImei, phoneInfoCmd.phoneName);
                break;
            default:
                return false;
        }

        return true;
    }

    private boolean checkLastDevicesSHowToast(String curIp,String curDeviceName){
        // 2*60*1000 is 120000 ms; the same ip and name 90 s later return false, while 130 s later
        // return true.
        if((System.currentTimeMillis()-lastConnectTime)>2*60*1000){
            return true;
        }
        if(!curIp.equals(lastDeviceIp)){
            return true;
        }
        if(!curDeviceName.equals(lastDeviceName)){
            return true;
        }
        return false;
    }

    public void handlePersonTV(int businessId,String phoneimei, String phonename) {
        // Stays "" when the session is missing, so two connections without a session match each
        // other on ip.
        String activeIp="";
        SessionInfoManager.SessionInfo sessionInfo = SessionInfoManager.getInstance().getSessionInfo(businessId);
        if (sessionInfo != null){
            sessionInfo.phonename = phonename;
            sessionInfo.phoneimei = phoneimei;
            activeIp=sessionInfo.ip;
        }
        // Checked before the last-connection fields are overwritten, so it compares against the
        // previous connection.
        boolean isSHowToast=checkLastDevicesSHowToast(activeIp,phonename);
        Logger.i(TAG,"get activeconUser is " + phoneimei + "& phonename is " + phonename+" isSHowToast =  "+isSHowToast+"lastConnectTime = "+lastConnectTime);

        if (isSHowToast) {
                Context context = TCastHelper.getInstance().getContext();
                ToastUtils.toast(context, phonename + " " + context.getString(R.string.connectedtv));
        }
        // Updated whether or not the toast showed, so repeated reconnects within two minutes keep
        // pushing the window forward and keep the toast hidden.
        lastConnectTime=System.currentTimeMillis();
        lastDeviceIp=activeIp;
        lastDeviceName=phonename;

        TCastHelper.getInstance().sendLastConnectInfo(phonename);

    }

    public void setPhoneName(int businessId, String phoneName) {
        // Unlike handlePersonTV, this leaves the toast state alone and still notifies TCastHelper
        // when no session exists.
        SessionInfoManager.SessionInfo sessionInfo = SessionInfoManager.getInstance().getSessionInfo(businessId);
        if (sessionInfo != null)
            sessionInfo.phonename = phoneName;
        TCastHelper.getInstance().sendLastConnectInfo(phoneName);
    }
}
