/*
 * Builds a GET request for a launcher id. The constructor copies twelve values from a
 * GetLaunchIdReq into ApiParam fields. build() then takes the map from getRequestMap() and sends
 * it as the query of api/v2/device/getlauncherid under AppUtils.launcherBaseUrl.
 */
package com.ralsadex.tclnetplayerservice.http.api;

import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;
import com.ralsadex.tclnetplayerservice.http.req.GetLaunchIdReq;
import com.ralsadex.tclnetplayerservice.http.resp.GetLaunchIdResp;

import app.util.AppUtils;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetLaunchIdApi extends BaseApi<GetLaunchIdResp> {

    @ApiParam
    public String client_type;
    @ApiParam
    public String device_id;
    @ApiParam
    public String mac;
    @ApiParam
    public String language;
    @ApiParam
    public String dnum;
    @ApiParam
    public String timezone;
    @ApiParam
    public String app_version;
    @ApiParam
    public String sys_version;
    @ApiParam
    public String zone;
    @ApiParam
    public String video_provider;
    @ApiParam
    public String ip_resolve_flag;
    @ApiParam
    public String param;

    /**
     * Copies each getter result as it is, nulls included, and only once, so setters called on req
     * after construction do not change this request.
     */
    public GetLaunchIdApi(GetLaunchIdReq req) {
        client_type = req.getClientType();
        device_id = req.getDeviceId();
        mac = req.getMac();
        language = req.getLanguage();
        dnum = req.getDnum();
        timezone = req.getTimezone();
        app_version = req.getAppVersion();
        sys_version = req.getSysVersion();
        zone = req.getZone();
        video_provider = req.getVideoProvider();
        ip_resolve_flag = req.getIpResolveFlag();
        param = req.getParam();
    }

    @Override
    public Flowable<GetLaunchIdResp> build() {
        Map<String, Object> requestMap = getRequestMap();
        Api api = createApi(Api.class);
        // @Url hands the full address from getUrl to the call, so the interface carries no path of
        // its own, and @QueryMap turns each map entry into a query parameter.
        return api.of(getUrl(AppUtils.launcherBaseUrl, "api/v2/device/getlauncherid"), requestMap);
    }

    /**
     * Retrofit service created through createApi, with the response body read as GetLaunchIdResp.
     */
    public interface Api {
        @GET
        Flowable<GetLaunchIdResp> of(@Url String url, @QueryMap Map<String, Object> getParams);
    }

}
