/*
 * Builds one GET request that looks up a store app by package name on the app store host. The
 * three @ApiParam fields are fixed in the constructor. build() gets the query map and full URL
 * from the base class and hands both to the Retrofit interface below, which returns a Flowable
 * that emits the parsed AppInfoResp.
 */
package com.ralsadex.component.middleware.data.api;

import com.ralsadex.MultiScreenInteraction_TV.HostConfig;
import com.ralsadex.component.middleware.data.resp.AppInfoResp;
import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;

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
        Api api = createApi(Api.class);
        String url = getUrl(HostConfig.appStoreHost, "appstore/storeAppApi/a1/getStoreAppByPackageName");
        return api.of(url, getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<AppInfoResp> of(@Url String url, @QueryMap Map<String, Object> requestMap);
    }
}
