/*
 * Posts a device update request to the v2 update path, built from a Client with an id and a
 * timestamp, a Param with dnum and a function code, and a sign string. The reply is emitted as a
 * Flowable of DeviceUpdateResp.
 */
package com.ralsadex.tcast.app.data.api;

import com.ralsadex.MultiScreenInteraction_TV.ServerConfig;
import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;
import com.ralsadex.tcast.app.data.resp.DeviceUpdateResp;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class DeviceUpdateApi extends BaseApi<DeviceUpdateResp> {

    /**
     * Setter-filled holder; any field left unset stays null.
     */
    public static class Param {
        private String dnum;
        private String functionCode;

        public String getDnum() {
            return dnum;
        }

        public String getFunctionCode() {
            return functionCode;
        }

        public void setDnum(String dnum) {
            this.dnum = dnum;
        }

        public void setFunctionCode(String functionCode) {
            this.functionCode = functionCode;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "functionCode='" + functionCode + '\'' +
                    '}';
        }
    }

    /**
     * timestamp is a primitive long, so it reads 0 when never set, whereas id stays null.
     */
    public static class Client {
        private String id;
        private long timestamp;

        public String getId() {
            return id;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            return "Client{" +
                    "id='" + id + '\'' +
                    ", timestamp=" + timestamp +
                    '}';
        }
    }

    @ApiParam
    private final Client client;
    @ApiParam
    private final Param param;
    /**
     * Received already computed; nothing in this class derives it from client or param.
     */
    @ApiParam
    private final String sign;

    /**
     * Keeps all three references as given, without null checks.
     */
    public DeviceUpdateApi(Client client, Param param, String sign) {
        this.client = client;
        this.param = param;
        this.sign = sign;
    }

    @Override
    public Flowable<DeviceUpdateResp> build() {
        // @Url replaces any base URL with the full address, and the RequestBody from getJsonBody
        // is sent as the POST body.
        return createApi(Api.class)
                .of(
                        getUrl(ServerConfig.tcastBaseUrl, "tcast/family/v2/device/update"),
                        getJsonBody()
                );
    }

    /**
     * Retrofit interface created by createApi; one POST method taking the address and the body.
     */
    public interface Api {
        @POST
        Flowable<DeviceUpdateResp> of(@Url String url, @Body RequestBody requestBody);
    }
}
