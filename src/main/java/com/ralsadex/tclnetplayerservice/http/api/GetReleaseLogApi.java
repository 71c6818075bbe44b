/*
 * Sends a GET for an app's release log. The constructor copies seven values from a
 * GetReleaseLogReq into ApiParam fields, and build() passes the request map as the query of
 * upgrade/appReleaseLog/v1/getReleaseLog.
 */
package com.ralsadex.tclnetplayerservice.http.api;

import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;
import com.ralsadex.tclnetplayerservice.http.req.GetReleaseLogReq;
import com.ralsadex.tclnetplayerservice.http.resp.GetReleaseLogResp;

import app.util.AppUtils;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Release-log request, built the same way as the launcher-id call but against the
 * AppUtils.upgradeBaseUrl base.
 */
public class GetReleaseLogApi extends BaseApi<GetReleaseLogResp> {

    @ApiParam
    public String packageName;
    /**
     * Boxed, so it stays null when the request never set a version code.
     */
    @ApiParam
    public Integer versionCode;
    /**
     * Primitive, so it always holds true or false; a request that never called setAll carries
     * false.
     */
    @ApiParam
    public boolean isAll;
    @ApiParam
    public String clientType;
    @ApiParam
    public String countryCode;
    @ApiParam
    public String clientCode;
    @ApiParam
    public String dnum;

    /**
     * Takes a snapshot of the request, so changes made to req afterwards do not reach this call.
     */
    public GetReleaseLogApi(GetReleaseLogReq req) {
        packageName = req.getPackageName();
        versionCode = req.getVersionCode();
        isAll = req.isAll();
        clientType = req.getClientType();
        countryCode = req.getCountryCode();
        clientCode = req.getClientCode();
        dnum = req.getDnum();
    }


    @Override
    public Flowable<GetReleaseLogResp> build() {
        Map<String, Object> requestMap = getRequestMap();
        Api api = createApi(Api.class);
        return api.of(getUrl(AppUtils.upgradeBaseUrl, "upgrade/appReleaseLog/v1/getReleaseLog"), requestMap);
    }

    /**
     * Retrofit service for the full URL and query map, with the body read as GetReleaseLogResp.
     */
    public interface Api {
        @GET
        Flowable<GetReleaseLogResp> of(@Url String url, @QueryMap Map<String, Object> getParams);
    }

}
