/*
 * Posts a JSON request to the function-config path. All of its parameters are filled at
 * construction from the app context, AppConfig and the version of this app's own installed
 * package, so callers pass nothing.
 */
package com.ralsadex.tcast.app.data.api;

import com.ralsadex.MultiScreenInteraction_TV.ServerConfig;
import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;
import com.ralsadex.ff.component.utils.common.ThreadCount;
import com.ralsadex.tcast.app.data.resp.CloudFunctionResp;
import com.ralsadex.tcast.AppContextHolder;
import com.ralsadex.tcast.common.config.AppConfig;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class CloudFunctionApi extends BaseApi<CloudFunctionResp> {
    @ApiParam
    private final String clientType;
    @ApiParam
    private final String systemVersion;
    @ApiParam
    private final String dnum;
    @ApiParam
    private final String packageName;
    @ApiParam
    private final String versionCode;
    @ApiParam
    private final String versionName;

    /**
     * AppContextHolder must already hold a context when this runs, because the package name,
     * client type and dnum all read from it. Both version lookups use this app's own package name,
     * and versionCode is converted with String.valueOf.
     */
    public CloudFunctionApi() {
        this.packageName = AppContextHolder.getContext().getPackageName();
        this.clientType = AppConfig.getClientType(AppContextHolder.getContext());
        this.systemVersion = AppConfig.getSystemVersion();
        this.dnum = AppConfig.getDnum(AppContextHolder.getContext());
        this.versionCode = String.valueOf(ThreadCount.getAppVersionCode(packageName));
        this.versionName = ThreadCount.getAppVersionName(packageName);
    }

    @Override
    public Flowable<CloudFunctionResp> build() {
        // @Url replaces any base URL with the full address, and the RequestBody from getJsonBody
        // is sent as the POST body.
        return createApi(Api.class)
                .of(
                        getUrl(ServerConfig.tcastBaseUrl, "tcl-tcast-webapp/v1/config/function"),
                        getJsonBody()
                );
    }

    /**
     * Retrofit interface with one POST method taking the address and the body.
     */
    public interface Api {
        @POST
        Flowable<CloudFunctionResp> of(@Url String url, @Body RequestBody requestBody);
    }
}
