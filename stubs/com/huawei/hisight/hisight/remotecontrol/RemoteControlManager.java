// Stand-in for the HiSight sink engine's remote-control channel back to the phone (vendor engine, not rebuilt):
// events are handed to the processor the client set while the channel is started.
package com.huawei.hisight.hisight.remotecontrol;

import com.huawei.castpluskit.IRemoteCtrlEventProcessor;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.castpluskit.RemoteCtrlEvent;
import com.huawei.castpluskit.RemoteCtrlKeyEvent;
import com.huawei.hisight.hisight.control.param.NegotiatedParams;
import com.huawei.hisight.hisight.media.MediaConfig;

public class RemoteControlManager {
    private final RemoteControlListener listener;
    private IRemoteCtrlEventProcessor processor;
    private boolean started;

    public RemoteControlManager(RemoteControlListener listener) {
        this.listener = listener;
    }

    public void setEventProcessor(IRemoteCtrlEventProcessor processor) {
        this.processor = processor;
    }

    public void initParams(NegotiatedParams params) {
    }

    public boolean start(ProjectionDevice device, MediaConfig config, int port, NegotiatedParams params) {
        started = true;
        listener.onConnectedSuccess();
        return true;
    }

    public void stop() {
        started = false;
    }

    public boolean sendRemoteCtrlEvent(RemoteCtrlEvent event) {
        try {
            return started && processor != null && processor.processRemoteCtrlEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean sendRemoteCtrlKeyEvent(RemoteCtrlKeyEvent event) {
        return started;
    }

    public void setWindowParams(int width, int height, int x, int y) {
    }

    public void setVideoSize(int width, int height) {
    }
}
