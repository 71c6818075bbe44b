/*
 * Sets up the app's shared networking layer when the component is attached: the default loading
 * view, a global RxJava error handler, the launcher and upgrade base URLs, a header interceptor,
 * and an error filter that turns failed Resp bodies into ApiException. It also sets a default
 * error listener, registers one error code, and turns on HttpCore's signature check.
 */
package com.ralsadex.component.middleware;

import android.app.Application;
import android.util.Log;

import com.ralsadex.ff.component.core.http.api.ApiErrorConsumer;
import com.ralsadex.ff.component.core.http.api.ApiErrorFilter;
import com.ralsadex.ff.component.core.http.api.Resp;
import com.ralsadex.ff.component.core.http.core.HttpCore;
import com.ralsadex.ff.component.core.http.core.exception.ApiException;
import com.ralsadex.ff.componment.frame.common.ui.loading.CustomLoading;

import app.util.AppUtils;
import app.rx.RxErrorConsumer;
import app.http.DefaultApiErrorListener;
import app.http.HeaderInterceptor;
import app.ui.loading.LoadingViewAdapter;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Map;

public class MiddleWareApiImpl implements MiddleWareApi {

    @Override
    public void attach(Application application, Map<String, String> map) {

        Log.e("MiddleWareApiImpl","网络初始化");
        // 统一设置默认加载视图
        CustomLoading.initDefault(new LoadingViewAdapter());

        // 捕获全局 Rx 报错
        RxJavaPlugins.setErrorHandler(RxErrorConsumer.instance);

        // 域名配置
        AppUtils.launcherBaseUrl = "https://launcher.api.example/";
        AppUtils.upgradeBaseUrl = "https://upgrade.api.example/";

        // 统一添加全局请求头Interceptor
        HttpCore.getInstance().addInterceptor(new HeaderInterceptor());

        // 添加 Resp 格式数据的错误过滤器
        HttpCore.getInstance().addFilter(new ApiErrorFilter() {
            // The filter applies only to Resp objects.
            @Override public boolean instanceOf(Object o) {
                return o instanceof Resp;
            }

            // Returns null for successful responses and for failure codes not registered with
            // ApiErrorConsumer. Only a registered failure code, such as the -100005 registered
            // below, becomes an ApiException carrying the response message.
            @Override public ApiException create(Object o) {
                Resp resp = (Resp) o;
                int code = resp.getCode();
                ApiException exception = null;
                if (!resp.isSuccess() && ApiErrorConsumer.getInstance().containsCode(code)) {
                    exception = new ApiException(code, resp.getMsg());
                }
                return exception;
            }
        });
        // 默认处理
        ApiErrorConsumer.getInstance().setListener(DefaultApiErrorListener.instance);
        // 注册需处理的错误Code
        ApiErrorConsumer.getInstance().registerApiErrorCode(-100005);

        HttpCore.getInstance().enableSignCheck(true);

    }

    public void detach() {

    }
}
