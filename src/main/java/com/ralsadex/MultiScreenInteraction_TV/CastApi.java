/*
 * Declares what a cast component offers through the component framework: the annotation names its
 * implementing class and initiator by string, with an empty dependency list. The interface adds a
 * teardown call and two Context-based entry points.
 */
package com.ralsadex.MultiScreenInteraction_TV;

import android.app.Application;
import android.content.Context;

import com.ralsadex.component.arch.annotation.Component;
import com.ralsadex.component.arch.core.IComponent;

import java.util.Map;

/**
 * 组件化第三方--Cast组件对外接口
 */
@Component(
        impl = "com.ralsadex.tcast.CastApiImpl",
        initiatorDependsOn = { /** 加载依赖的模块名称 */ },
        initiatorName = "com.ralsadex.component.cast")
public interface CastApi extends IComponent {

    /** 服务启动方法 */
    @Override
    void attach(Application application, Map<String, String> dependencies);

    /* 服务销毁方法 */
    void detach();

    void onStartAllCastService(Context context);

    void writeBluetoothInfo(Context context, String packageName);
}
