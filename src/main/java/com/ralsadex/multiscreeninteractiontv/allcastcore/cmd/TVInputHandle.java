/*
 * Serves TV input command 269. Mode 1 returns the list of TV inputs as JSON, and mode 2 switches
 * to the input named in the command's detail. handle stores the business id for the reply and
 * passes the command to handleTVInput.
 */
package com.ralsadex.multiscreeninteractiontv.allcastcore.cmd;

import android.os.Build;
import android.text.TextUtils;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.ff.component.utils.common.GsonUtils;
import com.ralsadex.multiscreeninteractiontv.allcastcore.CmdHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.TCastHelper;
import com.ralsadex.tclnetplayerservice.input.InputBean;
import com.ralsadex.tclnetplayerservice.input.InputListBean;
import com.ralsadex.tclnetplayerservice.input.TVInputManager;

import app.util.AppUtils;

import app.media.command.BaseCmd;
import app.media.command.RepeatModeCmd;

import java.util.List;

public class TVInputHandle extends CmdHandle {

    /**
     * Overwritten by every 269 command; handleTVInput replies to it.
     */
    public int businessId;

    @Override
    public boolean handle(int businessId, BaseCmd baseCmd) {
        boolean consume = false;
        if (baseCmd.cmdId == 269) {
            // TV输入
            this.businessId = businessId;
            // On API levels below 24 nothing is done, but the command still counts as consumed.
            if (Build.VERSION.SDK_INT >= 24) {
                RepeatModeCmd cmd = (RepeatModeCmd) baseCmd;
                handleTVInput(cmd);
            }
            consume = true;
        }
        return consume;
    }

    private void handleTVInput(RepeatModeCmd cmd) {
        switch (cmd.mode) {
            case 1:
                // 获取Input列表信息
                List<InputBean> inputBeans = TVInputManager.getInstance().getTVInputList(TCastHelper.getInstance().getContext());
                InputListBean inputListBean = new InputListBean();
                inputListBean.setData(inputBeans);
                cmd.note = GsonUtils.toJson(inputListBean);
                // An empty JSON string sends null as the response instead of a reply built from
                // 269, the mode and the JSON.
                ProtocolClient.getInstance().responseCommand(businessId, !TextUtils.isEmpty(cmd.note) ? AppUtils.joinWithArrow(269, cmd.mode, cmd.note) : null);
                break;
            case 2:
                // 跳转指定TV Input
                TVInputManager.getInstance().swicthInputId(TCastHelper.getInstance().getContext(), cmd.detail);
                break;
            // Any other mode is ignored without a reply.
            default:
                break;
        }
    }
}
