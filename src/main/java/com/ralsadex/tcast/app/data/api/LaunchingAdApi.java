/*
 * Posts a request to the launch-ad config path with one caller-built Param holding the client
 * type, system version, app version, model and dnum, and emits the reply as a Flowable of
 * LaunchingAdResp.
 */
package com.ralsadex.tcast.app.data.api;

import com.ralsadex.MultiScreenInteraction_TV.ServerConfig;
import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;
import com.ralsadex.tcast.app.data.resp.LaunchingAdResp;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class LaunchingAdApi extends BaseApi<LaunchingAdResp> {
    /**
     * Setter-filled holder; every field is a String, and any field left unset stays null.
     */
    public static class Param {
        private String clientType;
        private String sysVer;
        private String appVer;
        private String model;
        private String dnum;

        public String getAppVer() {
            return appVer;
        }

        public String getClientType() {
            return clientType;
        }

        public String getDnum() {
            return dnum;
        }

        public String getModel() {
            return model;
        }

        public String getSysVer() {
            return sysVer;
        }

        public void setAppVer(String appVer) {
            this.appVer = appVer;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public void setDnum(String dnum) {
            this.dnum = dnum;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setSysVer(String sysVer) {
            this.sysVer = sysVer;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "clientType='" + clientType + '\'' +
                    ", sysVer='" + sysVer + '\'' +
                    ", appVer='" + appVer + '\'' +
                    ", model=" + model +
                    '}';
        }
    }

    /**
     * Kept as the reference passed in, with no copy and no null check.
     */
    @ApiParam
    private final Param param;

    public LaunchingAdApi(Param param) {
        this.param = param;
    }

    @Override
    public Flowable<LaunchingAdResp> build() {
        // @Url replaces any base URL with the address from getUrl, and the RequestBody from
        // getJsonBody is sent as the POST body.
        return createApi(Api.class)
                .of(
                        getUrl(ServerConfig.tcastBaseUrl, "/tcast/v3/config/launchAd"),
                        getJsonBody()
                );
    }

    /**
     * Retrofit interface created by createApi; one POST method taking the address and the body.
     */
    public interface Api {
        @POST
        Flowable<LaunchingAdResp> of(
                @Url String url,
                @Body RequestBody requestBody
        );
    }
}
