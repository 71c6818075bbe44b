/*
 * Declares the cast component's contract: lifecycle hooks, plus calls that start, stop or
 * terminate the cast service and pass it a phone Bluetooth address.
 */
package com.ralsadex.component.hpplaycast;

import android.app.Application;
import android.content.Context;

import com.ralsadex.component.arch.annotation.Component;
import com.ralsadex.component.arch.core.IComponent;

import java.util.Map;

/**
 * The implementation is named by a string, so renaming HpplayCastApiImpl means updating impl here.
 */
@Component(impl = "com.ralsadex.component.hpplaycast.HpplayCastApiImpl",
           initiatorName = "com.ralsadex.component.hpplaycast")
public interface HpplayCastApi extends IComponent {

    @Override
    void attach(Application application, Map<String, String> config);

    void detach();

    void setPhoneBluetooth(Context context, String address);

    void startHpplayService(Context context, boolean shouldCheckValidation);

    void stopHpplayService(Context context);

    // 结束投屏服务所在的进程
    void terminateHpplayProcess(Context context);
}
