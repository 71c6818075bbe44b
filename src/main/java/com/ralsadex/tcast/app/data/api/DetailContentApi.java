/*
 * Posts a request to the content detail path with a caller-built Params object as its only
 * parameter, and emits the reply as a Flowable of DetailContentResp.
 */
package com.ralsadex.tcast.app.data.api;

import com.ralsadex.MultiScreenInteraction_TV.ServerConfig;
import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;
import com.ralsadex.tcast.app.data.resp.DetailContentResp;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class DetailContentApi extends BaseApi<DetailContentResp> {

    /**
     * Plain holder that is filled through setters before it is passed to the constructor; fields
     * left unset stay null.
     */
    public static class Params {
        private String clientType;
        private String areaCode;
        private String id;
        private String vodCp;
        private String dnum;

        public String getAreaCode() {
            return areaCode;
        }

        public String getClientType() {
            return clientType;
        }

        public String getDnum() {
            return dnum;
        }

        public String getId() {
            return id;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setVodCp(String vodCp) {
            this.vodCp = vodCp;
        }

        /**
         * Prints clientType, areaCode, id and vodCp; dnum is not part of the output.
         */
        @Override
        public String toString() {
            return "Params{" +
                    "clientType='" + clientType + '\'' +
                    ", areaCode='" + areaCode + '\'' +
                    ", id='" + id + '\'' +
                    ", vodCp='" + vodCp + '\'' +
                    '}';
        }
    }

    /**
     * Stored as the reference given; the constructor neither copies nor checks it, so a null
     * Params is accepted here.
     */
    @ApiParam
    private final Params params;

    public DetailContentApi(Params params) {
        this.params = params;
    }

    @Override
    public Flowable<DetailContentResp> build() {
        // @Url replaces any base URL with the full address, and the RequestBody from getJsonBody
        // is sent as the POST body.
        return createApi(Api.class)
                .of(
                        getUrl(ServerConfig.tcastBaseUrl, "tcast/tv/v1/detail"),
                        getJsonBody()
                );
    }

    /**
     * Retrofit interface created by createApi; one POST method taking the address and the body.
     */
    public interface Api {
        @POST
        Flowable<DetailContentResp> of(@Url String url, @Body RequestBody requestBody);
    }
}
