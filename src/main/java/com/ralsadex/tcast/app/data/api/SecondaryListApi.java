/*
 * Asks for a page of channel entries from the tcast channels path as a JSON POST and maps the
 * reply to SecondaryListResp. The caller fills a Params holder and passes it to the constructor,
 * where it is kept in a field tagged @ApiParam. build() then posts the body returned by the base
 * class's getJsonBody() to the URL joined from the configured tcast base URL.
 */
package com.ralsadex.tcast.app.data.api;

import com.ralsadex.MultiScreenInteraction_TV.ServerConfig;
import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;
import com.ralsadex.tcast.app.data.resp.SecondaryListResp;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class SecondaryListApi extends BaseApi<SecondaryListResp> {
    @ApiParam
    private final Params params;

    /**
     * Stores the holder as given; no field is checked or given a default here.
     */
    public SecondaryListApi(Params params) {
        this.params = params;
    }

    @Override
    public Flowable<SecondaryListResp> build() {
        return createApi(Api.class).of(getUrl(ServerConfig.tcastBaseUrl, "tcast/tv/v1/channels"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<SecondaryListResp> of(@Url String url, @Body RequestBody body);
    }

    /**
     * Plain request holder with a getter and a setter for each field. Strings stay null until set,
     * and pageNo stays 0 because it is a primitive int.
     */
    public static class Params {
        private String clientType;
        private String areaCode;
        private String id;
        private String vodCp;
        private int pageNo;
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

        public int getPageNo() {
            return pageNo;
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

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setVodCp(String vodCp) {
            this.vodCp = vodCp;
        }

        /**
         * Quotes the string values and prints pageNo bare, so an unset string appears as 'null'
         * inside its quotes.
         */
        @Override
        public String toString() {
            return "SecondaryListRequestBean{" + "clientType='" + clientType + '\'' + ", areaCode='" + areaCode + '\''
                    + ", id='" + id + '\'' + ", vodCp='" + vodCp + '\'' + ", pageNo=" + pageNo + '}';
        }
    }
}
