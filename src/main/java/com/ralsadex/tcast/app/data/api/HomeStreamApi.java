/*
 * Posts a request to the TV homepage path with a caller-built Param as its only parameter, and
 * emits the reply as a Flowable of HomeStreamResp.
 */
package com.ralsadex.tcast.app.data.api;

import com.ralsadex.MultiScreenInteraction_TV.ServerConfig;
import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeStreamResp;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class HomeStreamApi extends BaseApi<HomeStreamResp> {
    /**
     * Setter-filled holder for client type, area code, dnum and vodCp; unset fields stay null.
     */
    public static class Param {
        private String clientType;
        private String areaCode;
        private String dnum;
        private String vodCp;

        public String getAreaCode() {
            return areaCode;
        }

        public String getClientType() {
            return clientType;
        }

        public String getDnum() {
            return dnum;
        }

        public String getVodCp() {
            return vodCp;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public void setDnum(String dnum) {
            this.dnum = dnum;
        }

        public void setVodCp(String vodCp) {
            this.vodCp = vodCp;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "clientType='" + clientType + '\'' +
                    ", areaCode='" + areaCode + '\'' +
                    ", vodCp='" + vodCp + '\'' +
                    '}';
        }
    }

    /**
     * Kept as the reference passed to the constructor, with no copy and no null check.
     */
    @ApiParam
    private final Param params;

    public HomeStreamApi(Param params) {
        this.params = params;
    }

    @Override
    public Flowable<HomeStreamResp> build() {
        // @Url replaces any base URL with the full address, and the RequestBody from getJsonBody
        // is sent as the POST body.
        return createApi(Api.class)
                .of(
                        getUrl(ServerConfig.tcastBaseUrl, "tcast/tv/v1/homepage"),
                        getJsonBody()
                );
    }

    /**
     * Retrofit interface created by createApi; its single POST method takes the address and the
     * body.
     */
    public interface Api {
        @POST
        Flowable<HomeStreamResp> of(
                @Url String url,
                @Body RequestBody requestBody
        );
    }
}
