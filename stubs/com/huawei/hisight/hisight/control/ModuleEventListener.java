// Stand-in for the HiSight sink engine's control-channel callback (vendor engine, not rebuilt).
package com.huawei.hisight.hisight.control;

import com.huawei.hisight.hisight.control.param.NegotiatedParams;

public interface ModuleEventListener {
    boolean notifyNegotiationResult(NegotiatedParams params, int videoPort, int audioPort);

    void notifyModuleCustomParamsNegotiation(String moduleName, String customParams);

    int getRemotePort(int moduleId);

    int getLocalPort();

    void notifyError();

    boolean notifyPlayRequest();

    boolean notifyPauseRequest();

    void notifyDetection(long threshold);

    void notifyDisconnect();

    void notifyEventChange(int id, int event, String param);
}
