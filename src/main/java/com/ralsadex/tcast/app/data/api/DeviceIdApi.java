/*
 * Posts a device registration request built from three parts: a Client carrying an id and a
 * timestamp, a Param carrying the client type and dnum, and a sign string. The reply is emitted as
 * a Flowable of DeviceIdResp.
 */
package com.ralsadex.tcast.app.data.api;

import com.ralsadex.MultiScreenInteraction_TV.ServerConfig;
import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;
import com.ralsadex.tcast.app.data.resp.DeviceIdResp;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class DeviceIdApi extends BaseApi<DeviceIdResp> {

    /**
     * Setter-filled holder; any field left unset stays null.
     */
    public static class Param {
        private String clientType;
        private String dnum;

        public String getClientType() {
            return clientType;
        }

        public String getDnum() {
            return dnum;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public void setDnum(String dnum) {
            this.dnum = dnum;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "clientType='" + clientType + '\'' +
                    '}';
        }
    }

    /**
     * timestamp is a primitive long, so it is 0 when never set, while the String id stays null.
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
     * Stores all three values as given, with no null checks.
     */
    public DeviceIdApi(Client client, Param param, String sign) {
        this.client = client;
        this.param = param;
        this.sign = sign;
    }

    @Override
    public Flowable<DeviceIdResp> build() {
        // @Url replaces any base URL with the full address, and the RequestBody from getJsonBody
        // is sent as the POST body.
        return createApi(Api.class)
                .of(
                        getUrl(ServerConfig.tcastBaseUrl, "tcast/family/v1/device/register"),
                        getJsonBody()
                );
    }

    /**
     * Retrofit interface created by createApi; one POST method taking the address and the body.
     */
    public interface Api {
        @POST
        Flowable<DeviceIdResp> of(@Url String url, @Body RequestBody requestBody);
    }
}
