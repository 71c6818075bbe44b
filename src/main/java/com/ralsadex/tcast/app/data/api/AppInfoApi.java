/*
 * Builds a Retrofit GET request to the app-store path getStoreAppByPackageName, sending its
 * parameters as a query string and emitting the reply as a Flowable of AppInfoResp.
 */
package com.ralsadex.tcast.app.data.api;

import com.ralsadex.MultiScreenInteraction_TV.ServerConfig;
import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;
import com.ralsadex.tcast.app.data.resp.AppInfoResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class AppInfoApi extends BaseApi<AppInfoResp> {
    @ApiParam
    private final String packageName;
    @ApiParam
    private final String clientType;
    @ApiParam
    private final boolean isClientTypeNeed;

    public AppInfoApi(String packageName, String clientType, boolean isClientTypeNeed) {
        this.packageName = packageName;
        this.clientType = clientType;
        this.isClientTypeNeed = isClientTypeNeed;
    }

    @Override
    public Flowable<AppInfoResp> build() {
        // @Url makes the full address from getUrl override any Retrofit base URL, and @QueryMap
        // turns each entry from getRequestMap into a query parameter.
        return createApi(Api.class)
                .of(
                        getUrl(ServerConfig.appStoreBaseUrl, "appstore/storeAppApi/a1/getStoreAppByPackageName"),
                        getRequestMap()
                );
    }

    /**
     * Retrofit interface instantiated by createApi; its single method carries the address and the
     * query map.
     */
    public interface Api {
        @GET
        Flowable<AppInfoResp> of(
                @Url String url,
                @QueryMap Map<String, Object> params
        );
    }
}
