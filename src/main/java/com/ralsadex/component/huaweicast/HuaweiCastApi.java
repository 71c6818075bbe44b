/*
 * Declares the component interface through which the host starts, releases and stops cast
 * reception; the @Component annotation names HuaweiCastApiImpl as its implementation.
 */
package com.ralsadex.component.huaweicast;

import android.app.Application;
import android.content.Context;

import com.ralsadex.component.arch.annotation.Component;
import com.ralsadex.component.arch.core.IComponent;

import java.util.Map;

@Component(impl = "com.ralsadex.component.huaweicast.HuaweiCastApiImpl",initiatorName = "com.ralsadex.component.huaweicast")
public interface HuaweiCastApi extends IComponent {

    @Override
    void attach(Application application, Map<String, String> map);

    void detach();

    /**
     * 初始化API
     * 激活投屏后台服务
     */
    void init(Context context);

    /**
     * 销毁API
     * 释放投屏后台服务
     */
    void destroy(Context context);

    /**
     * Stops HuaCastService directly, apart from init and destroy.
     */
    void stopHuaCastService(Context context);

}
